package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArrayDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * A delete event.
 */
public class NIArrayDeletedEventImpl extends NIArrayEventImpl
		implements NIArrayDeletedEvent {
	private static final long serialVersionUID = 1L;
	// The resource id
	private NIArray resource;

	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;

	/**
	 * Default constructor.
	 */
	public NIArrayDeletedEventImpl()
	{
		super();
	}

	/**
	 * Standard constructor.
	 */
	public NIArrayDeletedEventImpl(NIArray resource)
	{
		super();
		this.resource = resource;
		date = Calendar.getInstance().getTime();
	}

	//
	// NIEvent implementation
	//
	/**
	 * Get all the data from an event data image.
	 * 
	 * @see NIEventImpl#setData(byte[])
	 */
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new NIByteArray(data);

		// The offset-0 flag sets the byte order before any other reads.
		byteArray.setBigEndian(byteArray
				.extractBooleanZeroTrue(0));
		// The offset-12 flag is passed to the decoder of the record at offset 20.
		boolean bigEndian = byteArray
				.extractBooleanZeroTrue(12);

		// The resource starts at offset 20.
		resource = extractNIArray(byteArray,
				20, bigEndian);
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIArrayDeletedEvent#getResourceID()
	 */
	public NIArray getResourceID()
	{
		return this.resource;
	}

	/**
	 * Static cache built once and shared by all instances.
	 */
	public Class[] getListenerTypes()
	{
		if (listenerTypes == null)
		{
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * The deleted-event listener is placed first, followed by the base types.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class
		// hierarchy.
		Class[] ourTypes = super.getListenerTypes();

		// The length must be plus one to hold the deleted event interface.
		listenerTypes = new Class[ourTypes.length + 1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIArrayDeletedEventListener.class;

		// Now copy all the rest in. This shifts the base-class elements down
		// one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}
}
