package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIArrayEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayEventListener;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.resource.NIArrayImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * @see com.ibm.storage.ess.ni.event.NIEventImpl
 */
public class NIArrayEventImpl extends NIEventImpl implements NIArrayEvent,
		NIEventExtractionConstants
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
		// The cache is static, so it is shared by every instance and built from the superclass
		// types on the first call.
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	private void buildListenerTypes()
	{
		Class[] superclassTypes = super.getListenerTypes();
		// This event's own listener type sits first, followed by every inherited listener type in
		// the superclass's order.
		listenerTypes = new Class[superclassTypes.length + 1];
		listenerTypes[0] = NIArrayEventListener.class;
		System.arraycopy(superclassTypes, 0, listenerTypes, 1,
				superclassTypes.length);
	}

	/**
	 * Reads one array record at offset as fixed-width fields, from the 18 byte ESS name through
	 * the configured rank count, 155 bytes in all. The extended format flag is not consulted.
	 */
	protected NIArray extractNIArray(NIByteArray byteArray, int offset,
			boolean returnFieldsInExtendedFormat)
	{
		NIESSID essID = null;
		NIArrayID arrayID = null;
		String arrayName = null;
		NIRankID rankID = null;
		NIRaidType raid = null;
		NIArraySiteConfiguration[] arraySiteConfigurations = null;
		NIArraySiteID[] siteIDs = null;
		int dataRAIDType = -1;
		int reconstructPriority = -1;
		int fullLunDACommand = 0;
		String fullLunDACommandStatus = null;
		int nrConfiguredVRArrays = 0;
		int nrReconfiguredVRArrays = 0;
		int alternateNumber = 0;
		int flags = 0;
		int nrRankAssignments = 0;
		boolean externalizedArray = false;
		int maxRanks = 0;
		int firstRankIdPoolIndex = 0;
		int nrConfiguredRanks = 0;

		// The ESS name is read first because every identifier built below is qualified by it.
		String ess = null;

		// Start off at offset
		int currentOffset = 0;

		// extract ess
		ess = byteArray.extractString(offset + currentOffset, 18);
		currentOffset += 18;
		essID = new NIESSID(ess);

		// extract array
		arrayID = new NIArrayID(essID, byteArray.extractInt(offset + currentOffset));
		currentOffset += 4;

		// extract array name
		arrayName = byteArray.extractString(offset + currentOffset, 17);
		// Move pointer by 17 byte char array
		currentOffset += 17;

		// extract raid type. This converter method needs a String
		raid = NIOptionConverter.toNIRaidType(byteArray.extractString(offset + currentOffset, 9));
		// Move pointer by 9 byte char array
		currentOffset += 9;

		// extract array site configurations, stopping at the first empty one
		int nrArraySiteConfigurations = 0;
		// At most two site configuration slots of 17 bytes each are read.
		String configurations_str[] = new String[2];

		// Once an empty slot is seen, later slots are ignored even if they hold text, so the
		// configurations are only the leading non-empty run.
		boolean configNotFound = false;
		for (int i = 0; i < 2; i++)
		{
			if (configNotFound == false
					&& byteArray
							.extractString(offset + currentOffset + (i * 17), 17)
							.compareTo("") != 0)
			{
				++nrArraySiteConfigurations;
				configurations_str[i] = byteArray.extractString(offset
						+ currentOffset + (i * 17), 17);
			}
			else
			{
				configNotFound = true;
			}
		}
		arraySiteConfigurations = new NIArraySiteConfiguration[nrArraySiteConfigurations];
		for (int i = 0; i < nrArraySiteConfigurations; i++)
		{
			arraySiteConfigurations[i] = NIMiscConverter.toNIArraySiteConfiguration(configurations_str[i]);

		}
		// The offset always advances past both 17 byte slots (34 bytes), however many were filled.
		currentOffset += 34;

		// extract up to 2 array site IDs, stopping at the first -1
		int nrArraySites = 0;
		int tempSiteIDs[] = new int[2];

		// A site ID of -1 ends the list. For example, IDs 5 and -1 give one site, and -1 followed
		// by 7 gives none.
		boolean numNotFound = false;
		for (int i = 0; i < 2; i++)
		{
			tempSiteIDs[i] = byteArray.extractInt(offset + currentOffset
					+ (i * 4));
			if (numNotFound == false && tempSiteIDs[i] != -1)
			{
				++nrArraySites;
			}
			else if (tempSiteIDs[i] == -1)
			{
				numNotFound = true;
			}
		}
		siteIDs = new NIArraySiteID[nrArraySites];
		for (int i = 0; i < nrArraySites; i++)
		{
			siteIDs[i] = new NIArraySiteID(essID, tempSiteIDs[i]);
		}
		// The offset always moves past both 4 byte ID slots, whether or not they were used.
		currentOffset += 8;

		// extract data RAID type
		dataRAIDType = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract reconstruct priority
		reconstructPriority = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract full LUN DA command
		fullLunDACommand = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract full LUN DA command status
		fullLunDACommandStatus = byteArray.extractString(offset + currentOffset, 9);
		currentOffset += 9;

		// extract number of configured VR arrays
		nrConfiguredVRArrays = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract number of reconfigured VR arrays
		nrReconfiguredVRArrays = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract rank ID
		rankID = new NIRankID(essID, byteArray.extractInt(offset + currentOffset));
		currentOffset += 4;

		// extract alternate number
		alternateNumber = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract flags
		flags = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract number of rank assignments
		nrRankAssignments = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// skip unused 9 byte field
		currentOffset += 9;

		// externalized array
		externalizedArray = byteArray.extractInt(offset + currentOffset) != 0;
		currentOffset += 4;

		// extract max number of ranks in array
		maxRanks = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// first rankIdPoolIndex
		firstRankIdPoolIndex = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// extract number of configured ranks
		nrConfiguredRanks = byteArray.extractInt(offset + currentOffset);
		currentOffset += 4;

		// The constructor takes nrRankAssignments before nrReconfiguredVRArrays, and
		// firstRankIdPoolIndex before maxRanks, which is not the order they are read in.
		NIArray responseArray = new NIArrayImpl(arrayID, rankID, arrayName,
				raid, arraySiteConfigurations, siteIDs, dataRAIDType, reconstructPriority,
				fullLunDACommand, fullLunDACommandStatus, nrConfiguredVRArrays,
				nrRankAssignments, nrReconfiguredVRArrays, alternateNumber, flags,
				externalizedArray, firstRankIdPoolIndex, maxRanks, nrConfiguredRanks);

		return responseArray;
	}
}
