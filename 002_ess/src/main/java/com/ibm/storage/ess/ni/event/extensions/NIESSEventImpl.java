/*
 * Base for ESS events; it decodes a fixed-layout binary ESS record into an NIESS object. The
 * extractor reads fields at fixed positions from a caller-given start. It skips unread slots by
 * advancing a running byte count and passes raw codes through the option and misc converters. The
 * listener list puts the ESS listener ahead of the base event's types and is cached per class.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIESSState;
import com.ibm.storage.ess.ni.resource.NIESSImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIESSEventImpl
 */
public class NIESSEventImpl extends NIEventImpl implements NIESSEvent,
		NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	private static Class[] listenerTypes = null;

	public Class[] getListenerTypes() {
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	private void buildListenerTypes() {
		Class[] superTypes = super.getListenerTypes();
		listenerTypes = new Class[superTypes.length + 1];
		listenerTypes[0] = NIESSEventListener.class;
		System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
	}

	/**
	 * All positions are relative to offset. One record spans 1557 bytes, and its last status code
	 * is read at +1553.
	 */
	protected NIESS extractNIESS(NIByteArray array, int offset, boolean essRegion) {
		String id = null;
		String typeMtm = null;
		String description = null;
		String serialNumber = null;
		NIESSID essid = null;
		String plantOfManufacture = null;
		NIVolumeGroupID systemAdaptor = null;

		int byteCount = 0;

		// skip the leading 18-byte field before the MTMS
		byteCount += 18;

		// The 18-byte MTMS string at +18 feeds both the ESS id and the model parser.
		id = array.extractString(offset + byteCount, 18);
		byteCount += 18;

		NIMtmsParser parser = new NIMtmsParser(id);
		typeMtm = parser.getModel();
		// Four unread bytes are stepped over, so the description starts at +40.
		byteCount += 4;

		description = array.extractString(offset + byteCount, 33, "utf-8");
		byteCount += 33;

		serialNumber = array.extractString(offset + byteCount,
				17);
		byteCount += 17;

		// A non-empty serial is parsed as hexadecimal, so "1A" becomes 26. Non-hex characters make
		// Long.parseLong throw NumberFormatException, and no NIESS is returned. An empty serial
		// builds the id without a number.
		if (serialNumber.length() > 0) {
			essid = new NIESSID(id, Long.parseLong(serialNumber, 16));
		} else {
			essid = new NIESSID(id);
		}

		plantOfManufacture = array.extractString(offset + byteCount,
				257);
		byteCount += 257;
		// Steps over 1024 unread bytes and then four more, which puts the placement-error flag at
		// +1375.
		byteCount += 1024;
		byteCount += 4;
		boolean hasPlacementError = array
				.extractBooleanZeroFalse(offset + byteCount);
		byteCount += 4;
		boolean hasPathError = array.extractBooleanZeroFalse(offset + byteCount);
		byteCount += 4;
		// The int at +1383 becomes the system adaptor, bound to the ESS id built above.
		systemAdaptor = new NIVolumeGroupID(essid, array.extractInt(offset + byteCount));
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		// The primary state is read at +1411, after six skipped ints.
		NIESSState essState = NIOptionConverter.toNIESSState(array.extractInt(offset + byteCount));
		byteCount += 4;
		byteCount += 13;
		// Thirteen skipped bytes after the primary state put the alternate state at +1428.
		NIESSState altESSState = NIOptionConverter.toNIESSState(array.extractInt(offset + byteCount));
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;
		byteCount += 4;

		int smartTierMode = 0;
		// Eighteen skipped ints bring the tiering codes to +1504. Each code read from here to
		// +1524 is converted before being kept.
		smartTierMode = NIMiscConverter.toNISmartTierMode(array.extractInt(offset + byteCount));
		byteCount += 4;

		int smartTierMonitoringMode = 0;
		smartTierMonitoringMode = NIMiscConverter.toNISmartTierMonitoringMode(array.extractInt(offset + byteCount));
		byteCount += 4;

		int smartTierBooleanVal = 0;
		// Kept raw. Only the exact value 1 is passed on as true.
		smartTierBooleanVal = array.extractInt(offset + byteCount);
		byteCount += 4;

		int iopriorityMode = 0;
		iopriorityMode = NIMiscConverter.toNiIoPriorityManagementMode(array.extractInt(offset + byteCount));
		byteCount += 4;

        int tritonMode = 0;
		tritonMode = NIMiscConverter.toNiTritonMode(array.extractInt(offset + byteCount));
		byteCount += 4;

        int mirrorcoordinationMode = 0;
		mirrorcoordinationMode = NIMiscConverter.toNiMirrorCoordinationMode(array.extractInt(offset + byteCount));
		byteCount += 4;

        // A 17-byte string at +1528, followed by three RAID switch codes at +1545, +1549 and
        // +1553.
        String ThinProvisionPoolLabel = array.extractString(offset + byteCount, 17);
        byteCount += 17;
        
        int dawnSstateCode = NIMiscConverter.toNiSSDRaid10SwitchStatus(array.extractInt(offset + byteCount));
        byteCount += 4;

        int nllStateCode = NIMiscConverter.toNiNLRaid10SwitchStatus(array.extractInt(offset + byteCount));
        byteCount += 4;

        int duskStateCode = NIMiscConverter.toNiSSDRaid6SwitchStatus(array.extractInt(offset + byteCount));
        byteCount += 4;

		// The four zeros and the null fill constructor slots that this record does not supply.
		return(new NIESSImpl(essid, description, plantOfManufacture,
				hasPlacementError, hasPathError, systemAdaptor, essState,
				altESSState, typeMtm, 0, 0, 0, 0, null, smartTierBooleanVal == 1 ? true : false, smartTierMode, smartTierMonitoringMode, iopriorityMode, tritonMode, mirrorcoordinationMode, ThinProvisionPoolLabel, dawnSstateCode, nllStateCode, duskStateCode));
	}

}
