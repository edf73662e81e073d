/*
 * Turns the attribute array of one IBM.EssDA resource into a device adapter FRU resource, or into
 * just its identifier. Both toResource and toResourceID first copy the McAttribute array into a
 * Hashtable keyed by attribute name. They then read each value by a key from Constants.Attr and
 * convert it through NIfromMcConverter. The identifier is an NIFRUID nested over an NIEnclosureID
 * and an NIESSID, and both methods build it from the same six fields. No per-call state is kept;
 * only the static logger is shared.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIDeviceAdapterFRUImpl;

import java.util.Hashtable;

/**
 * Converts Mc Object for the resource class Device adapter FRU
 */

public class NIDAConverter implements NIResourceConverter {
	private final static Logger logger = NILoggerFactory
			.getLogger(NIDAConverter.class);

	/**
	 * Interface contains the resource class and attributes
	 * 
	 */
	public interface Constants {
		/**
		 * Resource class name whose attributes this converter reads.
		 */
		String CLASS_NAME = "IBM.EssDA";

		/**
		 * Keys for the Hashtable lookups. Each must match the name returned by
		 * McAttribute.getName() exactly, because a case or spelling mismatch makes get return null
		 * for that field.
		 */
		interface Attr {
			String SFI_MTMS = "storageFacilityImageMTMS";
			String ENCLOSURE_MTMS = "enclosureMTMS";
			String SERIAL_NUMBER = "serialNumber";
			String PART_NUMBER = "partNumber";
			String LOCATION_CODE = "locationCode";
			String STATE = "state";
			String FEATURE_CODE = "featureCode";
			String SERVER = "server";
			String INTERFACE_ID = "interfaceIdentifier";
			String DA_PAIR = "daPair";
			String LOGICAL_NAME = "logicalName";
			String DA_PAIR_TYPE = "daPairType";
			String PCI_LOCATIONCODE = "pciLocationCode";
			String WWN = "WWN";
		}
	}

	@Override
	public NIResource toResource(McAttribute[] attr) throws NIServerException {
		// A null array is rejected before any lookup. An empty array passes, leaving every lookup
		// below to return null, and the result then depends on how NIfromMcConverter treats null.
		if (attr == null) {
			logger.error("Attributes were null while querying the NIDAFRU.");
			throw new NIServerException(1,
					"Attributes were null while querying the NIDAFRU.");
		}

		Hashtable<String, CtDataType> attributes = new Hashtable<String, CtDataType>();
		// Indexing by name makes each later read a single keyed get, whatever order the attributes
		// arrive in. If a name repeats, the later entry replaces the earlier one, and Hashtable
		// throws NullPointerException on a null name or value.
		for (int i = 0; i < attr.length; i++) {
			attributes.put(attr[i].getName(), attr[i].getValue());
		}

		String serialNumber = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.SERIAL_NUMBER));
		String partNumber = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.PART_NUMBER));
		String locationCode = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.LOCATION_CODE));
		String logicalName = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.LOGICAL_NAME));
		String sfiMTMS = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.SFI_MTMS));
		String enclosureMTMS = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.ENCLOSURE_MTMS));

		int state = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.STATE));
		String featureCode = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.FEATURE_CODE));
		int server = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.SERVER));
		// The cast runs before conversion, so a value under interfaceIdentifier that is not a
		// CtArray throws ClassCastException. A missing value casts as null.
		int[] interfaceIDTemp = NIfromMcConverter
				.toIntegerArray((CtArray) attributes
						.get(Constants.Attr.INTERFACE_ID));
		// toInterfaceID must run first, because its converted array, not the raw one, feeds
		// toEnclosureNumber and is also stored in the resource.
		int[] interfaceID = NIMiscConverter.toInterfaceID(interfaceIDTemp);
		int enclosureNumber = NIMiscConverter.toEnclosureNumber(interfaceID);

		int daPair = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DA_PAIR));
		int daPairType = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.DA_PAIR_TYPE));
		String pciLocationCode = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.PCI_LOCATIONCODE));
		String wwn = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.WWN));
		// the rack number is not provided by this resource class
		int rackNumber = 0;

		// Built from the image MTMS, enclosure MTMS, serial, part, location and PCI location codes
		// plus the NIDeviceAdapterFRU marker class, the same arguments toResourceID uses.
		NIFRUID nifruid = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS),
				enclosureMTMS), serialNumber, partNumber, locationCode,
				pciLocationCode, NIDeviceAdapterFRU.class);

		// locationCode and pciLocationCode reach the resource twice: once inside the identifier
		// and once as separate fields.
		return new NIDeviceAdapterFRUImpl(nifruid, locationCode, rackNumber, state,
				enclosureNumber,featureCode, server, interfaceID,daPair, 0, logicalName,
				daPairType, pciLocationCode, wwn);

	}

	@Override
	public String toSelectString(NIResourceID iD) throws NIServerException {
		// Returns null for every ID; no select string is produced.
		return null;
	}

	/**
	 * Builds only the identifier. It reads just the six keys the identifier needs and skips state,
	 * server, interface and pairing values.
	 */
	public NIResourceID toResourceID(McAttribute[] attr)
			throws NIServerException {
		if (attr == null) {
			logger.error("Attributes were null while querying the NINVCFRU.");
			throw new NIServerException(1,
					"Attributes were null while querying the NINVCFRU.");
		}

		Hashtable<String, CtDataType> attributes = new Hashtable<String, CtDataType>();
		for (int i = 0; i < attr.length; i++) {
			attributes.put(attr[i].getName(), attr[i].getValue());
		}

		String serialNumber = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.SERIAL_NUMBER));
		String partNumber = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.PART_NUMBER));
		String locationCode = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.LOCATION_CODE));
		String sfiMTMS = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.SFI_MTMS));
		String enclosureMTMS = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.ENCLOSURE_MTMS));
		String pciLocationCode = NIfromMcConverter.toString(attributes
				.get(Constants.Attr.PCI_LOCATIONCODE));
		
		// Same constructor arguments as nifruid in toResource, so for the same attributes both
		// paths give the identifier the same content.
		return new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS),
				enclosureMTMS), serialNumber, partNumber, locationCode,
				pciLocationCode, NIDeviceAdapterFRU.class);
	}

}
