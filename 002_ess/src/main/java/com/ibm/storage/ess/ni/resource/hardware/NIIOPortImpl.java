/*
 * Represents an NIIOPort resource that parses the interface ID, WWPN, topology and port type
 * attributes into numeric fields. getTopologyOption converts the stored topology code through
 * NIOptionConverter.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIIOPort;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIIOPortID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;

import java.util.Hashtable;

public class NIIOPortImpl extends NIAbstractHardwareResource implements
        NIIOPort {

    private static final long serialVersionUID = 1L;

    private int interfaceID;
    /**
     * Held as a signed long parsed from hexadecimal text.
     */
    private long wwpn;
    // topology attr
    private int topology;
    /**
     * 21 for "short wave", otherwise the getEnumVal code of the "Port Type" text. "long wave" is
     * registered as 20 in the static block.
     */
    private int portType;

    private static final String ATTR_INTERFACE_ID = "Interface Identifier";
    private static final String ATTR_WWPN = "WWPN";
    private static final String ATTR_TOPOLOGY = "Topology";
    private static final String ATTR_PORT_TYPE = "Port Type";

    private static final String PORT_TYPE_VALUE_LONG_WAVE = "long wave";
    private static final String PORT_TYPE_VALUE_SHORT_WAVE = "short wave";
    
    static {
        // Only "long wave" goes into the inherited static table; "short wave" is matched directly
        // in setSpecialAttrs instead.
        strToInt.put(PORT_TYPE_VALUE_LONG_WAVE.toLowerCase(), new Integer(20));
    }

    public NIIOPortImpl(NIStorageFacilityID ssid,
            NIHardwareResource parent, boolean active, String displayID,
            Hashtable<String, String> attrs, String[] attrKeysInOrder, boolean deep) {
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder, deep);
    }

    @Override
    public int getTopology() {
        return this.topology;
    }

    @Override
    public NIFabricTopology getTopologyOption() {
        return NIOptionConverter.toNIFabricTopology(topology);
    }

    @Override
    public long getWWPN() {
        return this.wwpn;
    }

    @Override
    protected void buildID() {
        this.rsrcID = new NIIOPortID(sfID, displayID);
    }

    @Override
    public void setSpecialAttrs(Hashtable attrs) {
        this.setCommonAttrs(attrs);

        if (attrs.containsKey(ATTR_INTERFACE_ID)) {
            // parseInt throws NumberFormatException on non-decimal text, so setSpecialAttrs exits
            // without reading the later keys.
            this.interfaceID = Integer.parseInt(getAttrVal(attrs,
                    ATTR_INTERFACE_ID));
        }

        if (attrs.containsKey(ATTR_WWPN)) {
            // Parsed in radix 16, so "1F" gives 31; text that is not hex throws
            // NumberFormatException.
            this.wwpn = Long.parseLong(getAttrVal(attrs,
                    ATTR_WWPN), 16);
        }

        if (attrs.containsKey(ATTR_TOPOLOGY)) {
            this.topology = Integer.parseInt(getAttrVal(attrs,
                    ATTR_TOPOLOGY));
        }

        if (attrs.containsKey(ATTR_PORT_TYPE)) { 
            
            // The comparison ignores case, so "SHORT WAVE" also gives 21.
            if (PORT_TYPE_VALUE_SHORT_WAVE.equalsIgnoreCase(getAttrVal(attrs,
                    ATTR_PORT_TYPE))) {
                this.portType = 21;
            } else {
                this.portType = getEnumVal(getAttrVal(attrs,
                        ATTR_PORT_TYPE));
            }
        }

    }

    @Override
    public int getInterfaceID() {
        return interfaceID;
    }

    @Override
    public int getPortType() {
        return this.portType;
    }
}
