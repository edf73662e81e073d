/*
 * Turns the attribute array of one IBM.EssFanTray resource into a fan FRU resource. toResource
 * indexes the McAttribute array by name and reads the identifier fields, rack number, state and
 * fan speed through NIfromMcConverter. It then passes them to NIFanFRUImpl. The identifier is an
 * NIFRUID over an NIEnclosureID and NIESSID. toSelectString always returns null, and only a static
 * logger is shared.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIFanFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIFanFRUImpl;

import java.util.Hashtable;

/**
 * Converts Mc Object for the resource class fan fru.
 * 
 *
 */
public class NIFanConverter implements NIResourceConverter {
	/**
	 * Interface Constants contain the interfaces for the resource class and attributes
	 * 
	 */
	public interface Constants {
		/**
		 * Resource class name whose attributes this converter reads.
		 */
		String CLASS_NAME = "IBM.EssFanTray";

		/**
		 * Unlike the adapter, storage device and card converters, the two MTMS values here are
		 * read from storageFacilityMTMS and rackEnclosureMTMS. The keys must match the names this
		 * resource class reports.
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
			String FAN_SPEED = "fanSpeed";
		}
	}

	private static final Logger logger = NILoggerFactory
			.getLogger(NIFanConverter.class);

	/**
	 * Converts Mc-Data to fan-fru 
	 * @param attr Mc-Data 
	 * @return NIResource a NIResource instance
	 * @exception NIServerException
	 */
	@Override
	public NIResource toResource(McAttribute[] attr) throws NIServerException {
		// A null array is rejected here. An empty array passes, leaving every lookup to return
		// null.
		if (attr == null) {
			logger.error("Attributes were null while querying the NIBaffle.");
			throw new NIServerException(1,
					"Attributes were null while querying the NIBaffle.");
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

		// Storage facility and enclosure values fill the same identifier slots that the other
		// converters fill from image and enclosure MTMS.
		NIFRUID nifruid = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS),
				enclosureMTMS), serialNumber, partNumber, locationCode,
				NIFanFRU.class);

		int rackNumber = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.RACK_NUMBER));
		int state = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.STATE));
		// Fan speed is read as an integer and handed to the resource without scaling.
		int fanSpeed = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.FAN_SPEED));

		// locationCode goes in both inside the identifier and as its own field.
		return new NIFanFRUImpl(nifruid, locationCode, rackNumber, state,
				fanSpeed);

	}
    /**
     * converts from ID to selectString
     * @return always null.
     */
	@Override
	public String toSelectString(NIResourceID iD) throws NIServerException {

		// No select string is built for any ID.
		return null;
	}
}
