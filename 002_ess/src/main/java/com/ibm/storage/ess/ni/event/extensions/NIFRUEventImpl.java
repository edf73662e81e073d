/*
 * Decodes fixed-width FRU records from an event's byte buffer into FRU resource objects, and
 * reports the listener interfaces for FRU events. extractNIFRU takes a class ID, hands off to one
 * of nine type-specific extractors, and returns null for every other ID. Each extractor walks the
 * record from eventStringOffset with a running offset. It reads strings and 4-byte ints in a fixed
 * order and steps over fields it does not keep. It then builds an NIEnclosureID and an NIFRUID
 * from the shared enclosure fields and constructs the Impl object. Where an extractor has two
 * constructors, the full flag chooses the richer one.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIFRUEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFRUEventListener;
import com.ibm.storage.ess.ni.application.resource.NIBatteryFRU;
import com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.application.resource.NIFrontOpPanelFRU;
import com.ibm.storage.ess.ni.application.resource.NIHostAdapterFRU;
import com.ibm.storage.ess.ni.application.resource.NIPSFFRU;
import com.ibm.storage.ess.ni.application.resource.NIRearOpPanelFRU;
import com.ibm.storage.ess.ni.application.resource.NISFPFRU;
import com.ibm.storage.ess.ni.application.resource.NISlotBaffleFRU;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.resource.NIBatteryFRUImpl;
import com.ibm.storage.ess.ni.resource.NIDeviceAdapterFRUImpl;
import com.ibm.storage.ess.ni.resource.NIFrontOpPanelFRUImpl;
import com.ibm.storage.ess.ni.resource.NIHostAdapterFRUImpl;
import com.ibm.storage.ess.ni.resource.NIPSFFRUImpl;
import com.ibm.storage.ess.ni.resource.NIRearOpPanelFRUImpl;
import com.ibm.storage.ess.ni.resource.NISFPFRUImpl;
import com.ibm.storage.ess.ni.resource.NISlotBaffleFRUImpl;
import com.ibm.storage.ess.ni.resource.NIStorageDeviceFRUImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * Title: NIFRUEventImpl
 * 
 * Description: This class provides (identifying information for) a particular
 * field replaceable unit (FRU).
 * 
 */

