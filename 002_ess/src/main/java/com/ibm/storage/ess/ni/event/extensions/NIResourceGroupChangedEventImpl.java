package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIResourceGroupChangedEventImpl extends NIResourceGroupEventImpl
		implements NIResourceGroupChangedEvent {
	private static final long serialVersionUID = 1L;

	/** We have to have a list of listener types for the serializable class. */
	private static Class[] listenerTypes = null;

	private NIResourceGroup oldResource;
	private NIResourceGroup newResource;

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
		listenerTypes[0] = NIResourceGroupChangedEventListener.class;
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
		// Byte 0 selects the byte order: the flag is read as true when the byte is zero, and true
		// means big-endian.
		bytes.setBigEndian(bytes.extractBooleanZeroTrue(0));
		// The int at byte 4 is the length of the old record, so the new record starts at 20 plus
		// that length.
		int oldSize = bytes.extractInt(4, true);

		// Both records are laid out as described in extractResourceGroup; the old record comes
		// first.
		oldResource = extractResourceGroup(bytes, 20);
		newResource = extractResourceGroup(bytes, 20 + oldSize);
	}

	public NIResourceGroup getNewResource() {
		return newResource;
	}

	public NIResourceGroup getOldResource() {
		return oldResource;
	}

}
