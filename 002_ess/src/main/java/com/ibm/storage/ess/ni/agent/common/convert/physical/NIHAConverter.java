/*
 * Builds an NIHostAdapterFRUImpl from the attribute list of one IBM.EssHA resource. toResource
 * first puts every attribute into a table keyed by attribute name. It then reads values out by the
 * names in Constants.Attr and converts them through NIfromMcConverter. From these it builds a FRU
 * identifier nested inside an enclosure identifier and a storage-facility identifier.
 * toSelectString builds no query and returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIHostAdapterFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIHostAdapterFRUImpl;

import java.util.Hashtable;

/**
 * This is a converter to convert from a IBM.EssHA resource to a NIHostAdapterFRU.
 *
 */
public class NIHAConverter implements NIResourceConverter {

	private static final Logger logger = NILoggerFactory.getLogger(NIHAConverter.class);
	
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {
		
		// A null array is logged and rejected with error code 1. An empty array passes this check
		// and leaves a table in which every lookup finds nothing.
		if(attributes == null) {
			logger.error("Attributes were null while querying the NIHostAdapterFRU.");
			throw new NIServerException(1, "Attributes were null while querying the NIHostAdapterFRU.");
		}
		
		// If two attributes share a name, the later one overwrites the earlier. Hashtable rejects
		// null keys and values, so an attribute with a null name or value throws
		// NullPointerException here.
		Hashtable attrTable = new Hashtable();
		for(int i = 0; i < attributes.length; i++) {
			attrTable.put(attributes[i].getName(), attributes[i].getValue());
		}
		
		String serialNumber = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.SERIAL_NUMBER));
		String partNumber = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.PART_NUMBER));
		String locationCode = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.LOCATION_CODE));
		String logicalName = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.LOGICAL_NAME));
		
		String ssfiMTMS = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.SFI_MTMS));
		String enclosureMTMS = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.ENCLOSURE_MTMS));
		
		// The identifier chains the storage-facility-image MTMS, then the enclosure MTMS, then
		// serial, part and location code, and is tagged with the NIHostAdapterFRU class.
		NIFRUID fruID = new NIFRUID(new NIEnclosureID(new NIESSID(ssfiMTMS), enclosureMTMS), serialNumber, partNumber, locationCode, NIHostAdapterFRU.class);
		
		int state = NIfromMcConverter.toInteger((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.STATE));
		String featureCode = NIfromMcConverter.toString((CtDataType)attrTable.get(NIHAConverter.Constants.Attr.FEATURE_CODE));
		
		// The interface identifier arrives as a CtArray, not a scalar, so it is cast and converted
		// to an int array before use.
		CtArray interfaceIdentifiers = (CtArray)attrTable.get(NIHAConverter.Constants.Attr.INTERFACE_ID);
		int interfaceIdentifiersIntArray[] = NIfromMcConverter.toIntegerArray(interfaceIdentifiers);
		// The enclosure number is derived from the interface identifier array rather than read
		// from the ENCLOSURE_NUMBER attribute name.
		int enclosureNumber = NIMiscConverter.toEnclosureNumber(interfaceIdentifiersIntArray);
		
		// The location code goes into the resource twice: once inside fruID and once as its own
		// argument.
		NIHostAdapterFRUImpl niHAFRU = new NIHostAdapterFRUImpl(fruID, locationCode, -1, state, enclosureNumber, featureCode, interfaceIdentifiersIntArray, logicalName);
        return niHAFRU;
	}

	/**
	 * No selection string is built for a resource ID; callers receive null.
	 */
	public String toSelectString(NIResourceID resourceID) throws NIServerException {
		return null;
	}
	
	/**
	 * CLASS_NAME names the resource class this converter handles, and Attr holds the names used as
	 * keys into the attribute table.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssHA";
		
		public interface Attr {
			String SFI_MTMS              = "storageFacilityImageMTMS";
			String ENCLOSURE_MTMS        = "enclosureMTMS";
			String SERIAL_NUMBER         = "serialNumber";
			String PART_NUMBER           = "partNumber";
			String LOCATION_CODE         = "locationCode";
			String ATTENTION_INDICATOR   = "attentionIndicator";
			String STATE                 = "state";
			String ENCLOSURE_NUMBER      = "enclosureNumber";
			String FEATURE_CODE          = "featureCode";
			String INTERFACE_ID          = "interfaceIdentifier";
			String POWER_STATE           = "powerState";
			String LOGICAL_NAME          = "logicalName";
		};
	}
}
