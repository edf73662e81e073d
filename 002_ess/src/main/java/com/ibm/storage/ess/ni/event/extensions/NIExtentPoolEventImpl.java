package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEventListener;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.resource.NIExtentPoolImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * Base class for all extent pool events.
 */
public class NIExtentPoolEventImpl extends NIEventImpl implements NIExtentPoolEvent, NIEventExtractionConstants
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIExtentPoolEventImpl.class);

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
		listenerTypes[0] = NIExtentPoolEventListener.class;

		// Add the rest of the listeners types
		System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
	}

	// isSVC is not used when reading the extent pool record
	protected NIExtentPool extractNIExtentPool(NIByteArray tba, int off, boolean isSVC)
	{
		// Make the extent pool
		NIExtentPoolImpl ep = null;
		// The running offset is relative to off. Each field advances it by its fixed width, so
		// adding, removing or resizing a field shifts every field after it.
		int offset = 0;

		// The serial is an 18-byte string. Both the pool ID and the encryption group ID are scoped
		// by it.
		String serial = tba.extractString(off + offset, 18);
		offset += 18;

		NIESSID ess = new NIESSID(serial);

		// EP ID
		NIExtentPoolID epID = new NIExtentPoolID(ess, tba.extractInt(off + offset));
		offset += 4;

		// user label
		String userLabel = tba.extractString(off + offset, 33, "utf-8");
		offset += 33;

		// max number of volumes
		int maxVolumes = tba.extractInt(off + offset);
		offset += 4;

		int minCapicity = tba.extractInt(off + offset);
		offset += 4;
		int systemStorageCapacity = tba.extractInt(off + offset);
		offset += 4;
		int realCapFree = tba.extractInt(off + offset);
		offset += 4;
		NIExtentType extentType = NIOptionConverter.toNIExtentType(tba.extractInt(off + offset));
		offset += 4;
		int extentSize = tba.extractInt(off + offset);
		offset += 4;
		// unused fields
		offset += 4;
		offset += 4;
		// extractBooleanZeroFalse treats 0 as false, which is the opposite sense of the header
		// flags read with extractBooleanZeroTrue.
		boolean firstFlag = tba.extractBooleanZeroFalse(off + offset);
		offset += 4;
		// This value is scaled by 100 when the pool is built. For example, a raw value of 250
		// becomes 2.5f.
		int rotateExtentsInterval = tba.extractInt(off + offset);
		offset += 4;
		int realAllocated = tba.extractInt(off + offset);
		offset += 4;
		// unused field
		offset += 4;
		int spaceEfficientRealAllocated = tba.extractInt(off + offset);
		offset += 4;
		int virtualUnallocCap = tba.extractInt(off + offset);
		offset += 4;
		// unused fields
		offset += 4;
		offset += 4;
		offset += 4;
		boolean secondFlag = tba.extractBooleanZeroFalse(off + offset);
		offset += 4;
		int estVirtualOverhead = tba.extractInt(off + offset);
		offset += 4;
		int standardLVRealAllocated = tba.extractInt(off + offset);
		offset += 4;
		int availVolCap = tba.extractInt(off + offset);
		offset += 4;
		// unused fields
		offset += 4;
		// This field is 9 bytes wide, so every later field starts off four-byte alignment.
		offset += 9;
		offset += 4;
		int realUnallocCap = tba.extractInt(off + offset);
		offset += 4;
		NIEncryptionGroupID encryptionGroup = new NIEncryptionGroupID(ess, tba.extractInt(off + offset));
		offset += 4;
		int numSpaceEfficientVolumes = tba.extractInt(off + offset);
		offset += 4;
		int VirtualPercentUsed = tba.extractInt(off + offset);
		offset += 4;
		int WarningThhreshHold = tba.extractInt(off + offset);
		offset += 4;
		int OutOfSpaceThreshHold = tba.extractInt(off + offset);
		offset += 4;
		// This is the last field read. The record is 153 bytes past off.
		int eventsOnly = tba.extractInt(off + offset);
		offset += 4;
		
		// The interval, overhead, allocation, percent-used and threshold ints are all divided by
		// 100.0 to make floats. The other values are passed through as they were read.
		ep = new NIExtentPoolImpl(epID, maxVolumes, extentType, userLabel, minCapicity, systemStorageCapacity, realCapFree, realUnallocCap, extentSize, virtualUnallocCap, firstFlag, secondFlag, (float)((float)rotateExtentsInterval/100.0), (float)((float)estVirtualOverhead/100.0), (float)((float)realAllocated/100.0), (float)((float)standardLVRealAllocated/100.0), spaceEfficientRealAllocated, availVolCap, encryptionGroup, (float)((float)VirtualPercentUsed/100.0), (float)((float)WarningThhreshHold/100.0), (float)((float)OutOfSpaceThreshHold/100.0), eventsOnly);
		// The volume count is not a constructor argument, so it is set separately after
		// construction.
		ep.setNumSpaceEfficientVolumes(numSpaceEfficientVolumes);

		// Return the EP info
		return ep;
	}
	
}
