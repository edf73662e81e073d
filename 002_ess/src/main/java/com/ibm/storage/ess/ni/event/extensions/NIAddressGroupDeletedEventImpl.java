package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * A delete event.
 */
public class NIAddressGroupDeletedEventImpl extends NIAddressGroupEventImpl
		implements NIAddressGroupDeletedEvent {
	private static final long serialVersionUID = 1L;
	// The resource id
	private NIAddressGroup resource;

	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;

	/**
	 * Default constructor.
	 */
	public NIAddressGroupDeletedEventImpl()
	{
		super();
	}

	/**
	 * Standard constructor.
	 */
	public NIAddressGroupDeletedEventImpl(NIAddressGroup resource)
	{
		super();
		this.resource = resource;
		// The time is stamped only when building from a resource; the no-argument path leaves date
		// unset here.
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

		// The offset-0 flag must set the byte order before later reads.
		byteArray.setBigEndian(byteArray
				.extractBooleanZeroTrue(0));
		// The offset-12 flag is handed to the record decoder; the resource data itself starts at
		// offset 20.
		boolean bigEndian = byteArray
				.extractBooleanZeroTrue(12);

		// The resource starts at offset 20.
		resource = extractNIAddressGroup(byteArray,
				20, bigEndian);
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupDeletedEvent#getResourceID()
	 */
	public NIAddressGroup getResourceID()
	{
		return this.resource;
	}

	/**
	 * Lazily built static array shared by all instances of this class.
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
	 * Result order is this deleted-event listener followed by all inherited listener types.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class
		// hierarchy.
		Class[] ourTypes = super.getListenerTypes();

		// The length must be plus one to hold the deleted event interface.
		listenerTypes = new Class[ourTypes.length + 1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIAddressGroupDeletedEventListener.class;

		// Now copy all the rest in. This shifts the base-class elements down
		// one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}
}
