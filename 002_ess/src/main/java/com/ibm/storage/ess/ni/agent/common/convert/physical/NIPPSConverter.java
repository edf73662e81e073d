/*
 * Builds a power-supply FRU resource from the attributes of one RMC resource of class IBM.EssPPS.
 * toResource indexes the attributes by name and converts the identifying strings into a FRU
 * identifier nested inside enclosure and facility identifiers. It then converts the rack and state
 * integers and hands everything to NIPowerSupplyFRUImpl. toSelectString returns null for any
 * identifier.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIPowerSupplyFRU;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIPowerSupplyFRUImpl;

import java.util.Hashtable;

public class NIPPSConverter implements NIResourceConverter {
    private static final Logger logger = NILoggerFactory.getLogger(NIPPSConverter.class);

    /**
     * Resource class and attribute keys. Both MTMS keys differ from the ones the storage-enclosure
     * converter uses ("storageFacilityMTMS" and "rackEnclosureMTMS"), so they cannot be shared
     * across converters.
     */
    public interface Constants {
        String CLASS_NAME = "IBM.EssPPS";

        public interface Attr {
            String SFI_MTMS = "storageFacilityMTMS";
            String ENCLOSURE_MTMS = "rackEnclosureMTMS";

            String SERIAL_NUMBER = "serialNumber";
            String PART_NUMBER = "partNumber";
            String LOCATION_CODE = "locationCode";
            String RACK_NUMBER = "rackNumber";
            String ATTENTION_INDICATOR = "attentionIndicator";
            String STATE = "state";
            String RACK_ID = "rackIdentifier";
            String REQUESTED_STATE = "requestedState";
        }
    }

    /** {@inheritDoc} */
    @Override
    public NIResource toResource(McAttribute[] attributes) throws NIServerException {
        // A null array is logged and rejected with error code 1. An empty array continues, and
        // every lookup then returns null.
        if (attributes == null) {
            logger.error("Attributes were null while querying the NIPPSFRU.");
            throw new NIServerException(1, "Attributes were null while querying the NIPPSFRU.");
        }

        // Values are held as Object, so each lookup below casts back to CtDataType. A missing name
        // yields null, and casting null succeeds, which leaves its handling to NIfromMcConverter.
        // Duplicate names keep the last value, and a null name or value makes Hashtable.put throw.
        Hashtable<String, Object> map = new Hashtable<String, Object>();
        for (int x = 0; x < attributes.length; x++) {
            map.put(attributes[x].getName(), attributes[x].getValue());
        }

        String serialNumber = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.SERIAL_NUMBER));
        String partNumber = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.PART_NUMBER));
        String locationCode = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.LOCATION_CODE));
        String sfiMTMS = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.SFI_MTMS));
        String enclMTMS = NIfromMcConverter.toString((CtDataType) map.get(Constants.Attr.ENCLOSURE_MTMS));
        // The identifier nests three levels: sfiMTMS as the facility, enclMTMS as the enclosure
        // within it, and serial, part and location as the FRU. The NIPowerSupplyFRU interface is
        // passed as the FRU kind.
        NIFRUID id = new NIFRUID(new NIEnclosureID(new NIESSID(sfiMTMS), enclMTMS), serialNumber, partNumber, locationCode, NIPowerSupplyFRU.class);        

        int rackNumber = NIfromMcConverter.toInteger((CtDataType) map.get(Constants.Attr.RACK_NUMBER));
        int state = NIfromMcConverter.toInteger((CtDataType) map.get(Constants.Attr.STATE));
        int rackId = NIfromMcConverter.toInteger((CtDataType) map.get(Constants.Attr.RACK_ID));
        int requestedState = NIfromMcConverter.toInteger((CtDataType) map.get(Constants.Attr.REQUESTED_STATE));
        
        // locationCode travels both inside id and as its own argument. The four int arguments must
        // stay in the constructor's order (rackNumber, state, rackId, requestedState); the
        // compiler cannot catch a swap because they share a type.
        NIPowerSupplyFRUImpl iPPS = new NIPowerSupplyFRUImpl(id, locationCode, rackNumber, state, rackId, requestedState);

        return iPPS;
    }

    /** {@inheritDoc} */
    @Override
    public String toSelectString(NIResourceID resId) throws NIServerException {
        return null;
    }
}
