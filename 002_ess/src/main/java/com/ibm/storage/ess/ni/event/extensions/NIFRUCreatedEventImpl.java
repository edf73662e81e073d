package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIFRUCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFRUCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * Event raised when a FRU is created. The FRU is either given to the constructor or decoded from
 * event bytes.
 */
public class NIFRUCreatedEventImpl extends NIFRUEventImpl implements NIFRUCreatedEvent
{
	private static final long serialVersionUID = 1L;

	private NIFRU resource;
	
	public NIFRUCreatedEventImpl()
	{
		super();
	}
	
	/**
	 * Stamps the event with the current time, because no event bytes are parsed on this path.
	 */
	public NIFRUCreatedEventImpl(NIFRU resourceId)
	{
		super();
		this.resource = resourceId;
		date = Calendar.getInstance().getTime();
	}

	/**
	 * The byte order at int 0 must be applied first. The SVC flag is at int 12, the class code at
	 * int 16, and the FRU record starts at byte 20.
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
		// The class code is passed to extractNIFRU along with the payload offset.
		int className = tba.extractInt(16, true);
		// Extract the FRU info from the array
		resource = extractNIFRU(tba, 20, isSVC, className);
	}

	public NIFRU getResourceID()
	{
		return this.resource;
	}

	/**
	 * This is shared by all instances and built lazily, with the created-event listener first and
	 * then the parent's types.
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
		listenerTypes[0] = NIFRUCreatedEventListener.class;

		// Add the rest of the listeners types
		System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
	}

}
