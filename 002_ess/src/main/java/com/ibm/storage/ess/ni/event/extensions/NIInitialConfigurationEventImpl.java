/*
 * Signals the initial configuration to listeners. It holds no data and only supplies its listener
 * types, built on the first getListenerTypes call from the parent's list with
 * NIInitialConfigurationEventListener put first. The result is cached in a static array shared by
 * every instance.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIInitialConfigurationEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIInitialConfigurationEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

/** Implements interface for accessing information about events supported by resources of the ESS.
 * @see NIInitialConfigurationEvent object*/
public class NIInitialConfigurationEventImpl extends NIEventImpl implements NIInitialConfigurationEvent {
  private static final long serialVersionUID = 1L;
  private static Class listenerTypes[] = null;

  /**
   * Constructor
   */
  public NIInitialConfigurationEventImpl() {
    super();
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.event.NIEvent#getListenerTypes()
   */
  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.event.NIEvent#getListenerTypes()
   */
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    // The copy shifts each parent type up one slot, so a parent list of length n yields n+1
    // entries, with this listener at index 0.
    listenerTypes = new Class[superListenerTypes.length+1];
    listenerTypes[0] = NIInitialConfigurationEventListener.class;
    System.arraycopy (superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
  }
}
