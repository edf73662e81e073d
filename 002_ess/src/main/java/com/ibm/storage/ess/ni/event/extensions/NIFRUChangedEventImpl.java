package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIFRUChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFRUChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * Event that carries both the old and the new state of a FRU, decoded from a single byte array.
 */
public class NIFRUChangedEventImpl extends NIFRUEventImpl implements NIFRUChangedEvent, NIEventExtractionConstants
{
	private static final long serialVersionUID = 1L;

	private NIFRU oldResource, newResource;
	
	public NIFRUChangedEventImpl()
	{
		super();
	}
	
	/**
	 * Stamps the event with the current time, because no event bytes are parsed on this path.
	 */
	public NIFRUChangedEventImpl(NIFRU oldResourceId, NIFRU newResourceId)
	{
		super();
		this.oldResource = oldResourceId;
		this.newResource = newResourceId;
		date = Calendar.getInstance().getTime();
	}

	@Override
	public void setData(byte[] eventData)
	{
		NIByteArray tba = new NIByteArray(eventData);

		// int 0 is the byte order (0 => Big Endian, else => Little Endian)
		tba.setBigEndian(tba.extractBooleanZeroTrue(0));

		// These header ints are read with a true flag on extractInt, unlike the pool fields. The
		// old-state size tells where the new-state record begins.
		int oldStateSize = tba.extractInt(4, true);
		// new state size is read but not needed
		tba.extractInt(8, true);
		boolean isSVC = tba.extractBooleanZeroTrue(12);

		// The class code is passed to extractNIFRU along with the payload offset.
		int className = tba.extractInt(16, true);
		
		// Extract the FRU info from the array
		oldResource = extractNIFRU(tba, 20, isSVC, className);
		// The new state comes right after the old one. For example, an old-state size of 100 puts
		// the new state at byte 120.
		newResource = extractNIFRU(tba, 20+oldStateSize, isSVC, className);
	}

	public NIFRU getOldResource()
	{
		return oldResource;
	}

	public NIFRU getNewResource()
	{
		return newResource;
	}
	
	/**
	 * This is shared by all instances and built lazily, with the changed-event listener placed
	 * ahead of the parent's types.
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
		listenerTypes[0] = NIFRUChangedEventListener.class;

		// Add the rest of the listeners types
		System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
	}

}
