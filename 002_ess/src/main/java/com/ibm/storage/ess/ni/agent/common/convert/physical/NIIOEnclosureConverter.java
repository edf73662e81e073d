/*
 * Builds an NIIOEnclosureImpl from the attribute list of one I/O enclosure resource, which is
 * named either IBM.EssIODrawer or IBM.EssIOBay in Constants. toResource indexes the attributes by
 * name in a typed table and reads each value by the names in Constants.Attr. It falls back to a
 * second MTMS attribute when the managed-system MTMS is absent. The enclosure ID is built from the
 * two MTMS strings before the remaining fields are read. toSelectString returns null.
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
import com.ibm.storage.ess.ni.resource.NIIOEnclosureImpl;

import java.util.Hashtable;

public class NIIOEnclosureConverter implements NIResourceConverter {
	private static final Logger logger = NILoggerFactory.getLogger(NIIOEnclosureConverter.class);

	public NIResource toResource(McAttribute[] attributes)
			throws NIServerException {
		// A null array is logged and rejected with error code 1. An empty array passes and leaves
		// every lookup empty.
		if (attributes == null) {
			logger.error("Attributes were null while querying the NIIOEnclosure.");
			throw new NIServerException(
					1,
					"Attributes were null while querying the NIIOEnclosure.");
		}

		// The table is typed to CtDataType, so lookups need no cast. Duplicate names keep the last
		// value, and a null name or value throws NullPointerException from Hashtable.put.
		Hashtable<String, CtDataType> attrTable = new Hashtable<String, CtDataType>();
		for (int i = 0; i < attributes.length; i++) {
			attrTable.put(attributes[i].getName(), attributes[i].getValue());
		}

		String storageFacilityMTMS = NIfromMcConverter.
				toString(attrTable.get(NIIOEnclosureConverter.Constants.Attr.STORAGE_FACILITY_MTMS));
		
		String managedSystemMTMS = NIfromMcConverter.
				toString(attrTable.get(NIIOEnclosureConverter.Constants.Attr.MANAGED_SYSTEM_MTMS));
		// When the managed-system MTMS converts to null, the storage-facility-image MTMS is tried
		// next. For example, with only storageFacilityImageMTMS present, the enclosure ID pairs
		// storageFacilityMTMS with that value.
		if(managedSystemMTMS == null){
			managedSystemMTMS = NIfromMcConverter.
					toString(attrTable.get(NIIOEnclosureConverter.Constants.Attr.SFI_MTMS));
		}
		
		NIEnclosureID enclosureID = new NIEnclosureID(new NIESSID(storageFacilityMTMS), managedSystemMTMS);

		int processorComplex = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.PROCESSOR_COMPLEX));
		// The single interface identifier is read as one integer and later wrapped in a
		// one-element array, because the constructor takes an int array.
		int transport = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.INTERFACE_ID));
		int enclosureNumber = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.ENCLOSURE_NUMBER));
		String locationCode = NIfromMcConverter.toString(attrTable.get(NIIOEnclosureConverter.Constants.Attr.LOCATION_CODE));
		int numEnclosureSlots = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.NUM_ENCLOSURE_SLOTS));
		int rackNumber = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.RACK_NUMBER));
		String ecLevel = NIfromMcConverter.toString(attrTable.get(NIIOEnclosureConverter.Constants.Attr.EC_LEVEL));
		
		int state = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.STATE));
		int server = NIfromMcConverter.toInteger(attrTable.get(NIIOEnclosureConverter.Constants.Attr.SERVER));
		String logicalName = NIfromMcConverter.toString(attrTable.get(NIIOEnclosureConverter.Constants.Attr.LOGICAL_NAME));

		
		//Allocation order has to match whatever exists in the NIIOEnclosureImpl class.
		NIIOEnclosureImpl ioEnc = new NIIOEnclosureImpl(enclosureID, locationCode, rackNumber,
				ecLevel, enclosureNumber, processorComplex, new int[]{transport},
				numEnclosureSlots, state, server, logicalName);
		return ioEnc;

	}

	/**
	 * No selection string is built; callers receive null.
	 */
	public String toSelectString(NIResourceID resourceID) throws NIServerException {
		return null;
	}

	/**
	 * Both class names are listed here, and toResource reads the same Attr names whichever class
	 * the attributes came from.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssIODrawer";
		String CLASS_NAME_R5 = "IBM.EssIOBay";

		public interface Attr {
			String STORAGE_FACILITY_MTMS             = "storageFacilityMTMS";
			String MANAGED_SYSTEM_MTMS               = "managedSystemMTMS";
			String PROCESSOR_COMPLEX                 = "processorComplex";
			String INTERFACE_ID                      = "interfaceIdentifier";
			String ENCLOSURE_NUMBER                  = "enclosureNumber";
			String LOCATION_CODE                     = "locationCode";
			String NUM_ENCLOSURE_SLOTS               = "numberOfEnclosureSlots";
			String RACK_NUMBER                       = "rackNumber";
			String EC_LEVEL                          = "ecLevel";
			String STATE							 = "state";
			/**
			 * This is the fallback source for the managed-system MTMS, used only when
			 * MANAGED_SYSTEM_MTMS yields null.
			 */
			String SFI_MTMS                          = "storageFacilityImageMTMS";
			String SERVER							 = "server";
			String LOGICAL_NAME                      = "logicalName";
		}
		
	}
}
