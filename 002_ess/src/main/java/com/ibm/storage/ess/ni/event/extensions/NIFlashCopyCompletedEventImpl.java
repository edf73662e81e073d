/*
 * Marks a FlashCopy relationship as completed. It adds no data beyond the relationships that
 * NIFlashCopyEventImpl holds, and only puts NIFlashCopyCompletedEventListener in front of the
 * parent's listener types. That list is built on the first getListenerTypes call and cached in a
 * static array shared by every instance.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCompletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCompletedEventListener;

/** Event issued when a FlashCopy relationship is successfully completed.
 * @see NIFlashCopyEventImpl
 */
public class NIFlashCopyCompletedEventImpl extends NIFlashCopyEventImpl implements NIFlashCopyCompletedEvent {
  private static final long serialVersionUID = 1L;
  private static Class listenerTypes[] = null;

  /**
   * Constructor
   */
  public NIFlashCopyCompletedEventImpl() {
    super();
  }
  
  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
  
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    // The new array is one slot longer than the parent's, so a parent list of 2 types gives 3,
    // with this listener at index 0 and the parent's types at 1 and 2.
    listenerTypes = new Class[superListenerTypes.length+1];
    listenerTypes[0] = NIFlashCopyCompletedEventListener.class;
    System.arraycopy (superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString () {
    StringBuffer sb = new StringBuffer(super.toString()+" [ ");
    sb.append(" ]");
    return sb.toString();
  }
}
