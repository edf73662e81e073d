/*
 * Builds a storage-enclosure resource from the attributes of one RMC resource of class
 * IBM.EssStorageEnclosure. toResource indexes the attributes by name and forms an enclosure
 * identifier from the facility and enclosure MTMS. It converts the scalar fields through
 * NIfromMcConverter, and turns the one array-valued attribute into interface identifiers through
 * NIMiscConverter. Every value then goes to NIStorageEnclosureImpl in one constructor call.
 * toSelectString returns null for any identifier.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIStorageEnclosureImpl;

import java.util.Hashtable;

public class NIStorageEnclosureConverter implements NIResourceConverter {
    private static final Logger logger = NILoggerFactory.getLogger(NIStorageEnclosureConverter.class);

    /**
     * Resource class and attribute keys. Lookups match these strings exactly, so a key constant's
     * name can be changed freely but not its value.
     */
    public interface Constants {
        String CLASS_NAME = "IBM.EssStorageEnclosure";

        public interface Attr {
            String SFI_MTMS = "storageFacilityImageMTMS";
            String ENCLOSURE_MTMS = "enclosureMTMS";
            String LOCATION_CODE = "locationCode";
            String RACK_NUMBER = "rackNumber";
            String STATE = "state";
            String EC_LEVEL = "ecLevel";
            String ENCLOSUE_NUMBER = "enclosureNumber";
            String FEATURE_CODE = "featureCode";
            String INTERFACE_IDENTIFIERS = "interfaceIdentifier";
            String INTERFACE_ADDRESS = "interfaceAddress";
            String NUM_OF_SLOTS = "numberOfSlots";
            String NUM_OF_DEVICES = "numberOfDevices";
            String DA_PAIR_TYPE = "daPairType";
        }
    }

    /** {@inheritDoc} */
    @Override
    public NIResource toResource(McAttribute[] attributes) throws NIServerException {

        // Only null is rejected, with error code 1 after logging. An empty array passes and every
        // lookup below returns null.
        if (attributes == null) {
            logger.error("Attributes were null while querying the NIIOEnclosure.");
            throw new NIServerException(1, "Attributes were null while querying the NIIOEnclosure.");
        }

        // The map is keyed by attribute name. A later duplicate replaces an earlier one, and
        // Hashtable.put throws NullPointerException for a null name or value.
        Hashtable<String, CtDataType> map = new Hashtable<String, CtDataType>();
        for (int x = 0; x < attributes.length; x++) {
            map.put(attributes[x].getName(), attributes[x].getValue());
        }

        String sfiMTMS = NIfromMcConverter.toString(map.get(Constants.Attr.SFI_MTMS));
        String enclMTMS = NIfromMcConverter.toString(map.get(Constants.Attr.ENCLOSURE_MTMS));
        // Two levels: the facility identifier built from sfiMTMS, wrapped by the enclosure
        // identifier built from enclMTMS.
        NIEnclosureID  id = new NIEnclosureID(new NIESSID(sfiMTMS), enclMTMS);
        String locationCode = NIfromMcConverter.toString(map.get(Constants.Attr.LOCATION_CODE));
        int rackNumber = NIfromMcConverter.toInteger(map.get(Constants.Attr.RACK_NUMBER));

        String ecLevel = NIfromMcConverter.toString(map.get(Constants.Attr.EC_LEVEL));
        int enclosureNumber = NIfromMcConverter.toInteger(map.get(Constants.Attr.ENCLOSUE_NUMBER));
        String featureCode = NIfromMcConverter.toString(map.get(Constants.Attr.FEATURE_CODE));
        // interfaceIdentifier is the only array attribute. Its value is cast to CtArray, which
        // throws ClassCastException if the resource reports a scalar type, then converted to
        // integers and passed through NIMiscConverter.toInterfaceID. A missing attribute gives
        // null, which the cast lets through.
        int[] interfaceIDs = NIMiscConverter.toInterfaceID(NIfromMcConverter.toIntegerArray((CtArray) map
                .get(Constants.Attr.INTERFACE_IDENTIFIERS)));
        // interfaceAddress, by contrast, is read as a single integer.
        int interfaceAddress = NIfromMcConverter.toInteger(map.get(Constants.Attr.INTERFACE_ADDRESS));

        int numberOfSlots = NIfromMcConverter.toInteger(map.get(Constants.Attr.NUM_OF_SLOTS));
        int numberOfDevices = NIfromMcConverter.toInteger(map.get(Constants.Attr.NUM_OF_DEVICES));
        int daPairType = NIfromMcConverter.toInteger(map.get(Constants.Attr.DA_PAIR_TYPE));

        // Eleven arguments, many of them ints: rackNumber, enclosureNumber, interfaceAddress,
        // numberOfSlots, numberOfDevices and daPairType. Their order must match the constructor
        // exactly, because a swap between same-typed arguments still compiles.
        NIStorageEnclosureImpl iStorageEncl = new NIStorageEnclosureImpl(id, locationCode, rackNumber, ecLevel, 
                enclosureNumber, featureCode, interfaceIDs, interfaceAddress, numberOfSlots, numberOfDevices, daPairType);

        return iStorageEncl;
    }

    /** {@inheritDoc} */
    @Override
    public String toSelectString(NIResourceID resId) throws NIServerException {
        return null;
    }
}
