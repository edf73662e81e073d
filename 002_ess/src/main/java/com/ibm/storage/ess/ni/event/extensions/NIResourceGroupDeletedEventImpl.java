package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIResourceGroupDeletedEventImpl extends NIResourceGroupEventImpl
		implements NIResourceGroupDeletedEvent {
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
		listenerTypes[0] = NIResourceGroupDeletedEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}

	/**
	 * Build the event from input data.
	 * 
	 * @param inData
	 *            The data of the return packet.
	 */
	public void setData(byte[] inData) {
		NIByteArray bytes = new NIByteArray(inData);
		// The byte order flag in byte 0 has to be applied before reading the record.
		bytes.setBigEndian(bytes.extractBooleanZeroTrue(0));
		// The single resource group record starts at byte 20.
		resource = extractResourceGroup(bytes, 20);
	}

	/**
	 * {@inheritDoc}
	 */
	public NIResourceGroup getResourceID() {
		return resource;
	}

}
