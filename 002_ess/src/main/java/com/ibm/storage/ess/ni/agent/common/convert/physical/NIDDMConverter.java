/*
 * Turns the attribute array of one IBM.EssDDM resource into a storage device FRU resource.
 * toResource indexes the McAttribute array by name and reads fields from Constants.Attr through
 * NIfromMcConverter. It builds one NIEnclosureID that is used twice: nested inside the NIFRUID and
 * passed to the resource on its own. Two values are derived rather than copied: the array site ID,
 * left null for -1, and the encryption flag, true only for 1. toSelectString produces nothing, and
 * only the static logger is shared.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIStorageDeviceFRUImpl;

import java.util.Hashtable;

/**
 * Converts Mc object for the resource class DDMFRU.
 */

public class NIDDMConverter implements NIResourceConverter {
	/**
	 * Interface Constants contains resource class name and attributes.
	 *
	 */
	public interface Constants {
		/**
		 * Resource class name whose attributes this converter reads.
		 */
		String CLASS_NAME = "IBM.EssDDM";

		/**
		 * Keys for the Hashtable lookups. A name that differs from what McAttribute.getName()
		 * returns yields null for that field.
		 */
		interface Attr {
			String SFI_MTMS = "storageFacilityImageMTMS";
			String ENCLOSURE_MTMS = "enclosureMTMS";
			String LOCATION_CODE = "locationCode";
			String RACK_NUMBER = "rackNumber";
			String ENCLOSURE_NUMBER = "enclosureNumber";
			String PART_NUMBER = "partNumber";
			String SERIAL_NUMBER = "serialNumber";
			String EC_LEVEL = "ecLevel";
			String FIRMWARE_LEVEL = "firmwareLevel";
			String DA_PAIR = "daPair";
			String DUAL_LOOP = "dualLoop";
			String INTERFACE_ID = "interfaceIdentifier";
			String DISK_FAMILY_TYPE = "ddmFamily";
			String DISK_CAPACITY = "diskCapacity";
			String DISK_RPM = "diskRPM";
			String DISK_INTERFACE_TYPE = "diskInterfaceType";
			String DISK_INTERFACE_RATE = "diskInterfaceRate";
			String DISK_USAGE = "diskUsage";
			String DISK_CLASS = "diskClass";
			String ARRAY_SITE = "arraySite";
			String ARRAY_SITE_POSITION = "arraySitePosition";
			String MIGRATION_DISK_SN = "migrationDiskSerialNumber";
			String TEMPERATURE_STATUS = "temperatureStatus";
			String STATE = "state";
			String SERVICE_STATE = "serviceState";
			String DDM_NAME = "ddmname";
			String DATA_ENCRYPTION = "dataEncryption";
			String DISK_FORM_FACTOR = "diskFormFactor";
			String DA_PAIR_TYPE = "daPairType";
		}
	}

	private static final Logger logger = NILoggerFactory
			.getLogger(NIDDMConverter.class);

