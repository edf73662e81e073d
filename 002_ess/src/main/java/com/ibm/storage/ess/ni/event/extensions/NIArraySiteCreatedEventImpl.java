/*
 * Turns a raw array-site-created frame into one NIArraySite. setData sets the byte order from byte
 * 0 and reads the extended-format flag at byte 12. It then hands the bytes from offset 20 to the
 * inherited extractNIArraySite. getListenerTypes puts this class's listener ahead of the parent's
 * list.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * @see com.ibm.storage.ess.ni.event.NIEventImpl
 */
public class NIArraySiteCreatedEventImpl extends NIArraySiteEventImpl
		implements NIArraySiteCreatedEvent
{

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null after the no-argument constructor until setData runs.
	 */
	private NIArraySite resource;
	private static Class[] listenerTypes = null;

	public NIArraySiteCreatedEventImpl()
	{
		super();
	}

	public NIArraySiteCreatedEventImpl(NIArraySite resourceID)
	{
		super();
		this.resource = resourceID;
		// Records the construction time as the event date; setData leaves date as it is.
		date = Calendar.getInstance().getTime();
	}

	@Override
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new NIByteArray(data);
		boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
		byteArray.setBigEndian(isBigEndian);

		// The flag is passed on unchanged to extractNIArraySite.
		boolean returnFieldsInExtendedFormat = byteArray
				.extractBooleanZeroTrue(12);
		// the resource starts after the 20 byte frame header
		resource = extractNIArraySite(byteArray, 20, returnFieldsInExtendedFormat);
	}

	@Override
	public NIArraySite getResourceID()
	{
		return resource;
	}

	/**
	 * Returns the event listener types for this event, building them on
	 * first use.
	 */
	@Override
	public Class[] getListenerTypes()
	{
		// Built on the first call and then shared by every instance of this class; index 0 is
		// NIArraySiteCreatedEventListener.
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	private void buildListenerTypes()
	{
		Class[] superclassTypes = super.getListenerTypes();
		listenerTypes = new Class[superclassTypes.length + 1];
		listenerTypes[0] = NIArraySiteCreatedEventListener.class;
		System.arraycopy(superclassTypes, 0, listenerTypes, 1,
				superclassTypes.length);
	}
}
