package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NISCSIHostDeletedEventImpl extends NISCSIHostEventImpl implements
		NISCSIHostDeletedEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	private NISCSIHost resource;

	public NISCSIHostDeletedEventImpl() {
		super();
	}

	public NISCSIHostDeletedEventImpl(NISCSIHost resourceID) {
		this.resource = resourceID;
		// An event built from a host object takes the current time as its date.
		this.date = Calendar.getInstance().getTime();
	}

	/**
	 * Build the event from input data.
	 * 
	 * @param inData
	 *            The data of the return packet.
	 */
	public void setData(byte[] inData) {

		NIByteArray bytes = new NIByteArray(inData);
		// The byte order is set from the flag in byte 0 before the host record is read.
		bytes.setBigEndian(bytes.extractBooleanZeroTrue(0));

		// The host record starts at byte 20, after the header.
		resource = extractNISCSIHost(bytes, 20);

	}

	public NISCSIHost getResourceID() {
		return resource;
	}

	/** We have to have a list of listener types for the serializable class. */
	private static Class[] listenerTypes = null;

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
		listenerTypes[0] = NISCSIHostDeletedEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}
}
