/*
 * Builds a rack-enclosure resource from the attributes of one RMC resource of class IBM.EssRack.
 * toResource indexes the attributes by name and forms a two-level enclosure identifier from the
 * facility and enclosure MTMS. It then converts location, rack number, EC level and rack id into
 * NIRackEnclosureImpl, and applies the battery status last. toSelectString returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIRackEnclosureImpl;

import java.util.Hashtable;

/**
 * Conversion utilities
 */
public class NIRackEnclosureConverter implements NIResourceConverter {
	private static final Logger logger = NILoggerFactory.getLogger(NIRackEnclosureConverter.class);

	/**
	 * Resource class and attribute keys, which lookups must match exactly.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssRack";

		public interface Attr {
			String SFI_MTMS = "storageFacilityMTMS";
			String ENCLOSURE_MTMS = "rackEnclosureMTMS";
			String LOCATION_CODE = "locationCode";
			String RACK_NUMBER = "rackNumber";
			String STATE = "state";
			String EC_LEVEL = "ecLevel";
			String RACK_ID = "rackNumber";
			String BATTERY_STATUS = "rackBatteryStatus";
		}
	}

	/** {@inheritDoc} */
	@Override
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {

		// A null array is logged and rejected with error code 1. An empty array yields an empty
		// map.
		if (attributes == null) {
			logger.error("Attributes were null while querying the NIRackEnclosureFRU.");
			throw new NIServerException(1, "Attributes were null while querying the NIRackEnclosureFRU.");
		}

		// Typed as CtDataType, so lookups need no cast. A repeated name keeps the last value, and
		// a null name or value makes Hashtable.put throw NullPointerException.
		Hashtable<String, CtDataType> map = new Hashtable<String, CtDataType>();
		for (int x = 0; x < attributes.length; x++) {
			map.put(attributes[x].getName(), attributes[x].getValue());
		}

		String sfiMTMS = NIfromMcConverter.toString(map.get(Constants.Attr.SFI_MTMS));
		String enclMTMS = NIfromMcConverter.toString(map.get(Constants.Attr.ENCLOSURE_MTMS));
		// The identifier has only enclosure and facility levels, with no FRU level beneath them.
		NIEnclosureID id = new NIEnclosureID(new NIESSID(sfiMTMS), enclMTMS);

		String locationCode = NIfromMcConverter.toString(map.get(Constants.Attr.LOCATION_CODE));
		int rackNumber = NIfromMcConverter.toInteger(map.get(Constants.Attr.RACK_NUMBER));
		String ecLevel = NIfromMcConverter.toString(map.get(Constants.Attr.EC_LEVEL));
		int rackId = NIfromMcConverter.toInteger(map.get(Constants.Attr.RACK_ID));
		int batteryStatus = NIfromMcConverter.toInteger(map.get(Constants.Attr.BATTERY_STATUS));

		// rackNumber and rackId are adjacent ints, so swapping them compiles silently.
		NIRackEnclosureImpl iRackEnclosure = new NIRackEnclosureImpl(id, locationCode, rackNumber, ecLevel, rackId);
		
		// The constructor has no battery parameter, so the status is applied through the setter
		// before the object is returned.
		iRackEnclosure.setBatteryStatus(batteryStatus);

		return iRackEnclosure;
	}

	/** {@inheritDoc} */
	@Override
	public String toSelectString(NIResourceID resId) throws NIServerException {
		return null;
	}
}
