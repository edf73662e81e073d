/*
 * Represents an NIHMC resource. setSpecialAttrs copies the LIC level, HMC number, LAN IP, host
 * name and four access or connection settings from the attribute table, and sets a fixed LIC
 * release. getAddress resolves the stored IP on demand, and getLocation reports the parent rack
 * only for HMC number 1. getCombinedHardwareResource checks the routing table to decide whether
 * the other HMC gets state 3.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHMC;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHMCID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIRackID;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * Implementation class of NIHMC.
 * 
 */

public class NIHMCImpl extends NIAbstractHardwareResource implements NIHMC {

    private static final long serialVersionUID = 1L;

    @Override
    public void setSpecialAttrs(Hashtable attrs) {
        // fixed release value for HMCs
        this.licRelease = "R7.3";

        // Each optional key below is copied only when present, so a missing key keeps the value
        // from an earlier call.
        this.setCommonAttrs(attrs);

        if (attrs.containsKey(HMC_ATTR_HMC_NUM)) {
            this.hmcNum = getAttrIntVal(attrs, HMC_ATTR_HMC_NUM);
        }
        if (attrs.containsKey(HMC_ATTR_LIC_BUNDLE)) {
            this.licBundle = getAttrVal(attrs, HMC_ATTR_LIC_BUNDLE);
        }
        
        if (attrs.containsKey(HMC_ATTR_LAN_IP)) {
            this.ip = getAttrVal(attrs, HMC_ATTR_LAN_IP);
        }
        
        if (attrs.containsKey(HMC_ATTR_HOST_NAME)) {
            this.hostname = getAttrVal(attrs, HMC_ATTR_HOST_NAME);
        }
        
        if (attrs.containsKey(HMC_ATTR_WUI_ACCESS)) {
            // The four access and connection values pass through getEnumVal. The "allowed" and
            // "disallowed" strings are registered for it in this class's static block.
            this.wuiAccess = getEnumVal(getAttrVal(attrs, HMC_ATTR_WUI_ACCESS));
        }
        
        if (attrs.containsKey(HMC_ATTR_MODEM_ACCESS)) {
            this.modemAccess = getEnumVal(getAttrVal(attrs,
                    HMC_ATTR_MODEM_ACCESS));
        }
        
        if (attrs.containsKey(HMC_ATTR_COMMAND_ACCESS)) {
            this.cmdAccess = getEnumVal(getAttrVal(attrs,
                    HMC_ATTR_COMMAND_ACCESS));
        }
        
        if (attrs.containsKey(HMC_ATTR_VPN_CONN)) {
            this.vpnConnection = getEnumVal(getAttrVal(attrs,
                    HMC_ATTR_VPN_CONN));
        }
    }

