package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * A change event.
 */
public class NIAddressGroupChangedEventImpl extends NIAddressGroupEventImpl
		implements
		NIAddressGroupChangedEvent,
		NIEventExtractionConstants
{
	private static final long serialVersionUID = 1L;
	// The previous and current states of the resource.
    private NIAddressGroup oldResource;
    private NIAddressGroup newResource;
    
	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;
	
    /**
     * Default constructor.
	 */
	public NIAddressGroupChangedEventImpl()
	{
		super();
	}

    /**
	 * Standard constructor.
	 */
	public NIAddressGroupChangedEventImpl(NIAddressGroup       oldResource,
			                              NIAddressGroup       newResource)
	{
		super();
		this.oldResource = oldResource;
		this.newResource = newResource;
		// Only this constructor stamps the event time; the no-argument constructor leaves date to
		// be filled elsewhere.
		date = Calendar.getInstance().getTime();
	}
	

	//
	// NIEvent Implementation
	//
    /**
     * Get all the data from an event data image.
	 * @see NIEventImpl#setData(byte[])
	 */
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new NIByteArray(data);
		// The flag at offset 0 sets the byte order used for the header ints that follow, so it
		// must be read first.
		byteArray.setBigEndian(byteArray
				.extractBooleanZeroTrue(0));
		// Offset 4 holds the length used to find the new resource; oldLength at offset 8 is read
		// but not used.
		int totalLength = byteArray.extractInt(
				4, true);
		int oldLength = byteArray.extractInt(
				8, true);
		// The flag at offset 12 is passed to the resource decoder separately from the header byte
		// order.
		boolean bigEndian = byteArray
				.extractBooleanZeroTrue(12);
		// The old resource starts at offset 20, the new one follows it.
		oldResource = extractNIAddressGroup(byteArray,
				20, bigEndian);
		// The new resource starts right after the old one: with totalLength 39 it starts at offset
		// 59.
		newResource = extractNIAddressGroup(byteArray,
				20 + totalLength, bigEndian);
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupChangedEvent#getOldResource()
	 */
	public NIAddressGroup getOldResource()
	{
		return this.oldResource;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupChangedEvent#getNewResource()
	 */
	public NIAddressGroup getNewResource()
	{
		return this.newResource;
	}

	/**
	 * Cached in a static field per class, so every instance shares one array that is built on
	 * first use.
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
	 * This class's listener comes first and the base-class types follow, giving a list ordered
	 * from most specific to most general.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class hierarchy.
		Class[] ourTypes = super.getListenerTypes();
		
		// The length must be plus one to hold the change event interface.
		listenerTypes = new Class[ourTypes.length+1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIAddressGroupChangedEventListener.class;

		// Now copy all the rest in.  This shifts the base-class elements down one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}
}
