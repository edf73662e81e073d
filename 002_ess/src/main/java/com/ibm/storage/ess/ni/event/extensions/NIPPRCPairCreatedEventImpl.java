package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairCreatedEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

import java.util.Date;
import java.util.Vector;

/**
 * An implementation of <code>NIPPRCPairCreatedEvent</code>
 * 
 */
public class NIPPRCPairCreatedEventImpl extends NIPPRCPairEventImpl
    implements NIPPRCPairCreatedEvent, NICopyServicesBulkEvent
{
  private static final long serialVersionUID = 1L; // must remain constant
  private static Class[] listenerTypes = null;

  /*
   * The PPRC relationships included in this event
   */
  private Vector resourceList = new Vector();
  
  /**
   * default constructor
   * 
   */
  public NIPPRCPairCreatedEventImpl()
  {
  }

  /**
   * Constructor
   * 
   * @param timeStamp
   *          java.util.Date representing the time the event was generated
   * @param source
   *          the PPRC Relationship
   */
  public NIPPRCPairCreatedEventImpl(Date timeStamp, NIRelationship source)
  {
    super(timeStamp);
    
    // The constructor stores the source as the first entry; each setData call adds another
    // relationship.
    resourceList.addElement(source);
  }

  /**
   * Return the list of listener types for this event
   * 
   * @return Class[] containing all listener types
   */
  public Class[] getListenerTypes()
  {
    // Built once per class and shared by all instances of this event type.
    if (listenerTypes == null)
    {
      buildListenerTypes();
    }
    return listenerTypes;
  }

  /**
   * Build the classes of the listeners for this class
   * 
   */
  private void buildListenerTypes()
  {
    Class[] superTypes = super.getListenerTypes();
    listenerTypes = new Class[superTypes.length + 1];
    // The created-pair listener is placed ahead of the listeners inherited from
    // NIPPRCPairEventImpl.
    listenerTypes[0] = NIPPRCPairCreatedEventListener.class;
    System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
  }

  /**
   * Set the event data
   * 
   * @param data
   *          byte array containing the event data
   */
  public void setData(byte[] data)
  {
    // Created records start at the normal offset, unlike changed records, which start 4 bytes
    // earlier.
    setData(0, data);
  }
  
  /**
   * Set the event data
   * 
   * @param data
   *          byte array containing the event data
   */
  public void setData(int count, byte[] data)
  {
    NIRelationship relationship = extractPPRCRelation(data, count);
    // Appends rather than replaces, so repeated calls build a bulk event.
    resourceList.addElement(relationship);
  }

  /**
   * Get the NIRelationship for created PPRC pair 
   * 
   * @return NIRelationship[] the created relationships
   */
  public NIRelationship[] getRelationships()
  {
    NIRelationship[] result = new NIRelationship[resourceList.size()];
    // toArray fills the presized typed array, so the cast is valid; an empty list gives an empty
    // array.
    NIRelationship[] typedResult = (NIRelationship[])resourceList.toArray(result);
    
    return typedResult;
  }
  
  /**
   * toString method returns a format string of the class
   * @return String toString representation
   */
  public String toString() 
  {
    StringBuffer returnString = new StringBuffer(super.toString() + " [ ");
    // Lists with more than 8 entries print only their count, keeping the log line bounded.
    if(resourceList.size() > 8)
    {
      returnString.append((resourceList.size() + " relationships"));
    }
    else
    {
      for(int x=0; x<resourceList.size(); x++)
      {
        returnString.append(x + " - " + resourceList.elementAt(x));
        if(x < resourceList.size() -1)
        {
          returnString.append(", ");
        }
      }
    }
    returnString.append(" ]");

    return returnString.toString();
  }
}
