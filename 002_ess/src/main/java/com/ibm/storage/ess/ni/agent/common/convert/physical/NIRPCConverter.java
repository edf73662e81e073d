/*
 * Builds a rack power-control FRU resource from the attributes of one RMC resource of class
 * IBM.EssRPC. toResource maps the attributes by name and builds a three-level FRU identifier from
 * the facility MTMS, the rack-enclosure MTMS, and the serial, part and location strings. It then
 * adds the rack number, state and feature code. toSelectString returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIPRPCFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIPRPCFRUImpl;

import java.util.Hashtable;

public class NIRPCConverter implements NIResourceConverter {
	private static final Logger logger = NILoggerFactory.getLogger(NIRPCConverter.class);

	/**
	 * Class and attribute keys, matched exactly against the names reported by the resource.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssRPC";

		public interface Attr {
			String SFI_MTMS = "storageFacilityMTMS";
			String RACK_ENCLOSURE_MTMS = "rackEnclosureMTMS";

			String SERIAL_NUMBER = "serialNumber";
			String PART_NUMBER = "partNumber";
			String LOCATION_CODE = "locationCode";
			String RACK_NUMBER = "rackNumber";
			String ATTENTION_INDICATOR = "attentionIndicator";
			String STATE = "state";
			String FEATURE_CODE = "featureCode";
		}
	}

	/** {@inheritDoc} */
	@Override
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {
		// A null array is rejected with error code 1 after logging. An empty one passes, and every
		// field then comes from a null lookup.
		if (attributes == null) {
			logger.error("Attributes were null while querying the NIRPCFRU.");
			throw new NIServerException(1, "Attributes were null while querying the NIRPCFRU.");
		}
		
		// The map holds Object, so each read casts back to CtDataType. A cast of null passes,
		// duplicate names keep the last value, and null names or values make put throw.
		Hashtable<String, Object> map = new Hashtable<String, Object>();
		for (int x = 0; x < attributes.length; x++) {
			map.put(attributes[x].getName(), attributes[x].getValue());
		}
		
		String serialNumber = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.SERIAL_NUMBER));
		String partNumber = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.PART_NUMBER));
		String locationCode = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.LOCATION_CODE));
		String sfiMTMS = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.SFI_MTMS));
		String enclosureMTMS = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.RACK_ENCLOSURE_MTMS));
		
		// Nests the facility identifier inside the enclosure identifier, then adds the FRU
		// strings. NIPRPCFRU.class marks the kind of FRU.
		NIFRUID fruID = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS), enclosureMTMS), serialNumber, partNumber, 
				locationCode, NIPRPCFRU.class);
		
		int rackNumber = NIfromMcConverter.toInteger((CtDataType) map.get(Constants.Attr.RACK_NUMBER));
		int state = NIfromMcConverter.toInteger((CtDataType) map.get(Constants.Attr.STATE));
		// featureCode is kept as a string, unlike the integer rack and state fields.
		String featureCode = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.FEATURE_CODE));
		
		// The constructor takes locationCode again alongside fruID. Its rackNumber and state ints
		// must keep this order.
		return new NIPRPCFRUImpl(fruID, locationCode, rackNumber, state, featureCode);
	}

	/** {@inheritDoc} */
	@Override
	public String toSelectString(NIResourceID resId) throws NIServerException {
		return null;
	}
}
