package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * Implementation for an NIESSDeletedEvent.  Represents an event where an ESS
 * has been deleted.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEventListener
 * @see com.ibm.storage.ess.ni.event.extensions.NIEventExtractionConstants
 */
public class NIESSDeletedEventImpl extends NIESSEventImpl
									implements NIESSDeletedEvent {

	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;

	/** Stores the deleted NIESS. */
	private NIESS resource;

	/** Stores listeners associated with this event. */
	private static Class[] listenerTypes = null;

	/**
	 * Constructor.
	 * @see com.ibm.storage.ess.ni.eventManager.common.NIEventFactory
	 */
	public NIESSDeletedEventImpl() {
	}

	/**
	 * Convenience constructor which assigns the field to the deleted NIESS and 
	 * the date to the current time.
	 * @param resource The NIESS that was deleted.
	 */
	public NIESSDeletedEventImpl(NIESS resource) {
		this.resource = resource;
		date = Calendar.getInstance().getTime();
	}

	/**
	 * Sets the data that this <code>interface</code> can extract and process.
	 * @see com.ibm.storage.ess.ni.eventManager.ESSNIEventGenerator
	 * @see NIEventExtractionConstants
	 */
	public void setData(byte[] data) {
		NIByteArray byteArray = new NIByteArray(data);
		// Byte order must be fixed from byte 0 before reading the flag at byte 12 and the record
		// at byte 20.
		byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
		// Selects which record layout extractNIESS reads at byte 20.
		boolean serverIsZfs = byteArray.extractBooleanZeroTrue(12);

		resource = extractNIESS(byteArray, 20, serverIsZfs);
	}

	/**
	 * Returns the NIESS that was just deleted.
	 * @return the deleted NIESS
	 */
	public NIESS getResourceID() {
		return resource;
	}

	/**
    * {@inheritdoc}
    *
    * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEvent#getListenerTypes()
    */
	public Class[] getListenerTypes() {
		// Built once and kept in the static field for all instances.
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * Helper function for the getListenerTypes method.  Builds the listener 
	 * types.  This method is called while the listenerTypes is still null.
	 * @see #getListenerTypes()
	 * @see #listenerTypes
	 */
	private void buildListenerTypes() {
		Class[] superListenerTypes = super.getListenerTypes();
		
		listenerTypes = new Class[superListenerTypes.length + 1];
		// The deleted-event listener is placed ahead of the inherited listener types.
		listenerTypes[0] = NIESSDeletedEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1,
				superListenerTypes.length);
	}
}
