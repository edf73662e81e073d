/*
 * Builds an NIHMCEnclosureImpl from the attribute list of one IBM.EssHMC resource. toResource
 * indexes the attributes by name, then looks up each value with the names in Constants.Attr and
 * converts it through NIfromMcConverter. The enclosure identifier pairs a storage-facility
 * identifier with an enclosure MTMS. toSelectString returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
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
import com.ibm.storage.ess.ni.resource.NIHMCEnclosureImpl;

import java.util.Hashtable;

/**
 * Converter from a IBM.EssHMC registered resource to a NIHMCEnclosure.
 *
 */
public class NIHMCEnclosureConverter implements NIResourceConverter {

	private static final Logger logger = NILoggerFactory.getLogger(NIHMCEnclosureConverter.class);
	
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {
		
		// A null array is logged and rejected with error code 1 before any attribute is read.
		if(attributes == null) {
			logger.error("Attributes were null while querying the NICECEnclosure.");
			throw new NIServerException(1, "Attributes were null while querying the NICECEnclosure.");
		}
		
		// A later attribute with a duplicate name replaces an earlier one. A null name or value
		// makes Hashtable.put throw NullPointerException.
		Hashtable attrTable = new Hashtable();
		for(int i = 0; i < attributes.length; i++) {
			attrTable.put(attributes[i].getName(), attributes[i].getValue());
		}
		
		
		// SFI_MTMS and ENCLOSURE_MTMS hold the same attribute name, so both parts of the enclosure
		// ID receive the same hardwareManagementConsoleMTMS string.
		String ssfiMTMS = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.SFI_MTMS));
		String enclosureMTMS = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.ENCLOSURE_MTMS));
		
		NIEnclosureID enclosureID = new NIEnclosureID(new NIESSID(ssfiMTMS), enclosureMTMS);
		String locationCode = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.LOCATION_CODE));
	    int rackNumber = NIfromMcConverter.toInteger((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.RACK_NUMBER));
		
	    String ecLevel = null;
	    String firmwareLevel= null;
		ecLevel = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.EC_LEVEL));
		firmwareLevel = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.FIRMWARE_LEVEL));
	    
		// The interface identifiers come as a CtArray and are turned into an int array that is
		// passed unchanged to the resource.
		CtArray interfaceIDs = (CtArray)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.INTERFACE_IDS);
		int interfaceIDsIntArray[] = NIfromMcConverter.toIntegerArray(interfaceIDs);
		

		int state = 0; //default value
		// This result is discarded; state is always passed as 0.
		NIfromMcConverter.toInteger((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.STATE));
				
		String hostName = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.HOSTNAME));
		
		int enclosureNumber;
		// The result is held as an Integer and unboxed with intValue(), so a null result here
		// would throw NullPointerException.
		Integer encNumberObj = NIfromMcConverter.toInteger((CtDataType)attrTable.get(NIHMCEnclosureConverter.Constants.Attr.ENCLOSURE_NUMBER));
		enclosureNumber = encNumberObj.intValue();
		
		// The arguments follow the order of the NIHMCEnclosureImpl constructor. Here the hostname
		// sits between the fixed state and the enclosure number.
		NIHMCEnclosureImpl niHMCEncImpl = new NIHMCEnclosureImpl(enclosureID, locationCode, rackNumber, ecLevel, firmwareLevel, interfaceIDsIntArray, state, hostName, enclosureNumber);
        return niHMCEncImpl;
	}

	/**
	 * No selection string is built; callers receive null.
	 */
	public String toSelectString(NIResourceID resourceID) throws NIServerException {
		return null;
	}
	
	/**
	 * CLASS_NAME names the resource class, and Attr holds the table keys. Here the enclosure
	 * number is read from the hardwareManagementConsoleNumber attribute.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssHMC";
		
		public interface Attr {
			String SFI_MTMS              = "hardwareManagementConsoleMTMS";
			String ENCLOSURE_MTMS        = "hardwareManagementConsoleMTMS";
			String LOCATION_CODE         = "hardwareManagementConsoleLocationCode";
			String RACK_NUMBER           = "rackNumber";
			String STATE                 = "state";
			String EC_LEVEL              = "ecLevel";
			String FIRMWARE_LEVEL        = "firmwareLevel";
			String INTERFACE_IDS         = "interfaceIdentifiers";
			String HOSTNAME              = "hostName";
			String ENCLOSURE_NUMBER      = "hardwareManagementConsoleNumber";
		};
	}
}
