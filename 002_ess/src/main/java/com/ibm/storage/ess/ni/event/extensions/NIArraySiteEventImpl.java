package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.resource.NIArraySiteImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * @see com.ibm.storage.ess.ni.event.NIEventImpl
 */
public class NIArraySiteEventImpl extends NIEventImpl implements
		NIArraySiteEvent, NIEventExtractionConstants
{

	private static final long serialVersionUID = 1L;
	private static Class[] listenerTypes = null;

	/**
	 * Returns the event listener types for this event, building them on
	 * first use.
	 */
	@Override
	public Class[] getListenerTypes()
	{
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	private void buildListenerTypes()
	{
		Class[] superclassTypes = super.getListenerTypes();
		listenerTypes = new Class[superclassTypes.length + 1];
		listenerTypes[0] = NIArraySiteEventListener.class;
		System.arraycopy(superclassTypes, 0, listenerTypes, 1,
				superclassTypes.length);
	}

	/**
	 * Reads one array site record at offset. The first 18 bytes are skipped and the ESS name
	 * follows, so the record takes up 230 bytes up to and including forklift.
	 */
	protected NIArraySite extractNIArraySite(NIByteArray byteArray, int offset,
			boolean returnFieldsInExtendedFormat)
	{
		NIESSID essID = null;
		NIArraySiteID resultArraySiteID = null;
		NIArrayID arrayID = null;

		String[] marketingIDs = null;
		int arraySiteStorageType = -1;
		int dsSiteid = -1;
		int largestDDMPercentUsed = -1;
		int availableCapacity = -1;
		int usedCapacity = -1;
		int arraySiteState = -1;
		int forklift = -1;
		int diskSpeed = -1;

		String ess = null;

		// Start off at offset
		int currentOffset = 0;

		// skip expanded ESS Durable
		currentOffset += 18;

		// extract ess
		ess = byteArray.extractString(offset + currentOffset, 18);
		currentOffset += 18;
		essID = new NIESSID(ess);

		// extract the array site id
		int arraySite_int = byteArray.extractInt(offset + currentOffset);
		resultArraySiteID = new NIArraySiteID(essID, arraySite_int);
		currentOffset += 4;

		// process the marketing IDs
		// count exact number of marketing IDs
		int nrMarketingNames = 0;
		String marketingNames_str[] = new String[8];

		// starting to read all 8 possible MarketingNames
		boolean nameStringIsEmpty = false;

		// This scans up to eight 17 byte name slots. After the first empty slot, later slots are
		// ignored, so only the leading non-empty names are kept.
		for (int i = 0; i < 8; i++)
		{
			// check if nameString is empty and confirm that the
			// corresponding prior stringName was also present...
			if (nameStringIsEmpty == false
					&& byteArray
							.extractString(offset + currentOffset + (i * 17), 17)
							.compareTo("") != 0)
			{
				++nrMarketingNames;
				marketingNames_str[i] = byteArray.extractString(offset
						+ currentOffset + (i * 17), 17);
			}
			else
			{
				// already detected the first case of a not-present
				// marketing name in array
				nameStringIsEmpty = true;
			}
		}

		// now we know exactly how many MarketingNames will be in our NIArraySite
		marketingIDs = new String[nrMarketingNames];
		for (int i = 0; i < nrMarketingNames; i++)
		{
			marketingIDs[i] = marketingNames_str[i];
		}
		// The offset always moves past all eight slots, however many names were found.
		currentOffset += 136; // 8 names of 17 bytes each

		// extract used capacity
		usedCapacity = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract array site storage type
		arraySiteStorageType = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract available capacity
		availableCapacity = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract disk class String
		String diskClass_str = byteArray.extractString(offset + currentOffset,
				9);
		// The disk class field is 10 bytes wide, of which the first 9 hold the string.
		currentOffset += 4 + 6;

		// extract DS site id
		int dsSiteid_int = byteArray.extractInt(offset + currentOffset);
		dsSiteid = dsSiteid_int;
		currentOffset += 4;

		// extract largest DDM percent used
		int largestDDMPercentUsed_int = byteArray.extractInt(offset
				+ currentOffset);
		currentOffset += 4;
		largestDDMPercentUsed = largestDDMPercentUsed_int;

		// extract disk speed
		diskSpeed = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract array id
		NIArrayID arrayID_int = new NIArrayID(essID, byteArray.extractInt(offset
				+ currentOffset));
		currentOffset += 4;
		arrayID = arrayID_int;

		// extract array site state
		int arraySiteState_int = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;
		arraySiteState = arraySiteState_int;

		// skip two unused fields
		currentOffset += 4;
		currentOffset += 4;

		// extract forklift
		int forkLift_int = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;
		forklift = forkLift_int;

		// create a new array site
		return new NIArraySiteImpl(resultArraySiteID, arrayID, marketingIDs,
				usedCapacity, arraySiteStorageType, availableCapacity, diskClass_str,
				dsSiteid, -1, largestDDMPercentUsed, diskSpeed, arraySiteState, false,
				forklift, 0);
	}

}
