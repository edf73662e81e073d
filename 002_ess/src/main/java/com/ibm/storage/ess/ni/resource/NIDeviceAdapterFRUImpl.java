/*
 * Holds the properties of one device adapter FRU on top of the id, rack number, state and FRU type
 * passed to NIFRUImpl. Each constructor sets the type of the given or inherited id to
 * NIDeviceAdapterFRU. The constructor that takes an enclosure ID first runs the full plain
 * constructor, then overwrites enclosureID and serviceState. Setters report their own name through
 * addChangedMethod before storing, and toString renders the fields with the interface ID array
 * expanded element by element.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

public class NIDeviceAdapterFRUImpl extends NIFRUImpl implements NIDeviceAdapterFRU {
    
    private static final long serialVersionUID = 1L;
    
    public NIDeviceAdapterFRUImpl (
            NIFRUID id,
            String rackNumber,
            int state,
            int fruType,
            int fruEnclNumber,
            String featureCode, 
            int serverID,
            int[] interfaceID,
            int daPairID,
            int powerState,
            String logicalName,
            int daPairType,
            String pciLocationCode,
            String WWN)
        {
            // The superclass receives id, rackNumber, state and fruType; everything else is stored
            // in this class's own fields.
            super(id, rackNumber, state, fruType);
            this.fruEnclNumber = fruEnclNumber;
            this.featureCode = featureCode;
            this.serverID = serverID;
            this.interfaceID = interfaceID;
            this.daPairID = daPairID;
            this.powerState = powerState;
            // The plain constructor leaves enclosureID null and serviceState 0, so getEssId cannot
            // be used on an object built this way.
            this.enclosureID = null;
            this.logicalName = logicalName;
            this.serviceState = 0;
            this.daPairType = daPairType;
            this.pciLocationCode = pciLocationCode;
            this.WWN = WWN;
            // Sets the type on the id object the caller passed in, so id must be non-null here.
            id.setType(NIDeviceAdapterFRU.class);
        }
        
        /***************************************************************************
         * Constructor.  This constructor takes no arguments, and is needed
         * by the serialization process.
         **************************************************************************/
        public NIDeviceAdapterFRUImpl() {
            // Relies on the inherited id being non-null once the superclass constructor has run;
            // all other fields keep their declared defaults.
            id.setType(NIDeviceAdapterFRU.class);
        } /* --- end NIDeviceAdapterFRUImpl() --- */
        
        /**
         * Constructor that also sets the enclosure ID and service state.
         * The daPairType, WWN and location arguments are not used.
         */ 
        public NIDeviceAdapterFRUImpl (
            NIFRUID id,
            String rackNumber,
            int state,
            int fruType,
            int fruEnclNumber,
            String featureCode, 
            int serverID,
            int[] interfaceID,
            int daPairID,
            int powerState,
            NIEnclosureID enclosureID,
            int daPairType,
            String logicalName,
            String WWN, 
            String location,
            int serviceState)
        {
            // Delegation gives daPairType 0 and pciLocationCode and WWN null, whatever the caller
            // passed; enclosureID and serviceState are then overwritten on the next lines.
            this(id, rackNumber, state, fruType, fruEnclNumber, featureCode, serverID, interfaceID, daPairID, powerState, logicalName, 0, null, null);
            this.enclosureID = enclosureID;
            this.serviceState = serviceState;
            // Repeats the type setting already done by the delegated constructor; the result is
            // the same.
            id.setType(NIDeviceAdapterFRU.class);
        }
        
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU#getEnclosureNumber()
     */
    public int getEnclosureNumber() {
        return this.fruEnclNumber;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU#getFeatureCode()
     */
    public String getFeatureCode() {
        return this.featureCode;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU#getServerID()
     */
    public int getServerID() {
        return this.serverID;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU#getInterfaceID()
     */
    public int[] getInterfaceID() {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // object and in toString.
        return this.interfaceID;
    }

    /**
     * Returns the device adapter pair ID.
     */
    public int getDeviceAdapterPairID() {
        return this.daPairID;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU#getPowerState()
     */
    public int getPowerState() {
        return this.powerState;
    }


    public void setEnclosureNumber(int num) {
        // Each setter in this class records its own name with addChangedMethod before assigning
        // the new value.
        addChangedMethod("setEnclosureNumber");
        this.fruEnclNumber = num;
    }
    
    public void setFeatureCode(String featureCode) {
        addChangedMethod("setFeatureCode");
        this.featureCode = featureCode;
    }

    public void setServerID(int serverID) {
        addChangedMethod("setServerID");
        this.serverID = serverID;
    }
    
    public void setInterfaceID(int[] ints) {
        addChangedMethod("setInterfaceID");
        // Keeps the caller's array reference; null is accepted, and toString then prints
        // interfaceID = null.
        this.interfaceID = ints;
    }
    
    public void setPowerState(int state) {
        addChangedMethod("setPowerState");
        this.powerState = state;
    }
    
    public NIEnclosureID getEnclosureID() {
        return enclosureID;
    }

    public NIESSID getEssId() {
        // Throws NullPointerException when enclosureID is null, which is the case after the plain
        // and no-argument constructors.
        return enclosureID.getESS();
    }

    public String getLogicalName()
    {
        return logicalName;
    }

    public int getServiceState()
    {
        return this.serviceState;
    }
    
    public void setLogicalName(String logicalName)
    {
        addChangedMethod("setLogicalName");
        this.logicalName = logicalName;
    }
    
    public int getDAPairType()
    {
        return this.daPairType;
    }
    
    
    public String getPCILocationCode()
    {
        return pciLocationCode;
    }
    
    public String getWWN()
    {
        return WWN;
    }
    
    public String toString() {
        
        // Stays null when interfaceID is null, which makes the output read interfaceID = null.
        String iidToString = null;
        if (this.interfaceID != null) {
            iidToString = "[";
            // Appends every element but the last with a trailing separator; for {3, 7, 9} the loop
            // builds "[3, 7, " and the step below adds 9 to give "[3, 7, 9]".
            for (int i=0; i<this.interfaceID.length - 1; i++) {
                iidToString = iidToString + this.interfaceID[i] + ", ";
            } if (this.interfaceID.length != 0) {
                // The length check stops an empty array from indexing position -1; an empty array
                // therefore prints as [].
                iidToString = iidToString + this.interfaceID[this.interfaceID.length-1];
            } iidToString = iidToString + "]";
        }
        
        StringBuffer data = new StringBuffer("NIDeviceAdapterFRU: [");
        data.append("id = " + this.id + ", ");
        data.append("rackNumber = " + this.rackNumber + ", ");
        data.append("state = " + this.state + ", ");
        
        data.append("enclosureID = " + this.enclosureID + ", ");
        data.append("logicalName = " + this.logicalName + ", ");
        data.append("daPairID = " + this.daPairID + ", ");
        data.append("serviceState = " + this.serviceState + ", ");
        
        data.append("fruEnclNumber = " + this.fruEnclNumber + ", ");
        data.append("featureCode = " + this.featureCode + ", ");
        data.append("serverID = " + this.serverID + ", ");
        data.append("interfaceID = " + iidToString + ", ");
        data.append("daPairType = " + this.daPairType + ", ");
        
        data.append("pciLocationCode = " + this.pciLocationCode + ", ");
        data.append("WWN = " + this.WWN + ", ");
        data.append("powerState = " + this.powerState + "}");

        return data.toString();
    }
    
    protected String featureCode = null;
    protected String WWN = null;
    protected String logicalName = null;
    protected String pciLocationCode = null;
    protected int[] interfaceID = null;
    /**
     * Returned by getEnclosureNumber and kept separately from enclosureID, which only the
     * enclosure-ID constructor sets.
     */
    protected int fruEnclNumber;
    protected int serverID;
    protected int daPairID;
    protected int powerState;
    /**
     * Only the enclosure-ID constructor can give this a nonzero value; no setter changes it.
     */
    protected int serviceState;
    protected int daPairType;
    protected NIEnclosureID enclosureID = null;
}
