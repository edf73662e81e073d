package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIResourceGroupCreatedEventImpl extends NIResourceGroupEventImpl
		implements NIResourceGroupCreatedEvent {
	private static final long serialVersionUID = 1L;

	/** We have to have a list of listener types for the serializable class. */
	private static Class[] listenerTypes = null;
	private NIResourceGroup resource;

	/**
	 * Ensure that we return a list of the listener types.
	 */
	public Class[] getListenerTypes() {
		if (listenerTypes == null)
			buildListenerTypes();
		return listenerTypes;
	}

	/** Initializes the listener types. */
	private void buildListenerTypes() {
		Class[] tmpListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[tmpListenerTypes.length + 1];
		listenerTypes[0] = NIResourceGroupCreatedEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}

	public NIResourceGroup getResourceID() {
		return resource;
	}

	/**
	 * Build the event from input data.
	 * 
	 * @param inData
	 *            The data of the return packet.
	 */
	public void setData(byte[] inData) {
		NIByteArray bytes = new NIByteArray(inData);
		// Byte 0 selects the byte order for all later reads, so it has to be set before the record
		// is extracted.
		bytes.setBigEndian(bytes.extractBooleanZeroTrue(0));
		// The record always starts at byte 20, after the header.
		resource = extractResourceGroup(bytes, 20);
	}

}