    public NIHMCImpl(NIStorageFacilityID ssid, NIHardwareResource parent,
            boolean active, String displayID, Hashtable<String, String> attrs,
            String[] attrKeysInOrder, boolean deep) {
        super(ssid, parent, active, displayID, attrs, attrKeysInOrder, deep);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getLocation()
     */
    @Override
    public NIRackID getLocation() {
        // Only HMC number 1 with a parent reports a location. The parent's ID is cast to NIRackID,
        // so a parent whose ID is another type throws ClassCastException; HMC 2 and unparented
        // HMCs return null.
        return (this.hmcNum == 1 && parent != null) ? (NIRackID) parent.getID()
                : null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getAddress()
     */
    @Override
    public InetAddress getAddress() {
        InetAddress addr = null;

        try {
            // getByName accepts a literal address or a host name, and a name triggers a lookup. A
            // failed lookup is logged and becomes a null result rather than an exception.
            addr = InetAddress.getByName(this.ip);
        } catch (UnknownHostException e) {
            // won't happen for a legal IP
            logger.debug_general("Invalid HMC IP address");
            addr = null;
        }

        return addr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getLICBundle()
     */
    @Override
    public String getLICBundle() {
        return this.licBundle;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getLICRelease()
     */
    @Override
    public String getLICRelease() {
        return this.licRelease;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getModemAccess()
     */
    @Override
    public int getModemAccess() {
        return this.modemAccess;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getWUIAccess()
     */
    @Override
    public int getWUIAccess() {
        return this.wuiAccess;
    }

    @Override
    public int getVPNConnection() {
        return this.vpnConnection;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getCmdAccess()
     */
    @Override
    public int getCmdAccess() {
        return this.cmdAccess;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.hardware.NIHMC#getHMCNum()
     */
    @Override
    public int getHMCNum() {
        return this.hmcNum;
    }

    @Override
    public String getHostName() {
        return this.hostname;
    }
    
    // private members
    private String licBundle;
    /**
     * Set to the same constant on every setSpecialAttrs call, whatever the attributes hold.
     */
    private String licRelease;
    /**
     * Decides both getLocation's result and which routing name the combine step checks. It stays 0
     * until an "HMC Number" key is read.
     */
    private int hmcNum;
    private int modemAccess;
    private int wuiAccess;
    private int cmdAccess;
    private int vpnConnection;
    private String ip;
    private String hostname;

    private static final String HMC_ATTR_LIC_BUNDLE = "LIC Level";
    private static final String HMC_ATTR_HMC_NUM = "HMC Number";
    private static final String HMC_ATTR_WUI_ACCESS = "WUI Access";
    private static final String HMC_ATTR_MODEM_ACCESS = "Modem Access";
    private static final String HMC_ATTR_COMMAND_ACCESS = "Command Access";
    private static final String HMC_ATTR_VPN_CONN = "VPN Connection";
    private static final String HMC_ATTR_LAN_IP = "LAN IP";
    private static final String HMC_ATTR_HOST_NAME = "Hostname";

    private static final String ATTR_VAL_ALLOWED = "allowed";
    private static final String ATTR_VAL_DISALLOWED = "disallowed";

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.resource.hardware.NIAbstractHardwareResource#buildID()
     */
    @Override
    protected void buildID() {
        this.rsrcID = new NIHMCID(sfID, displayID);
    }

    // static initialization
    static {
        // Maps "allowed" to 0 and "disallowed" to 1 in the inherited static table when this class
        // is initialized.
        strToInt.put(ATTR_VAL_ALLOWED.toLowerCase(), new Integer(0));
        strToInt.put(ATTR_VAL_DISALLOWED.toLowerCase(), new Integer(1));
    }

    @Override
    public NIHardwareResource[] getCombinedHardwareResource() {
        NIHardwareResource[] hwResources = new NIHardwareResource[1];

        hwResources[0] = this;
        
        String hmcName1 = "HMC1";
        String hmcName2 = "HMC2";
        
        // Any number other than 1, including 0 when no "HMC Number" was read, is treated as
        // "HMC2".
        String hmcName = (this.getHMCNum() == 1) ? hmcName1 : hmcName2;

        // For an HMC other than this server, mark the state when it has no
        // routing entry or both its primary and secondary servers are offline.
        if (!hmcName.equalsIgnoreCase(
                NIMessageRouterMetaData.getEssServerName())) {
            
            // Runs only when the chosen name differs, ignoring case, from the running server's
            // name; this server's own HMC keeps its state. The entry is looked up by that same
            // name, e.g. "HMC2".
            NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get(hmcName);
            
            if (entry == null) {
                // The field is written directly rather than through setState. A missing entry and
                // an entry with neither server online both give 3.
                this.state = 3;
            } else if (entry.isEssOnline() || entry.isSecondaryEssOnline()) {
                //Don't change the state 
            } else {
                this.state = 3;
            }
        }
        
        // The resource is flagged combined on every path, and the returned array holds only this
        // object.
        this.setCombined(true);
        return hwResources;
    }
}
