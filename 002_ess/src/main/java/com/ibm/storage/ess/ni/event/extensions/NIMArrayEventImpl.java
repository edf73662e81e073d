package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIMArrayEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIMArrayEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

/**
 * Base event for NIMArray events.
 *
 */
public class NIMArrayEventImpl extends NIEventImpl implements
    NIMArrayEvent, NIEventExtractionConstants {
  private static final long serialVersionUID = 1L; // must remain constant
  private static Class[] listenerTypes = null;
  
  /**
   * Return the list of listener types for this event
   * 
   * @return Class[] containing all listener types
   */
  public Class[] getListenerTypes()
  {
    // Built lazily once and kept in a static field shared by all NIMArrayEvent instances of this
    // class.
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
    // NIMArrayEventListener goes ahead of the types inherited from NIEventImpl.
    listenerTypes[0] = NIMArrayEventListener.class;
    System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
  }
}
