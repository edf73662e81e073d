/*
 * Rebuilds the before and after states of one array site from a raw change-event frame. setData
 * sets the byte order from the header, then calls the inherited extractNIArraySite twice: once at
 * byte 20 for the old resource, and once further on for the new one. The getters only return what
 * the last setData or the two-argument constructor stored. getListenerTypes puts this class's
 * listener ahead of the parent chain's list.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * @see com.ibm.storage.ess.ni.event.NIEventImpl
 */
public class NIArraySiteChangedEventImpl extends NIArraySiteEventImpl
		implements NIArraySiteChangedEvent, NIEventExtractionConstants
{

	private static final long serialVersionUID = 1L;
	/**
	 * Both resources stay null after the no-argument constructor until setData runs.
	 */
	private NIArraySite oldResource;
	private NIArraySite newResource;
	private static Class[] listenerTypes = null;

	public NIArraySiteChangedEventImpl()
	{
		super();
	}

	public NIArraySiteChangedEventImpl(NIArraySite oldResourceID,
			NIArraySite newResourceID)
	{
		super();
		this.oldResource = oldResourceID;
		this.newResource = newResourceID;
		// Stamps the event with the time it was built; this setData does not set date.
		date = Calendar.getInstance().getTime();
	}

	@Override
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new NIByteArray(data);
		// Byte order must be set before any multi-byte read, so the flag at byte 0 is applied
		// first.
		boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
		byteArray.setBigEndian(isBigEndian);

		int offset1 = byteArray.extractInt(4, true);
		// the second resource offset is read but not needed
		byteArray.extractInt(8, true);
		boolean returnFieldsInExtendedFormat = byteArray
				.extractBooleanZeroTrue(12);

		// resources start after the 20 byte frame header
		int fieldOffset = 20;
		oldResource = extractNIArraySite(byteArray, fieldOffset,
				returnFieldsInExtendedFormat);
		// offset1 counts from the start of the resources, so with offset1 = 300 the new resource
		// is parsed from byte 320.
		newResource = extractNIArraySite(byteArray, fieldOffset + offset1,
				returnFieldsInExtendedFormat);
	}

	@Override
	public NIArraySite getOldResource()
	{
		return oldResource;
	}

	@Override
	public NIArraySite getNewResource()
	{
		return newResource;
	}

	/**
	 * Returns the event listener types for this event, building them on
	 * first use.
	 */
	@Override
	public Class[] getListenerTypes()
	{
		// The array is static, so it is built once per class and shared by every instance. It
		// holds this class's listener first, then the types returned by the parent's own
		// getListenerTypes.
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	private void buildListenerTypes()
	{
		Class[] superclassTypes = super.getListenerTypes();
		listenerTypes = new Class[superclassTypes.length + 1];
		listenerTypes[0] = NIArraySiteChangedEventListener.class;
		System.arraycopy(superclassTypes, 0, listenerTypes, 1,
				superclassTypes.length);
	}
}