public class NIFRUEventImpl extends NIEventImpl implements NIFRUEvent,
		NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;	
	
	/**
	 * Class IDs as passed to extractNIFRU. Only DDM, BATTERY, DA, FRONT_OP_PANEL, HA, PSF,
	 * REAR_OP_PANEL, SFP and SLOT_BAFFLE are matched there; every other value falls to the default
	 * branch.
	 */
	private static final int NI_EAI_CLASS_NO_CLASS = 0;
	private static final int NI_EAI_CLASS_DDM = 16;	
	private static final int NI_EAI_CLASS_ARRAY_SITE = 17;	
	private static final int NI_EAI_CLASS_ARRAY = 18;	
	private static final int NI_EAI_CLASS_RANK = 19;	
	private static final int NI_EAI_CLASS_EXTENT_POOL = 20;	
	private static final int NI_EAI_CLASS_VOLUME = 21;	
	private static final int NI_EAI_CLASS_VOLUME_GROUP = 22;	
	private static final int NI_EAI_CLASS_ADDRESS_GROUP = 23;	
	private static final int NI_EAI_CLASS_HOST_PORT = 24;	
	private static final int NI_EAI_CLASS_SCSI_HOST_PORT = 25;		
	private static final int NI_EAI_CLASS_SCSI_HOST = 26;
	private static final int NI_EAI_CLASS_STORAGE_PLEX = 27;
	private static final int NI_EAI_CLASS_STORAGE_FACILITY = 28;
	private static final int NI_EAI_CLASS_STORAGE_FACILITY_IMAGE = 29;
	private static final int NI_EAI_CLASS_SERVER = 30;
	private static final int NI_EAI_CLASS_LSS     = 31;	
	private static final int NI_EAI_CLASS_BATTERY               = 32;	
	private static final int NI_EAI_CLASS_CRU_INFO              = 33;	
	private static final int NI_EAI_CLASS_DA                    = 34;	
	private static final int NI_EAI_CLASS_FCIC                  = 35;	
	private static final int NI_EAI_CLASS_FICON_HOST            = 36;	
	private static final int NI_EAI_CLASS_FRONT_OP_PANEL        = 37;	
	private static final int NI_EAI_CLASS_HA                    = 38;	
	private static final int NI_EAI_CLASS_HA_PORT               = 39;
	private static final int NI_EAI_CLASS_LOCATION              = 40;
	private static final int NI_EAI_CLASS_NETWORK_PORT          = 41;
	private static final int NI_EAI_CLASS_PSF                   = 42;
	private static final int NI_EAI_CLASS_PROBLEM_CRU           = 43;
	private static final int NI_EAI_CLASS_PROBLEM               = 44;
	private static final int NI_EAI_CLASS_REAR_OP_PANEL         = 45;
	private static final int NI_EAI_CLASS_SFP                   = 46;
	private static final int NI_EAI_CLASS_SLOT_BAFFLE           = 47;
	private static final int NI_EAI_CLASS_SPARE_POOL            = 48;
	private static final int NI_EAI_CLASS_STORAGE_ENCLOSURE     = 49;	
	private static final int NI_EAI_CLASS_STORAGE_ENCLOSURE_MIDPLANE = 50;

	/**
	 * Shared by every instance and filled on the first getListenerTypes call. It is volatile so
	 * the reference written by buildListenerTypes is seen by other threads.
	 */
	private static volatile Class[] listenerTypes = null;

	/**
	 * Builds the cached array on first use. Two threads that both see null may each build it and
	 * assign it.
	 */
	public Class[] getListenerTypes() {
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * Puts NIFRUEventListener ahead of the superclass's list. For example, a superclass list [A,
	 * B] gives [NIFRUEventListener, A, B].
	 */
	private void buildListenerTypes() {
		Class[] superListeners = super.getListenerTypes();
		int numberOfListeners = superListeners.length;
		Class[] types = new Class[numberOfListeners + 1];
		types[0] = NIFRUEventListener.class;
		System.arraycopy(superListeners, 0, types, 1,
				superListeners.length);
		// The array is filled completely in a local before it is assigned, so the static field
		// never refers to a partly built array.
		listenerTypes = types;
	}


	/**
	 * Extracts the FRU of the given class from the event data; returns null
	 * for classes that are not FRUs.
	 */
	protected NIFRU extractNIFRU(NIByteArray prx, int eventStringOffset,
			boolean full, int classID) {
		// Stays null when classID names a non-FRU class.
		NIFRU nifru = null;

		switch(classID) {
		case NI_EAI_CLASS_DDM:
			nifru = extractNIStorageDeviceFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_BATTERY:
			nifru = extractNIBatteryFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_DA:
			nifru = extractNIDeviceAdapterFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_FRONT_OP_PANEL:
			nifru = extractNIFrontOpPanelFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_HA:
			nifru = extractNIHostAdapterFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_PSF:
			nifru = extractNIPSFFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_REAR_OP_PANEL:
			nifru = extractNIRearOpPanelFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_SFP:
			nifru = extractNISFPFRU(prx, eventStringOffset, full);
			break;
		case NI_EAI_CLASS_SLOT_BAFFLE:
			nifru = extractNISlotBaffleFRU(prx, eventStringOffset, full);
			break;
		// Any non-FRU class ID, including NI_EAI_CLASS_NO_CLASS, leaves nifru null.
		default:
			;
		}

		return nifru;
	}

	/**
	 * Unlike most extractors here, this record starts directly with the enclosure SSID, with no
	 * 18-byte leading field.
	 */
	protected NIBatteryFRU extractNIBatteryFRU(NIByteArray prx,
			int eventStringOffset, boolean full) {
		NIBatteryFRU banf = null;

		int offset = 0;

		String enclosureSSID = prx.extractString(eventStringOffset
				+ offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);

		String enclosureCSSID = prx.extractString(eventStringOffset
				+ offset, 18);
		offset += 18;

		// Steps over a 17-byte field between the enclosure CSSID and the 81-byte ID.
		offset += 17;

		String id = prx.extractString(eventStringOffset
				+ offset, 81);
		offset += 81;

		String serialNumber = prx.extractString(eventStringOffset
				+ offset, 9);
		offset += 9;

		String type = prx.extractString(eventStringOffset
				+ offset, 5);
		offset += 5;

		String machineType = prx.extractString(eventStringOffset
				+ offset, 9);
		offset += 9;

		String partNumber = prx.extractString(eventStringOffset
				+ offset, 13);
		offset += 13;
		
		// A 4-byte gap after the part number is not read.
		offset += 4;
		
		String type2 = prx.extractString(eventStringOffset
				+ offset, 11);
		offset += 11;
		
		// capacity sits at byte 185 of the record (18+18+17+81+9+5+9+13+4+11) and is the last
		// value read.
		int capacity = prx.extractInt(eventStringOffset + offset);
		offset += 4;
			
		// The trailing 17- and 4-byte fields are stepped over, which brings the record width to
		// 210 bytes.
		offset += 17;
		
		offset += 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		// The FRU ID is keyed by enclosure, part number, machine type and the 81-byte ID string,
		// and is tagged with NIBatteryFRU.class.
		NIFRUID fruID = new NIFRUID(enclosureID, partNumber, machineType, id, NIBatteryFRU.class);
		// The full form adds serial number, type, machine type, part number and type2. The short
		// form keeps only the ID and capacity.
		if (full) {
			banf = new NIBatteryFRUImpl(fruID, id, 0,
					capacity, 0, null, null, serialNumber,
					type, machineType, partNumber, type2);
		}else {
			banf = new NIBatteryFRUImpl(fruID, id, 0, capacity);
		}

		return banf;
	}
	
	/**
	 * The record has an 18-byte lead, the enclosure SSID and CSSID and several fixed strings.
	 * These are followed by the port count, four interface-ID slots and four more ints.
	 */
	protected NIDeviceAdapterFRU extractNIDeviceAdapterFRU(NIByteArray prx,
			int eventStringOffset, boolean full) {
		NIDeviceAdapterFRU daf = null;

		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;

		String enclosureSSID = prx.extractString(eventStringOffset
				+ offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);
		
		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset
				+ offset, 81);
		offset += 81;

		String mfrSerialNum = prx.extractString(eventStringOffset + offset,
				9);
		offset += 9;
		
		String partNumber = prx.extractString(eventStringOffset
				+ offset, 13);
		offset += 13;

		String machineType = prx.extractString(eventStringOffset
				+ offset, 8);
		offset += 8;
		
		String mfrModelNum = prx.extractString(eventStringOffset
				+ offset, 11);
		offset += 11;
		
		String portName = prx.extractString(eventStringOffset
				+ offset, 33);
		offset += 33;
		
		String type = prx.extractString(eventStringOffset
				+ offset, 5);
		offset += 5;
		
		int numPorts = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		// up to four interface IDs; the list ends at the first -1
		int[] tempInterfaceIDs = new int[4];
		// Counts the IDs that come before the first -1. For example, slots {5, 7, -1, 9} give
		// numInterfaces 2: found stays true after the -1, so 9 is not counted.
		int numInterfaces = 0;
		boolean found = false;
		for (int i = 0; i < 4; i++) {
			tempInterfaceIDs[i] = prx.extractInt(eventStringOffset
					+ offset + (i * 4));
			if (!found && tempInterfaceIDs[i] != -1) {
				numInterfaces ++;
			} else if (tempInterfaceIDs[i] == -1) {
				found = true;
			}
		}
		// Copies only the leading counted entries. With no -1 among the four slots, all four are
		// kept; a -1 in the first slot yields an empty array.
		int[] interfaceIDs = new int[numInterfaces];
		for (int i = 0; i < interfaceIDs.length; i ++) {
			interfaceIDs[i] = tempInterfaceIDs[i];
		}
		// All four slots (16 bytes) are consumed however many were counted, so the fields after
		// them stay aligned.
		offset += 4 * 4;

		// The trimmed raw IDs pass through NIMiscConverter before they are stored on the FRU.
		interfaceIDs = NIMiscConverter.toInterfaceID(interfaceIDs);

		int speed = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		int recommendedAixDevices = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;

		int addrGroup = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		int id = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		// Two trailing 4-byte fields are stepped over and not read.
		offset += 4;
		
		offset += 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		// Here the second and third NIFRUID arguments are the part number and the manufacturer
		// serial number.
		NIFRUID fruID = new NIFRUID(enclosureID, partNumber, mfrSerialNum, myID, NIDeviceAdapterFRU.class);
		
		// The full form adds the enclosure ID, model number, port name and the int id. The short
		// form passes machineType in a different position and nulls for the trailing values.
		if (full) {
			daf = new NIDeviceAdapterFRUImpl(fruID, myID, 0, 
					recommendedAixDevices, 0, type, numPorts, interfaceIDs, speed,
					addrGroup, enclosureID, 0, machineType, mfrModelNum, portName,
					id);
		}else {
			daf = new NIDeviceAdapterFRUImpl(fruID, myID, 0,
					recommendedAixDevices, 0, type, numPorts, interfaceIDs, speed,
					addrGroup, machineType, 0, null, null);
		}

		return daf;
	}

	/**
	 * Reads a DDM-class record, the longest layout here, into an NIStorageDeviceFRUImpl.
	 */
	protected NIStorageDeviceFRU extractNIStorageDeviceFRU(NIByteArray prx,
			int eventStringOffset, boolean full) {
		NIStorageDeviceFRU daf = null;

		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;

		String enclosureSSID = prx.extractString(eventStringOffset
				+ offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);
		
		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset
				+ offset, 81);
		offset += 81;

		String mfrSerialNum = prx.extractString(eventStringOffset + offset,
				9);
		offset += 9;
		
		String partNumber = prx.extractString(eventStringOffset
				+ offset, 13);
		offset += 13;

		// A 4-byte gap after the part number is not read.
		offset += 4;
		
		String mfrModelNum = prx.extractString(eventStringOffset
				+ offset, 11);
		offset += 11;
		
		String fruDescription = prx.extractString(eventStringOffset
				+ offset, 33);
		offset += 33;
		
		int capacity = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		int arrayID = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;
		
		int percentCharged = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		String assemblyModel = prx.extractString(eventStringOffset + offset, 
				17);
		offset += 17;
		
		String hmcTargetDestination = prx.extractString(eventStringOffset + offset, 
				17);
		offset += 17;
		
		int rpm = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;
		
		int interfaceID1 = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;
		
		String type = prx.extractString(eventStringOffset
				+ offset, 9);
		offset += 9;
		
		int interfaceID2 = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;
		
		int sparePool = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;
		
		// The array site pairs the NIESSID built at the start of the record with the int at this
		// position.
		NIArraySiteID arraySite = new NIArraySiteID(essid, 
				prx.extractInt(eventStringOffset + offset));
		offset += 4;
		
		int relativePosition = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		String serverAcquiredSerialNumber = prx.extractString(eventStringOffset + offset, 
				17);
		offset += 17;
		
		int capacityInt = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		int arrayDifferencesIndex = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		int supportedVersions = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		String hmcTargetSource = prx.extractString(eventStringOffset + offset, 
				11);
		offset += 11;
		String serverHardwareType = prx.extractString(eventStringOffset + offset, 
				28);
		offset += 28;
		String clusterID = prx.extractString(eventStringOffset + offset, 28);
		offset += 28;
		// Two trailing 4-byte fields are stepped over.
		offset += 4;
		offset += 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		NIFRUID fruID = new NIFRUID(enclosureID, partNumber, mfrSerialNum, myID, NIStorageDeviceFRU.class);
		
		if (full) {
			// arrayID is wrapped as a one-element array, and -1 is passed in the slot after
			// sparePool.
			daf = new NIStorageDeviceFRUImpl(fruID, myID, 0, arrayDifferencesIndex, 
					enclosureID, 0, capacity, new int[] {arrayID}, rpm, 
					interfaceID1, type, interfaceID2, sparePool, 
					-1, relativePosition, arraySite, 
					assemblyModel, percentCharged, serverAcquiredSerialNumber, 
					capacityInt, supportedVersions, hmcTargetSource, 
					hmcTargetDestination, serverHardwareType, clusterID,
					mfrModelNum, fruDescription);
		}else {
			// Compared with the full form, the short form swaps the order of the 0 and enclosureID
			// arguments. It also leaves out serverHardwareType and clusterID and appends false, -1
			// and 0.
			daf = new NIStorageDeviceFRUImpl(fruID, myID, 0, arrayDifferencesIndex, 
					0, enclosureID, capacity, new int[] {arrayID}, rpm, 
					interfaceID1, type, interfaceID2, sparePool, 
					-1, relativePosition, arraySite, 
					assemblyModel, percentCharged, serverAcquiredSerialNumber, 
					capacityInt, supportedVersions, hmcTargetSource, 
					hmcTargetDestination, mfrModelNum, fruDescription, false, 
					-1, 0);
		}
		return daf;
	}
	
	/**
	 * Builds the same object whatever full is. Only the enclosure fields, the ID and the
	 * manufacturer serial number are read.
	 */
	protected NIFrontOpPanelFRU extractNIFrontOpPanelFRU(NIByteArray prx, int eventStringOffset, boolean full) {
		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;

		String enclosureSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);

		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset + offset, 81);
		offset += 81;
		
		String mfrSerialNum = prx.extractString(eventStringOffset + offset, 9);
		offset += 9;

		// Two 4-byte fields after the serial number are stepped over.
		offset += 4;
		
		offset += 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		// No part number is read for this FRU, so the NIFRUID gets an empty string in that
		// position.
		NIFRUID fruID = new NIFRUID(enclosureID, "", mfrSerialNum, myID, NIFrontOpPanelFRU.class);
		return new NIFrontOpPanelFRUImpl(fruID, myID, 0, 0, enclosureID, 0, mfrSerialNum, null);

	}
	
	
	protected NIHostAdapterFRU extractNIHostAdapterFRU(NIByteArray prx,
			int eventStringOffset, boolean full) {
		NIHostAdapterFRU haf = null;

		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;

		String enclosureSSID = prx.extractString(eventStringOffset
				+ offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);
		
		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset
				+ offset, 81);
		offset += 81;

		// The 13 bytes between the ID and the port ID are skipped.
		offset += 13;
		
		// portID is a 4-character string that is later given to Integer.parseInt. If it is not a
		// decimal integer, NumberFormatException aborts the whole extraction.
		String portID = prx.extractString(eventStringOffset
				+ offset, 4);
		offset += 4;
		
		String mfrSerialNum = prx.extractString(eventStringOffset + offset,
				9);
		offset += 9;
		
		String partNumber = prx.extractString(eventStringOffset
				+ offset, 13);
		offset += 13;
		
		prx.extractString(eventStringOffset
				+ offset, 11);
		offset += 11;
		
		offset += 33;
		
		String portState = prx.extractString(eventStringOffset
				+ offset, 5);
		offset += 5;
		
		// The 11- and 25-byte fields between port state and port type are stepped over.
		offset += 11;
		
		offset += 25;
		
		String portType = prx.extractString(eventStringOffset
				+ offset, 2);
		offset += 2;
		
		offset += 17;
		
		String portName = prx.extractString(eventStringOffset
				+ offset, 17);
		offset += 17;
		
		// Three 4-byte flag words follow in this order: ne001PortDown, drwPortDown, skipCallhome.
		boolean ne001PortDown = prx.extractBooleanZeroFalse(eventStringOffset + offset);
		offset += 4;

		boolean drwPortDown = prx.extractBooleanZeroFalse(eventStringOffset + offset);
		offset += 4;
		
		boolean skipCallhome = prx.extractBooleanZeroFalse(eventStringOffset + offset);
		offset += 4;
		
		int capacity = prx.extractInt(eventStringOffset + offset);
		// Steps over capacity and two further 4-byte fields in one move.
		offset += 4 + 4 + 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		NIFRUID fruID = new NIFRUID(enclosureID, partNumber, mfrSerialNum, myID, NIHostAdapterFRU.class);
		// The three flags, the port type and the port name reach the FRU only in the full form.
		// The short form passes an empty string instead.
		if (full) {
			haf = new NIHostAdapterFRUImpl(fruID,
					myID, 0, capacity, Integer.parseInt(portID), portState, null,
					portType, portName, ne001PortDown, drwPortDown, skipCallhome);
		}else {
			haf = new NIHostAdapterFRUImpl(fruID,
					myID, 0, capacity, Integer.parseInt(portID), portState, null,
					"");
		}

		return haf;
	}
	
	/**
	 * Like the battery record, this record has no 18-byte lead field. full is not consulted, so
	 * one constructor serves both cases.
	 */
	protected NIPSFFRU extractNIPSFFRU(NIByteArray prx,
			int eventStringOffset, boolean full) {
		NIPSFFRU pwsf = null;

		int offset = 0;
		
		String enclosureSSID = prx.extractString(eventStringOffset
				+ offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);
		
		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset
				+ offset, 81);
		offset += 81;

		String fruTextID = prx.extractString(eventStringOffset
				+ offset, 4);
		offset += 4;
		
		String serialNumber = prx.extractString(eventStringOffset + offset,
				9);
		offset += 9;
		
		String ecLevel = prx.extractString(eventStringOffset
				+ offset, 13);
		offset += 13;
		
		// A 4-byte gap between the EC level and the display text is not read.
		offset += 4;
		
		String displayText = prx.extractString(eventStringOffset + offset, 11);
		offset += 11;
		
		String type = prx.extractString(eventStringOffset
				+ offset, 11);
		offset += 11;
		
		int capacity = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		int efficiency = prx.extractInt(eventStringOffset
				+ offset);
		offset += 4;						
		
		// Steps over a 17-byte field and two 4-byte fields to reach the last int of the record.
		offset += 17 + 4 + 4;
		
		prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		// The EC level goes in the NIFRUID slot that the other extractors fill with the part
		// number.
		NIFRUID fruID = new NIFRUID(enclosureID, ecLevel, serialNumber, myID, NIPSFFRU.class);
		
		pwsf = new NIPSFFRUImpl(fruID, myID, 0, capacity, enclosureID, fruTextID, efficiency, type, displayText);

		return pwsf;
	}
	
	/**
	 * Ignores full. Keeps the enclosure fields, ID, serial number, part number, model number,
	 * description and managed-system model number.
	 */
	protected NIRearOpPanelFRU extractNIRearOpPanelFRU(NIByteArray prx, int eventStringOffset, boolean full) {
		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;

		String enclosureSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);

		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset + offset, 81);
		offset += 81;

		String mfrSerialNum = prx.extractString(eventStringOffset + offset, 9);
		offset += 9;

		String partNumber = prx.extractString(eventStringOffset + offset, 13);
		offset += 13;
		
		// A 4-byte gap between the part number and the model number is not read.
		offset += 4;
		
		String mfrModelNum = prx.extractString(eventStringOffset
				+ offset, 11);
		offset += 11;
		
		String fruDescription = prx.extractString(eventStringOffset
				+ offset, 33);
		offset += 33;
		
		// A 4-byte field after the description is stepped over.
		offset += 4;
		
		String managedSysModelNum = prx.extractString(eventStringOffset
				+ offset, 8);
		offset += 8;
		
		// A trailing 17-byte field is stepped over.
		offset += 17;
		
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		NIFRUID fruID = new NIFRUID(enclosureID, partNumber, mfrSerialNum, myID, NIRearOpPanelFRU.class);
		return new NIRearOpPanelFRUImpl(fruID, myID, 0, 0, enclosureID, 0, managedSysModelNum, 
				mfrSerialNum, mfrModelNum, partNumber, fruDescription);
	}
	

	/**
	 * Ignores full. The 4-character portID is parsed as an int, so a non-numeric value throws
	 * NumberFormatException.
	 */
	protected NISFPFRU extractNISFPFRU(NIByteArray prx, int eventStringOffset, boolean full) {
		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;

		String enclosureSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);

		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset + offset, 81);
		offset += 81;

		String portID = prx.extractString(eventStringOffset + offset, 4);
		offset += 4;
		
		String mfrSerialNum = prx.extractString(eventStringOffset + offset, 9);
		offset += 9;

		String partNumber = prx.extractString(eventStringOffset + offset, 13);
		offset += 13;
		
		// The 11 bytes between the part number and the model number are stepped over.
		offset += 11;
		
		String mfrModelNum = prx.extractString(eventStringOffset + offset, 8);
		offset += 8;
		
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		NIFRUID fruID = new NIFRUID(enclosureID, partNumber, mfrSerialNum, myID, NISFPFRU.class);
		return new NISFPFRUImpl(fruID, myID, 0, 0, Integer.parseInt(portID), mfrModelNum, enclosureID);
	}
	
	/**
	 * Ignores full. Only the enclosure fields, the ID, the serial number and the slot number are
	 * kept.
	 */
	protected NISlotBaffleFRU extractNISlotBaffleFRU(NIByteArray prx, int eventStringOffset, boolean full) {
		int offset = 0;

		// the leading 18-byte field is not used
		offset += 18;
		
		String enclosureSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;
		NIESSID essid = new NIESSID(enclosureSSID);

		String enclosureCSSID = prx.extractString(eventStringOffset + offset, 18);
		offset += 18;

		String myID = prx.extractString(eventStringOffset + offset, 81);
		offset += 81;
		
		String mfrSerialNum = prx.extractString(eventStringOffset + offset, 9);
		offset += 9;
		
		// Twelve bytes (4 + 2*4) come before the slot number, which therefore sits at byte 156 of
		// the record (18+18+18+81+9+12).
		offset +=4;
		
		offset += 2 * 4;
		
		int slotNumber = prx.extractInt(eventStringOffset + offset);
		offset += 4;
		
		// A trailing 4-byte field is stepped over.
		offset += 4;
		
		NIEnclosureID enclosureID = new NIEnclosureID(essid, enclosureCSSID);
		// No part number is read, so an empty string fills that NIFRUID slot.
		NIFRUID fruID = new NIFRUID(enclosureID, "", mfrSerialNum, myID, NISlotBaffleFRU.class);
		return new NISlotBaffleFRUImpl(fruID, myID, 0, slotNumber);
	}

	
}
