package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairDeletedEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

import java.util.Date;
import java.util.Vector;

/**
 * An implementation of <code>NIPPRCPairDeletedEvent</code>
 * 
 */
public class NIPPRCPairDeletedEventImpl extends NIPPRCPairEventImpl
    implements NIPPRCPairDeletedEvent, NICopyServicesBulkEvent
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
  public NIPPRCPairDeletedEventImpl()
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
  public NIPPRCPairDeletedEventImpl(Date timeStamp, NIRelationship source)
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
    // The deleted-pair listener is placed ahead of the inherited listener types.
    listenerTypes[0] = NIPPRCPairDeletedEventListener.class;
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
    // Deleted records start at offset 0, the same as created records.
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
    // Appends rather than replaces, so one event can carry several deleted relationships.
    resourceList.addElement(relationship);
  }

  /**
   * Return the NIRelationship associated with this deleted PPRC pair 
   * 
   * @return NIRelationship[] the relationships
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
