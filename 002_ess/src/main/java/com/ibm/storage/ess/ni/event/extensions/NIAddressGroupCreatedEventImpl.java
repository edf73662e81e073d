package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * The event indicates the creation of a resource.
 */
public class NIAddressGroupCreatedEventImpl extends NIAddressGroupEventImpl 
  implements NIAddressGroupCreatedEvent
{
	private static final long serialVersionUID = 1L;
	// The resource id
	private NIAddressGroup resource;
	
	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;
	
	/**
	 * Default constructor.
	 */
	public NIAddressGroupCreatedEventImpl()
	{
		super();
	}
	
	/**
	 * Standard constructor.
	 */
	public NIAddressGroupCreatedEventImpl(NIAddressGroup resource)
	{
		super();
		this.resource = resource;
		// The event time is set to construction time only here; the default constructor relies on
		// setData callers for it.
		date = Calendar.getInstance().getTime(); 
	}


	//
	// NIEvent implementation
	//
	/**
	 * Get all the data from an event data image
	 * @see NIEventImpl#setData(byte[])
	 */
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new NIByteArray(data);
		
		// Sets the byte order from the offset-0 flag before any further reads from the image.
		byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
		// The offset-12 flag controls how the address group record itself is decoded.
		boolean bigEndian = byteArray.extractBooleanZeroTrue(12);
    
		// The resource starts at offset 20.
		resource    = extractNIAddressGroup(byteArray, 20, bigEndian);
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupCreatedEvent#getResourceID()
	 */
	public NIAddressGroup getResourceID()
	{
		return this.resource;
	}

	/**
	 * The static cache is shared by all instances; it is built lazily and never rebuilt.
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
	 * Prepends the created-event listener to the base types so the most specific interface comes
	 * first.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class hierarchy.
		Class[] ourTypes = super.getListenerTypes();
		
		// The length must be plus one to hold the created event interface.
		listenerTypes = new Class[ourTypes.length+1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIAddressGroupCreatedEventListener.class;

		// Now copy all the rest in.  This shifts the base-class elements down one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}
}
