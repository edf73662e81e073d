/*
 * Turns the attribute array of one IBM.EssFCIC resource into an NIFCICFRU resource. toResource
 * indexes the McAttribute array by attribute name and reads the identifier fields and a few
 * integers through NIfromMcConverter. It passes them to NIFCICFRUImpl. The identifier is an
 * NIFRUID over an NIEnclosureID and NIESSID, built from the image MTMS and the enclosure MTMS.
 * toSelectString always returns null, and only a static logger is shared.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIFCICFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIFCICFRUImpl;

import java.util.Hashtable;

/**
 * Converts Mc-object for the request to get Fibre Card Interface resource.
 */

public class NIFCInterfaceConverter implements NIResourceConverter {
	/**
	 * Interface contains the resource class name and attributes
	 */
	public interface Constants {
		/**
		 * Resource class name whose attributes this converter reads.
		 */
		String CLASS_NAME = "IBM.EssFCIC";

		/**
		 * Keys for the Hashtable lookups. Each must match the attribute name exactly, or the
		 * lookup returns null.
		 */
		interface Attr {
			String STORAGE_FACILITY_MTMS = "storageFacilityMTMS";
			String SFI_MTMS = "storageFacilityImageMTMS";
			String ENCLOSURE_MTMS = "enclosureMTMS";
			String SERIAL_NUMBER = "serialNumber";
			String PART_NUMBER = "partNumber";
			String LOCATION_CODE = "locationCode";
			String RACK_NUMBER = "rackNumber";
			String ATTENTION_INDICATOR = "attentionIndicator";
			String STATE = "state";
			String DA_PAIR = "daPair";
			String INTERFACE_ID = "interfaceIdentifier";
			String SERVICE_STATE = "serviceState";
		}
	}

	private static final Logger logger = NILoggerFactory
			.getLogger(NIFCInterfaceConverter.class);

	/**
	 * {@inheritDoc}<br>
	 * @param attr -  Mc data -  used for further processing
	 * @return NIResource - fibre channel interface card fru 
	 * @exception NIServerException on parse error.
	 */
	@Override
	public NIResource toResource(McAttribute[] attr) throws NIServerException {
		// A null array is rejected before any lookup. An empty array passes, and every field is
		// then read from a null lookup.
		if (attr == null) {
			logger.error("Attributes were null while querying the NIBaffle.");
			throw new NIServerException(1,
					"Attributes were null while querying the NIBaffle.");
		}

		Hashtable<String, CtDataType> attributes = new Hashtable<String, CtDataType>();
		// A repeated attribute name keeps the last value. A null name or value makes Hashtable
		// throw NullPointerException.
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

		// This identifier form takes no PCI location code and is tagged with the NIFCICFRU marker
		// class.
		NIFRUID nifruid = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS),
				enclosureMTMS), serialNumber, partNumber, locationCode,
				NIFCICFRU.class);

		int rackNumber = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.RACK_NUMBER));
		int state = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.STATE));
		int rackPosition = NIfromMcConverter.toInteger(attributes
				.get(Constants.Attr.RACK_NUMBER));

		// locationCode is passed both inside the identifier and as its own field.
		return new NIFCICFRUImpl(nifruid, locationCode, rackNumber, state,
				rackPosition);

	}

	/**
	 * Always return null.
	 * @param iD Resource - ID.

	 * @return select-String.
	 */
	@Override
	public String toSelectString(NIResourceID iD) throws NIServerException {
		// No select string is built for any ID.
		return null;
	}
}
