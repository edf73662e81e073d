package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostEventListener;
import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.constants.NIHostConstants;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.resource.NISCSIHostImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NISCSIHostEventImpl extends NIEventImpl implements
		NISCSIHostEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	/** We have to have a list of listener types for the serializable class. */
	private static Class[] listenerTypes = null;

	/**
	 * Ensure that we return a list of the listener types.
	 */
	public Class[] getListenerTypes() {
		if (listenerTypes == null)
			buildListenerTypes();
		return listenerTypes;
	}

	/**
	 * Initializes the listener types. This method is called when we return a
	 * list of listener types (lazy instantiation).
	 */
	private void buildListenerTypes() {
		Class[] tmpListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[tmpListenerTypes.length + 1];
		listenerTypes[0] = NISCSIHostEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}

	/**
	 * Reads a SCSI host record that starts at the given offset.
	 * 
	 * @param bytes
	 *            the event data.
	 * @param i
	 *            the offset of the record.
	 * @return the SCSI host.
	 */
	protected NISCSIHost extractNISCSIHost(NIByteArray bytes, int i) {
		// Offsets here are relative to the record start i, unlike extractResourceGroup, which
		// starts its counter at i itself.
		int tmpRcount = 0;

		String hostESSID = bytes.extractString(i + tmpRcount, 18);
		NIESSID essID = new NIESSID(hostESSID);
		tmpRcount += 18;
		NISCSIHostID siscId = new NISCSIHostID(essID, bytes.extractInt(i
				+ tmpRcount));
		tmpRcount += 4;

		// skip fields that are not used here
		tmpRcount += 17;
		tmpRcount += 33;
		// Together with the two lines above, this skips 307 bytes (17 + 33 + 257) after the host
		// ID.
		tmpRcount += 257;

		String hostType = bytes.extractString(i + tmpRcount, 17);
		tmpRcount += 17;
		// A 4-byte field between the host type and the first custom value is skipped.
		tmpRcount += 4;
		int customTypeValue1 = bytes.extractInt(i + tmpRcount);
		tmpRcount += 4;
		int customTypeValue2 = bytes.extractInt(i + tmpRcount);
		tmpRcount += 4;
		String customTypeInfo = bytes.extractString(i + tmpRcount, 33);
		tmpRcount += 33;
		int hostOptions = bytes.extractInt(i + tmpRcount);
		tmpRcount += 4;
		NIVolumeGroupID volumeGroupID = new NIVolumeGroupID(essID,
				bytes.extractInt(i + tmpRcount));
		tmpRcount += 4;
		String portMask = bytes.extractString(i + tmpRcount, 97);
		tmpRcount += 97;

		// skip fields that are not used here
		tmpRcount += 4;
		tmpRcount += 4;
		tmpRcount += 4;
		// Together with the three lines above, this skips 21 bytes before the host name.
		tmpRcount += 9;

		// Only the host name is decoded as UTF-8; the other strings use the default extraction.
		String hostName = bytes.extractString(i + tmpRcount, 33, "utf-8");

		int hostTypeIndex = -1;
		// An empty or null host type keeps the index at -1, so it takes the custom-type path
		// below.
		if (hostType != null && hostType.length() > 0) {
			hostTypeIndex = NIHostConstants.findHostTypeIndex(hostType);
		}

		// host types that are not known need their details passed explicitly
		NISCSIHostImpl iResource;
		if (hostTypeIndex < 0) {
			// The custom values are passed in the order value2 then value1, not the order in which
			// they were read.
			iResource = new NISCSIHostImpl(siscId, hostName, volumeGroupID,
					hostType, "", customTypeInfo, customTypeValue2,
					customTypeValue1, hostOptions);
		} else {
			iResource = new NISCSIHostImpl(siscId, hostName, volumeGroupID,
					hostType, hostOptions);
		}
		iResource.setPortMaskStr(portMask);

		return iResource;
	}

}
