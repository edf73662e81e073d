package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArrayCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * The event indicates the creation of a resource.
 */
public class NIArrayCreatedEventImpl extends NIArrayEventImpl 
  implements NIArrayCreatedEvent
{
	private static final long serialVersionUID = 1L;
	// The resource id
	private NIArray resource;
	
	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;
	
	/**
	 * Default constructor.
	 */
	public NIArrayCreatedEventImpl()
	{
		super();
	}
	
	/**
	 * Standard constructor.
	 */
	public NIArrayCreatedEventImpl(NIArray resource)
	{
		super();
		this.resource = resource;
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
		
		// The byte order must come from offset 0 before reading further.
		byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
		// The offset-12 flag is passed on to the array decoder; the record starts at 20.
		boolean bigEndian = byteArray.extractBooleanZeroTrue(12);
    
		// The resource starts at offset 20.
		resource    = extractNIArray(byteArray, 20, bigEndian);
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIArrayCreatedEvent#getResourceID()
	 */
	public NIArray getResourceID()
	{
		return this.resource;
	}

	/**
	 * Lazily built and cached statically for all instances.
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
	 * Puts the created-event listener ahead of the inherited types.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class hierarchy.
		Class[] ourTypes = super.getListenerTypes();
		
		// The length must be plus one to hold the created event interface.
		listenerTypes = new Class[ourTypes.length+1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIArrayCreatedEventListener.class;

		// Now copy all the rest in.  This shifts the base-class elements down one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}
}
