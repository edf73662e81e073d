package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NISCSIHostChangedEventImpl extends NISCSIHostEventImpl implements
		NISCSIHostChangedEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	private NISCSIHost oldResource;
	private NISCSIHost newResource;

	public NISCSIHostChangedEventImpl() {
		super();
	}

	public NISCSIHostChangedEventImpl(NISCSIHost newResource,
			NISCSIHost oldResource) {
		this.newResource = newResource;
		this.oldResource = oldResource;
		// An event built from objects rather than packet data takes the current time as its date.
		this.date = Calendar.getInstance().getTime();
	}

	/**
	 * Build the event from input data. The data holds the old host record
	 * followed by the new one.
	 * 
	 * @param inData
	 *            The data of the return packet.
	 */
	public void setData(byte[] inData) {

		NIByteArray bytes = new NIByteArray(inData);
		// Byte 0 decides the byte order; a zero byte means big-endian.
		bytes.setBigEndian(bytes.extractBooleanZeroTrue(0));
		// The int at byte 4 is the old record's length, so the new host record starts at 20 plus
		// that length.
		int oldSize = bytes.extractInt(4, true);

		// The old host record always starts at byte 20, right after the header.
		oldResource = extractNISCSIHost(bytes, 20);
		newResource = extractNISCSIHost(bytes, 20 + oldSize);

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
		listenerTypes[0] = NISCSIHostChangedEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}

	public NISCSIHost getOldResource() {
		return oldResource;
	}

	public NISCSIHost getNewResource() {
		return newResource;
	}

}
