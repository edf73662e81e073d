/*
 * Represents an NIHACard resource that turns the port count, port speed and port type attributes
 * into integer fields exposed by its getters. Its identifier is built from the facility ID and
 * display ID.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHACard;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHACardID;

import java.util.Hashtable;

/**
 * Implementation class of NIHACard.
 *
 */
public class NIHACardImpl extends NIAbstractHardwareResource
    implements NIHACard{

    private static final long serialVersionUID = 1L;
    
    public NIHACardImpl(NIStorageFacilityID ssid, 
                NIHardwareResource parent, 
                boolean active, 
                String displayID, 
                Hashtable<String, String> attrs,
                String[] attrKeysInOrder, boolean deep){
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder, deep);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHACard#getType()
     */
    @Override
    public int getType() {
        return this.type;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHACard#getNumPorts()
     */
    @Override
    public int getNumPorts() {
        return this.portNum;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHACard#getPortSpeed()
     */
    @Override
    public int getPortSpeed() {
        return this.portSpeed;
    }
    
    @Override
    protected void buildID() {
        this.rsrcID = new NIHACardID(sfID, displayID);
    }
    
    // private members
    private int portNum;
    /**
     * Port type code, compared ignoring case: 0 for "short wave", 1 for "long wave", 2 for "short
     * wave lw 10km". Any other text, or no "Port Type" key, leaves the field unchanged, and that
     * value is 0 on a new instance.
     */
    private int type;
    /**
     * Speed code taken from getEnumVal on the "Port Speed" text. The three speed strings are
     * registered for it in the static block below.
     */
    private int portSpeed;
    
    private static final String ATTR_NUM_OF_PORT = "Number Of IO Ports";
    private static final String ATTR_PORT_SPEED = "Port Speed";
    private static final String ATTR_TYPE = "Port Type";
    
    private static final String ATTR_VAL_TYPE_FC_SW = "short wave";
    private static final String ATTR_VAL_TYPE_FC_LW_4KM = "long wave";
    private static final String ATTR_VAL_TYPE_FC_LW_10KM = "short wave lw 10km";
    
    private static final String ATTR_VAL_SPEED_4G = "4 Gb/s";
    private static final String ATTR_VAL_SPEED_8G = "8 Gb/s";
    private static final String ATTR_VAL_SPEED_16G = "16 Gb/s";
    
    // static initialization
    static {
        // Keys are stored lowercased, so "8 Gb/s" goes in as "8 gb/s" mapped to 2. The table is
        // the inherited static one shared with other resource classes, and it is filled when this
        // class is initialized.
        strToInt.put(ATTR_VAL_SPEED_4G.toLowerCase(), new Integer(1));
        strToInt.put(ATTR_VAL_SPEED_8G.toLowerCase(), new Integer(2));
        strToInt.put(ATTR_VAL_SPEED_16G.toLowerCase(), new Integer(3));
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.resource.hardware.NIAbstractHardwareResource#setSpecialAttrs(java.util.Hashtable)
     */
    @Override
    @SuppressWarnings(value = "unchecked")
    public void setSpecialAttrs(Hashtable attrs) {
        // Common attributes are applied before the card-specific keys. Each key below is read only
        // when present, so an absent key keeps the field's earlier value.
        this.setCommonAttrs(attrs);
        
        if (attrs.containsKey(ATTR_NUM_OF_PORT)) {
            this.portNum = getAttrIntVal(attrs, ATTR_NUM_OF_PORT);
        }
        
        if (attrs.containsKey(ATTR_PORT_SPEED)) {
            
            this.portSpeed = getEnumVal(getAttrVal(attrs, ATTR_PORT_SPEED));
        }
        
        if (attrs.containsKey(ATTR_TYPE)) {
            // Example: "Long Wave" fails the first comparison and matches the second, giving 1.
            if (ATTR_VAL_TYPE_FC_SW.equalsIgnoreCase(getAttrVal(attrs,
                ATTR_TYPE))) {
                this.type = 0;
            } else if (ATTR_VAL_TYPE_FC_LW_4KM.equalsIgnoreCase(getAttrVal(
                attrs, ATTR_TYPE))) {
                this.type = 1;
            } else if (ATTR_VAL_TYPE_FC_LW_10KM.equalsIgnoreCase(getAttrVal(
                attrs, ATTR_TYPE))) {
                this.type = 2;
            }            
        }
        
    }
}
