package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * Implementation for an NIESSCreatedEvent.  Represents an event where an ESS
 * has been created.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSCreatedEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSCreatedEventListener
 * @see com.ibm.storage.ess.ni.event.extensions.NIEventExtractionConstants
 */
public class NIESSCreatedEventImpl extends NIESSEventImpl
									implements NIESSCreatedEvent {

	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;

	/** Stores the created NIESS. */
	private NIESS resource;

	/** Stores listeners associated with this event. */
	private static Class[] listenerTypes = null;

	/**
	 * Constructor.
	 * @see com.ibm.storage.ess.ni.eventManager.common.NIEventFactory
	 */
	public NIESSCreatedEventImpl() {
	}

	/**
	 * Convenience constructor which assigns the field to the created NIESS and 
	 * the date to the current time.
	 * @param resource The NIESS that was created.
	 */
	public NIESSCreatedEventImpl(NIESS resource) {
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
		// Byte order comes from the flag at byte 0 and must be set before any later field is read.
		byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
		// The flag at byte 12 is passed on so the ESS record at byte 20 is read in the matching
		// layout.
		boolean serverIsZfs = byteArray.extractBooleanZeroTrue(12);
		resource = extractNIESS(byteArray, 20, serverIsZfs);
	}

	/**
	 * Returns the NIESS that was just created.
	 * @return the created NIESS
	 */
	public NIESS getResourceID() {
		return resource;
	}

	/**
    * {@inheritdoc}
    *
    * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSCreatedEvent#getListenerTypes()
    */
	public Class[] getListenerTypes() {
		// Built once into the static field; later calls return the same array.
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
		// The created-event listener is placed ahead of the inherited listener types.
		listenerTypes[0] = NIESSCreatedEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1,
				superListenerTypes.length);
	}
}
