package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCPairChangedEventData;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairChangedEventListener;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.data.cs.NIPPRCPairChangedEventDataImpl;
import com.ibm.storage.ess.ni.results.NIPPRCAttributeImpl;
import com.ibm.storage.ess.ni.results.NIPPRCStateImpl;

import java.util.Date;
import java.util.Vector;

/**
 * An implementation of <code>NIPPRCPairChangedEvent</code>
 * 
 */
public class NIPPRCPairChangedEventImpl extends NIPPRCPairEventImpl
    implements NIPPRCPairChangedEvent, NICopyServicesBulkEvent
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
  public NIPPRCPairChangedEventImpl()
  {
  }

  /**
   * Creates an instance of NIPPRCPairChangedEventImpl
   * 
   * @param timeStamp Date
   *          representing the time the event was generated
   * @param relationship
   *          the pprc relationship that this event refers to
   * @param newAttribs
   *          the attributes of the relationship
   */
  public NIPPRCPairChangedEventImpl(Date timeStamp, 
      NIRelationship relationship,
      NIPPRCAttribute newAttribs)
  {
    super(timeStamp);
    
    NIPPRCPairChangedEventDataImpl data = 
      new NIPPRCPairChangedEventDataImpl(relationship, newAttribs);
    
    // The constructor seeds the list with one pair; later setData calls append more pairs.
    resourceList.addElement(data);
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
    listenerTypes[0] = NIPPRCPairChangedEventListener.class;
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
    // the data of these events starts 4 bytes earlier
    setData(-4, data);
  }

  /**
   * Set the event data
   * 
   * @param data
   *          byte array containing the event data
   */
  public void setData(int count, byte[] data)
  {
    // count is the record start relative to the normal layout; setData(byte[]) passes -4 because
    // this record starts 4 bytes earlier.
    NIRelationship relationship = extractPPRCRelation(data, count);
    
    // the state and first pass bytes follow 32 bytes after the start
    NIPPRCStateImpl newState = new NIPPRCStateImpl(
        data[count + 32 + 39], ((NIPPRCAttributeImpl)relationship.getAttributes()).isPrimaryVolAddressed());
    
    // The attributes are cloned so that setting the new state does not change the attributes held
    // by the relationship.
    NIPPRCAttributeImpl oldAttribs = (NIPPRCAttributeImpl)((NIPPRCAttributeImpl)relationship.getAttributes()).clone();
    oldAttribs.setPPRCState(newState);

    // A value of 1 in this byte resets the first-pass state to 0; any other value leaves the
    // cloned state as it is.
    if ((data[count + 32 + 43] & 0xFF) == 1)
    {
      oldAttribs.setFirstPassState(0);
    }
    NIPPRCPairChangedEventDataImpl pairdata = new NIPPRCPairChangedEventDataImpl(
        relationship, oldAttribs);
    // Each call appends another pair, so one event can carry several changed relationships.
    resourceList.addElement(pairdata);
  }

  /**
   * Get the data of the changed PPRC pairs.
   * 
   * @return NIPPRCPairChangedEventData[] an array of NIPPRCPairChangedEventDataImpl
   * objects each of which contains a relationship referring to a PPRC relationship that changed
   * and the attributes for that relationship
   */
  public NIPPRCPairChangedEventData[] getPPRCPairChangedEventData()
  {
    NIPPRCPairChangedEventData[] result = new NIPPRCPairChangedEventData[resourceList.size()];
    // toArray fills the presized typed array, so the cast is valid; an empty list gives an empty
    // array.
    NIPPRCPairChangedEventData[] typedResult = (NIPPRCPairChangedEventData[])resourceList.toArray(result);
    
    return typedResult;
  }
  
  /*
   * @see com.ibm.storage.ess.ni.event.extensions.NICopyServicesBulkEvent#getSnmpTraps()
   */
  public Vector getSnmpTraps()
  {
    // The SNMP trap list from the base class is returned as is, not copied.
    return snmpTrapList;
  }
  
  /**
   * toString method returns a format string of the class
   * @return String toString representation
   */
  public String toString() 
  {
    StringBuffer returnString = new StringBuffer(super.toString() + " [ ");
    // More than 8 entries are summarized as a count so the string stays short, e.g. "12
    // relationships".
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
