package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIMArrayChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIMArrayChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIMArray;

import java.util.Calendar;

/**
 * The class that represents an NI event of a changed NIMArray 
 */
public class NIMArrayChangedEventImpl extends NIMArrayEventImpl implements NIMArrayChangedEvent, NIEventExtractionConstants 
{
  private static final long serialVersionUID = 1; // must remain constant
  private NIMArray oldResource;
  private NIMArray newResource;
  private static Class[] listenerTypes = null;
  
  /**
   * default constructor
   * 
   */
  public NIMArrayChangedEventImpl() 
  {
  }
  
  /**
   * Preferred constructor (for internal use)
   * 
   * @param oldResource
   *          the old version of the resource involved in the change
   * @param newResource
   *          the new version of the resource involved in the change
   */
  public NIMArrayChangedEventImpl(NIMArray oldResource, NIMArray newResource) 
  {
    this.oldResource = oldResource;
    this.newResource = newResource;
    // Only this constructor stamps the event time; the default constructor leaves date as the base
    // class set it.
    date = Calendar.getInstance().getTime();
  }
  
  /**
   * Set the event data; the data is not parsed and both resources are cleared
   * 
   * @param data
   *          event data
   */
  public void setData(byte[] data) {
    // The incoming bytes are ignored; both resources become null, so the getters return null after
    // this call.
    oldResource = null;
    newResource = null;
  }

  /**
   * Get the old version of the resource involved in the change
   * 
   * @return NIMArray the old version of the resource involved in the change
   */
  public NIMArray getOldResource() {
    return oldResource;
  }

  /**
   * Get the new version of the resource involved in the change
   * 
   * @return NIMArray the new version of the resource involved in the change
   */
  public NIMArray getNewResource() {
    return newResource;
  }

  /**
   * Return the list of listener types for this event
   * 
   * @return Class[] containing all listener types
   */
  public Class[] getListenerTypes() {
    // Built once per class and shared by all instances; rebuilding on a race yields the same
    // contents.
    if (listenerTypes == null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }

  /**
   * Build the classes of the listeners for this class
   * 
   */
  private void buildListenerTypes() {
    Class[] superTypes = super.getListenerTypes();
    listenerTypes = new Class[superTypes.length + 1];
    // The listener for this specific event goes first, then the types inherited from
    // NIMArrayEventImpl.
    listenerTypes[0] = NIMArrayChangedEventListener.class;
    System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
  }
}
