/*
 * Turns the attribute array of one IBM.EssFanSense resource into a fan sense FRU resource.
 * toResource indexes the McAttribute array by name and reads the identifier fields, rack number
 * and state through NIfromMcConverter. It then builds an NIFanSenseFRUImpl. The key set mirrors
 * the fan converter's, including the storageFacilityMTMS and rackEnclosureMTMS names, but there is
 * no speed value. toSelectString always returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIFanSenseFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIFanSenseFRUImpl;

import java.util.Hashtable;

/**
 * Converts Mc Object for the resource class fan sense fru.
 */
public class NIFanSenseConverter implements NIResourceConverter {

	/**
	 * Resource class name and the attribute keys read for it.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssFanSense";

		/**
		 * Keys for the Hashtable lookups. A name that differs from what the resource reports makes
		 * that field's lookup return null.
		 */
		interface Attr {
			String SFI_MTMS = "storageFacilityMTMS";
			String ENCLOSURE_MTMS = "rackEnclosureMTMS";
			String SERIAL_NUMBER = "serialNumber";
			String PART_NUMBER = "partNumber";
			String LOCATION_CODE = "locationCode";
			String RACK_NUMBER = "rackNumber";
			String ATTENTION_INDICATOR = "attentionIndicator";
			String STATE = "state";
		}
	}

	private static final Logger logger = NILoggerFactory
			.getLogger(NIFanSenseConverter.class);

	@Override
	public NIResource toResource(McAttribute[] attr) throws NIServerException {
		// A null array is rejected before any lookup. An empty array passes and every field is
		// read from a null lookup.
		if (attr == null) {
			logger.error("Attributes were null while querying the NIFanSenseFRU.");
			throw new NIServerException(1,
					"Attributes were null while querying the NIFanSenseFRU.");
		}

		Hashtable<String, CtDataType> attributes = new Hashtable<String, CtDataType>();
		// A repeated name keeps the last value. Hashtable throws NullPointerException on a null
		// name or value.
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

		// The identifier is tagged with the NIFanSenseFRU marker class and carries no PCI location
		// code.
		NIFRUID nifruid = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS),
				enclosureMTMS), serialNumber, partNumber, locationCode,
				NIFanSenseFRU.class);

		int rackNumber = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.RACK_NUMBER));
		int state = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.STATE));

		// Only the identifier, location code, rack number and state are stored. locationCode
		// appears both inside the identifier and as its own field.
		return new NIFanSenseFRUImpl(nifruid, locationCode, rackNumber, state);

	}

	@Override
	public String toSelectString(NIResourceID iD) throws NIServerException {
		// Returns null for every ID; no select string is built.
		return null;
	}
}
