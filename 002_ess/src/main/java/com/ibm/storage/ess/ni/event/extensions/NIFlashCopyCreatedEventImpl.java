package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCreatedEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

import java.util.Date;

/** Event issued when a FlashCopy relationship was added successfully.
 * @see NIFlashCopyEventImpl
 */
public class NIFlashCopyCreatedEventImpl extends NIFlashCopyEventImpl implements NIFlashCopyCreatedEvent {
  private static final long serialVersionUID = 1L;
  /**
   * Kept separate from the parent's static of the same name. This keeps the cached list specific
   * to the created event.
   */
  private static Class listenerTypes[] = null;

  /**
   * Constructor
   */
  public NIFlashCopyCreatedEventImpl() {
    super();
  }

  /** Constructor of the class.
   * @param date a java.util.Date object: time-stamp of the creation of the event information
   * @param relationship a NIRelationship object containing the information of a flashcopy relationship.
   * @see com.ibm.storage.ess.ni.application.results.NIRelationship object
   * @see java.util.Date
   */
  public NIFlashCopyCreatedEventImpl (Date date, NIRelationship relationship) {
    super (date, relationship);
  }

  /**
   * Built lazily on first call. An instance created through either constructor returns the same
   * cached array.
   */
  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }

  /**
   * Puts the created-event listener at index 0, then the parent's listener types. For example, a
   * parent list of 3 gives a result of length 4.
   */
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    listenerTypes = new Class[superListenerTypes.length+1];
    listenerTypes[0] = NIFlashCopyCreatedEventListener.class;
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
