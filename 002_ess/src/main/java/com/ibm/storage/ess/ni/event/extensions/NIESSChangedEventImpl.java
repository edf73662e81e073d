package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * Implementation for a NIESSChangedEvent.  Represents an event where an ESS
 * has changed.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSChangedEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSChangedEventListener
 * @see com.ibm.storage.ess.ni.event.extensions.NIEventExtractionConstants
 */
public class NIESSChangedEventImpl extends NIESSEventImpl
									implements NIESSChangedEvent, NIEventExtractionConstants {

	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;

	/** Stores the old NIESS. */
	private NIESS oldResource;
	
	/** Stores the updated NIESS. */
	private NIESS newResource;

	/** Stores listeners associated with this event. */
	private static Class[] listenerTypes = null;

	/**
	 * Constructor.
	 * @see com.ibm.storage.ess.ni.eventManager.common.NIEventFactory
	 */
	public NIESSChangedEventImpl() {
	}

	/**
	 * Convenience constructor which sets the old and new resources and the time 
	 * at which the event occurred.
	 * @param oldState the old NIESS before the event occurred.
	 * @param newState the new NIESS after the event occurred.
	 */
	public NIESSChangedEventImpl(NIESS oldState, NIESS newState) {
		oldResource = oldState;
		newResource = newState;
		date = Calendar.getInstance().getTime();
	}

	/**
	 * Sets the data that this <code>interface</code> can extract and process.
	 * @see com.ibm.storage.ess.ni.eventManager.ESSNIEventGenerator
	 * @see NIEventExtractionConstants
	 */
	public void setData(byte[] data) {
		NIByteArray byteArray = new NIByteArray(data);
		// The flag at byte 0 selects byte order for everything read afterwards; a zero value means
		// big endian.
		byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
		// Length and timestamp are always read big-endian, whatever the flag above set.
		int length = byteArray.extractInt(4, true);
		int timeStamp = byteArray.extractInt(8, true);
		boolean serverIsZfs = byteArray.extractBooleanZeroTrue(12);

		// The old record starts at byte 20 and the new one directly after it, one length further
		// on; with length 200 the new record begins at 220.
		oldResource = extractNIESS(byteArray, 20, serverIsZfs);
		// Depends on length describing the size of a single record; a wrong value misplaces the
		// new ESS.
		newResource = extractNIESS(byteArray, 20 + length, serverIsZfs);
	}

	/**
	 * Returns the old NIESS representing its state before the event occurred.
	 * @return the old NIESS
	 */
	public NIESS getOldResource() {
		return oldResource;
	}

	/**
	 * Returns the new NIESS representing its state after the event occurred.
	 * @return the new NIESS
	 */
	public NIESS getNewResource() {
		return newResource;
	}

	/**
     * {@inheritdoc}
     * 
     * @see com.ibm.storage.ess.ni.application.event.extensions
     * .NIESSChangedEvent#getListenerTypes()
     */
	public Class[] getListenerTypes() {
		// Cached statically on first use and shared by every instance of this class.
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
		listenerTypes[0] = NIESSChangedEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1,
				superListenerTypes.length);
	}
}