	/**
	 * converts from Mc-Data to NI resource
	 * @param  attr Mc-Data
	 * @return Resource - NIStorageDeviceFRUImpl based on attributes/fields

	 * @exception NIServerException on parse Error.
	 */
	@Override
	public NIResource toResource(McAttribute[] attr) throws NIServerException {
		// A null array is rejected here. An empty array passes and leaves every lookup below
		// returning null.
		if (attr == null) {
			logger.error("Attributes were null while querying the NIDDMFRU.");
			throw new NIServerException(1,
					"Attributes were null while querying the NIDDMFRU.");
		}

		Hashtable<String, CtDataType> attributes = new Hashtable<String, CtDataType>();
		// Later entries with a repeated name replace earlier ones. Hashtable throws
		// NullPointerException if a name or value is null.
		for (int i = 0; i < attr.length; i++) {
			attributes.put(attr[i].getName(), attr[i].getValue());
		}

		String partNumber = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.PART_NUMBER));
		String serialNumber = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.SERIAL_NUMBER));
		String locationCode = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.LOCATION_CODE));
		String sfiMTMS = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.SFI_MTMS));
		String enclosureMTMS = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.ENCLOSURE_MTMS));

		// Built once: the same instance goes into the NIFRUID and into the resource constructor as
		// the enclosure ID.
		NIEnclosureID enclosureID = new NIEnclosureID(new NIESSID(sfiMTMS),
				enclosureMTMS);

		// Unlike the device adapter identifier, this NIFRUID form takes no PCI location code.
		NIFRUID nifruid = new NIFRUID(enclosureID, serialNumber, partNumber,
				locationCode, NIStorageDeviceFRU.class);

		String ecLevel = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.EC_LEVEL));
		String firmwareLevel = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.FIRMWARE_LEVEL));
		int rackNumber = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.RACK_NUMBER));
		int enclosureNumber = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.ENCLOSURE_NUMBER));
		int daPair = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DA_PAIR));
		int dualLoop = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DUAL_LOOP));
		// A value under interfaceIdentifier that is not a CtArray fails this cast with
		// ClassCastException; a missing value casts as null.
		int[] interfaceIDTemp = NIfromMcConverter
				.toIntegerArray((CtArray) attributes
						.get(Constants.Attr.INTERFACE_ID));
		// Only the array returned by toInterfaceID reaches the resource; the raw attribute array
		// is discarded.
		int[] interfaceID = NIMiscConverter.toInterfaceID(interfaceIDTemp);

		String diskFamily = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.DISK_FAMILY_TYPE));
		int diskCapacity = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DISK_CAPACITY));
		int rpm = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DISK_RPM));
		int diskClass = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DISK_CLASS));
		String interfaceType = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.DISK_INTERFACE_TYPE));
		int interfaceRate = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DISK_INTERFACE_RATE));
		int diskUsage = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DISK_USAGE));
		int arraySite = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.ARRAY_SITE));
		// For example, arraySite 5 gives NIArraySiteID(ESSID of sfiMTMS, 5), while -1 passes null
		// to the resource.
		NIArraySiteID niArraySiteID = null;
		if (arraySite != -1) {
			// -1 represents invalid array site id
			niArraySiteID = new NIArraySiteID(new NIESSID(sfiMTMS), arraySite);
		}
		// Read and passed on even when the array site ID is null, so a position value does not
		// imply a site is set.
		int niArraySitePosition = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.ARRAY_SITE_POSITION));
		String migrationDiskSerialNumber = NIfromMcConverter
				.toString(attributes.get(Constants.Attr.MIGRATION_DISK_SN));
		int temperatureStatus = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.TEMPERATURE_STATUS));
		int state = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.STATE));
		int serviceState = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.SERVICE_STATE));
		String ddmName = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.DDM_NAME));
		// Only the exact value 1 yields true; 0, 2 or -1 all give false.
		boolean dataEncryption = NIfromMcConverter
				.toInteger(attributes.get(Constants.Attr.DATA_ENCRYPTION)) == 1 ? true
				: false;
		int diskFormFactor = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DISK_FORM_FACTOR));
		int daPairType = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DA_PAIR_TYPE));
		// Argument order must match the NIStorageDeviceFRUImpl constructor exactly. Many
		// neighbouring parameters are plain ints (diskCapacity, rpm, interfaceRate, diskUsage,
		// diskClass), so a swap would still compile but store values in the wrong fields.
		// serialNumber is passed both inside nifruid and on its own.
		return new NIStorageDeviceFRUImpl(nifruid, locationCode, rackNumber,
				state, enclosureNumber, enclosureID, daPair, interfaceID,
				diskCapacity, rpm, interfaceType, interfaceRate, diskUsage,
				diskClass, niArraySitePosition, niArraySiteID, serialNumber,
				dualLoop, migrationDiskSerialNumber, temperatureStatus,
				serviceState, ddmName, diskFamily, ecLevel, firmwareLevel,
				dataEncryption, diskFormFactor, daPairType);
	}

	/**
	 * converts from Resource's id selectString
	 * @param  iD Resource ID
	 * @return selectString - always null

	 * @exception NIServerException does not throws any exception.
	 */
	@Override
	public String toSelectString(NIResourceID iD) throws NIServerException {
		// Returns null for every ID; no select string is produced.
		return null;
	}
}
