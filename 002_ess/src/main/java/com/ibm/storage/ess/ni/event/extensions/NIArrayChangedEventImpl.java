package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * A change event.
 */
public class NIArrayChangedEventImpl extends NIArrayEventImpl
		implements
		NIArrayChangedEvent,
		NIEventExtractionConstants
{
	private static final long serialVersionUID = 1L;
	// The previous and current states of the resource.
    private NIArray oldResource;
    private NIArray newResource;
    
	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;
	
    /**
     * Default constructor.
	 */
	public NIArrayChangedEventImpl()
	{
		super();
	}

    /**
	 * Standard constructor.
	 */
	public NIArrayChangedEventImpl(NIArray       oldResource,
			                              NIArray       newResource)
	{
		super();
		this.oldResource = oldResource;
		this.newResource = newResource;
		// Only this constructor sets the event time.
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
		// The offset-0 flag chooses the byte order for the header ints at offsets 4 and 8.
		byteArray.setBigEndian(byteArray
				.extractBooleanZeroTrue(0));
		// The new array record is placed after the old one by this length; oldLength is read but
		// not used.
		int totalLength = byteArray.extractInt(
				4, true);
		int oldLength = byteArray.extractInt(
				8, true);
		boolean bigEndian = byteArray
				.extractBooleanZeroTrue(12);
		// The old resource starts at offset 20, the new one follows it.
		oldResource = extractNIArray(byteArray,
				20, bigEndian);
		// The new resource sits at 20 plus the length from offset 4.
		newResource = extractNIArray(byteArray,
				20 + totalLength, bigEndian);
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEvent#getOldResource()
	 */
	public NIArray getOldResource()
	{
		return this.oldResource;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEvent#getNewResource()
	 */
	public NIArray getNewResource()
	{
		return this.newResource;
	}

	/**
	 * One static array is cached per class, shared by all instances.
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
	 * The changed-event listener comes first, ahead of the base array listener types.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class hierarchy.
		Class[] ourTypes = super.getListenerTypes();
		
		// The length must be plus one to hold the change event interface.
		listenerTypes = new Class[ourTypes.length+1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIArrayChangedEventListener.class;

		// Now copy all the rest in.  This shifts the base-class elements down one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}
}
