package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * Event raised when an extent pool is deleted. The pool is either passed to the constructor or
 * decoded from raw event bytes by setData.
 */
public class NIExtentPoolDeletedEventImpl extends NIExtentPoolEventImpl implements NIExtentPoolDeletedEvent
{
	private static final long serialVersionUID = 1L;

	private NIExtentPool resource;

	public NIExtentPoolDeletedEventImpl()
	{
		super();
	}
	
	/**
	 * Stamps the event with the current time, because no event bytes are parsed on this path.
	 */
	public NIExtentPoolDeletedEventImpl(NIExtentPool resourceId)
	{
		super();
		this.resource = resourceId;
		date = Calendar.getInstance().getTime();
	}

	/**
	 * The header layout read here is: int 0 is the byte order, int 12 is the SVC flag, and the
	 * extent pool record starts at byte 20. The byte order must be set before any later field is
	 * read, or every multi-byte value is decoded with the wrong endianness.
	 */
	@Override
	public void setData(byte[] eventData)
	{
		// Wrap the event data
		NIByteArray tba = new NIByteArray(eventData);

		// int 0 is the byte order (0 => Big Endian, else => Little Endian)
		tba.setBigEndian(tba.extractBooleanZeroTrue(0));

		// Is SVC
		boolean isSVC = tba.extractBooleanZeroTrue(12);
		// Extract the EP info from the array
		resource = extractNIExtentPool(tba, 20, isSVC);
	}

	@Override
	public NIExtentPool getResourceID()
	{
		return this.resource;
	}

	/**
	 * This is shared by all instances and built lazily on first use. It is kept separate from the
	 * parent's static field, so each class keeps its own listener list.
	 */
	private static Class[] listenerTypes = null;

	/**
	 * Gets an array of Class objects that represent the listener types for this type of
	 * NIEvent. The returned array will be a super set of property value returned from the
	 * super.getListenerTypes() method call.
	 * 
	 * @return Array of Class objects of the listener types associated with this type of
	 *         NIEvent.
	 */
	@Override
	public Class[] getListenerTypes()
	{
		// Construct the listener types if not already setup
		if (listenerTypes == null)
			buildListenerTypes();

		// Return the listener types
		return listenerTypes;
	}

	/**
	 * Method that setups the listener types array for this NIEvent. Uses the listener
	 * types array returned from super.getListenerTypes() as the base array.
	 */
	private void buildListenerTypes()
	{
		// Get the listener types from the parent class
		Class[] parentListenerTypes = super.getListenerTypes();

		// Construct the listener types for this NIEvent
		listenerTypes = new Class[parentListenerTypes.length + 1];

		// Add the listener for this NIEvent
		listenerTypes[0] = NIExtentPoolDeletedEventListener.class;

		// Add the rest of the listeners types
		System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
	}

}
