package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareResourceQueryAdapter;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIServiceableEvent;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

/**
 * Common implementation of resource interfaces
 */
public abstract class NIAbstractHardwareResource
    implements NIHardwareResource, Cloneable {

    private static final long serialVersionUID = 1L;

    protected static Logger logger = 
        NILoggerFactory.getLogger(NIAbstractHardwareResource.class);
    
    /**
     * Indicates if the resource posses any children.
     */
    protected boolean isContainer;
    
    /**
     * Indicates if the state of a hardware is combined by checking its childen or part of children's state 
     */
    protected boolean isCombined = false;
    
    /**
     * Identifier of resource being represented at hardware user interface 
     */
    protected String displayID;
    
    /**
     * Name of Resource (e.g. Frame)
     */
    protected String name;
    
    /**
     * Machine type, model and serial of the resource.
     */
    protected String mtms;
    
    /**
     * Serial number of the Machine. 
     */
    protected String serial;
    
    /**
     * Location code of the resource.
     */
    protected String locationCode;
    
    /**
     * State of the resource
     */
    protected int state;
    
    /**
     * HW CallHome Status 
     */
    protected String callHomeStatus;
    
    /**
     * HW number of serviceable event
     */
    protected int seNum;
    
    /**
     * Storage facility ID
     */
    protected NIStorageFacilityID sfID;
    
    /**
     * Parent of the current node 
     */
    protected NIHardwareResource parent;
    
    /**
     * Current node's ID
     */
    protected NIResourceID  rsrcID;
    
    /**
     * Display IDs of the children
     */
    protected String[] childrenIdList;

    /**
     * Children of current hardware resource
     */
    protected List children;
    
    /**
     * Open serviceable events of current hardware resource
     */
    protected List seList;

    /**
     * Call home tagged Open serviceable events of current hardware resource
     */
    protected List callHomeEvents;
    
    /**
     * Customer notify tagged Open serviceable events of current hardware resource
     */
    protected List customerNotifyEvents;
    
    /**
     * Hardware type: Storage System
     */
    public static final String HW_NAME_STORAGE_SYSTEM = "Storage System";
    
    /**
     * Hardware type: Rack
     */
    public static final String HW_NAME_RACK = "Frame";
    
    /**
     * Hardware type: HMC
     */
    public static final String HW_NAME_HMC = "HMC";
    
    /**
     * Hardware type: Node
     */
    public static final String HW_NAME_NODE = "Node";
    
    /**
     * Hardware type: Node Drive
     */
    public static final String HW_NAME_NODE_DRIVE = "Node Drive";
    
    /**
     * Hardware type: Power Supply
     */
    public static final String HW_NAME_DCUPS = "Power Supply";
    
    /**
     * Hardware type: RPC card
     */
    public static final String HW_NAME_RPC_CARD = "RPC card";
    
    /**
     * Hardware type: Battery Service Module
     */
    public static final String HW_NAME_BSM = "Battery Service Module";
    
    /**
     * Hardware type: I/O enclosure
     */
    public static final String HW_NAME_IO_ENCLOSURE = "IO Enclosure";
    
    /**
     * Hardware type: DA card
     */
    public static final String HW_NAME_DA_CARD = "DA card";
    
    /**
     * Hardware type: IO card
     */
    public static final String HW_NAME_HA_CARD = "IO card";
    
    /**
     * Hardware type: IO port
     */
    public static final String HW_NAME_IO_PORT = "IO port";
    
    /**
     * Hardware type: Storage Enclosure
     */ 
    public static final String HW_NAME_STORAGE_ENCLOSURE = "Storage Enclosure";
    
    /**
     * Hardware type: Storage Enclosure Fiber Channel Interface Card
     */
    public static final String HW_NAME_STORAGE_ENCLOSURE_FCIC = "Storage Enclosure Fiber Channel Interface Card";
    
    /**
     * Hardware type: Storage Enclosure Power Supply
     */
    public static final String HW_NAME_STORAGE_ENCLOSURE_PSU = "Storage Enclosure Power Supply";
    
    /**
     * Hardware type: IO enclosure PCIe/SPCN card
     */
    public static final String HW_NAME_IO_ENCLOSURE_PCIE_CARD = "IO enclosure PCIe/SPCN card";
    
    /**
     * Hardware type: Drive
     */
    public static final String HW_NAME_STORAGE_DRIVE = "Drive";
    
    /**
     * Hardware type: Solid State Drive
     */
    public static final String HW_NAME_SSD_DRIVE = "Solid State Drive";
    
    /**
     * Hardware type: SSD Storage Enclosure
     */
    public static final String HW_NAME_SSD_ENCLOSURE = "SSD Storage Enclosure";
    
    /**
     * Hardware type: Solid State Disk
     */
    public static final String HW_NAME_SSD_MODULE = "Solid State Disk";
    
    /**
     * Hardware type: SSD Enclosure Power Supply
     */
    public static final String HW_NAME_SSD_ENCLOSURE_PSU = "SSD Enclosure Power Supply";
    
    /**
     * Hardware type: SSD RAID Controller Card
     */
    public static final String HW_NAME_SSD_CONTROLLER_CARD = "SSD RAID Controller Card";
    
    /**
     * Hardware type: PCIe Card
     */
    public static final String HW_NAME_PCIE_CARD = "PCIe Card";
    
    /** Resource states */
    private static final int HW_STATE_ONLINE = 0;
    /**
     * State codes are not in numeric order: 11 sits between 3 and 4, and 14 follows 8. Add new
     * states by picking an unused number, not by position, since these ints are what getState
     * returns and what the combine utilities compare.
     */
    private static final int HW_STATE_SERVICE_REQUIRED = 1;
    private static final int HW_STATE_SERVICE_REQUIRED_ONLINE = 2; 
    private static final int HW_STATE_SERVICE_REQUIRED_OFFLINE = 3;
    private static final int HW_STATE_SERVICE_REQUIRED_REDUNDANCY_LOSS = 11;
    private static final int HW_STATE_SERVICE_REQUIRED_SINGLE_NODE = 4;
    private static final int HW_STATE_SERVICE_REQUIRED_INSTALL = 5;
    private static final int HW_STATE_SERVICE_IN_PROGRESS = 6;
    private static final int HW_STATE_POWERING_UP = 7;
    private static final int HW_STATE_POWERING_DOWN = 8;
    private static final int HW_STATE_POWERED_DOWN = 14;
    private static final int HW_STATE_POWERED_OFF = 9;
    private static final int HW_STATE_INITIALIZING = 10;
    private static final int HW_STATE_CODE_UPDATE_INITIATED = 12;
    private static final int HW_STATE_NOT_USED = 13;
    
    /**
     * Public sentinel distinct from -1, which getEnumVal returns for an unrecognised state string;
     * callers can tell "not computed" from "unknown text".
     */
    public static final int HW_STATE_NONSENSE = -2;
    
    protected static final String HW_ATTR_COMPONENT_NAME = "Component Name";
    protected static final String HW_ATTR_MTMS = "MTMS";
    protected static final String HW_ATTR_LOCATION_CODE = "Location Code";
    protected static final String HW_ATTR_SERIAL_NUMBER = "Serial Number";
    protected static final String HW_ATTR_STATE = "State";
    protected static final String HW_ATTR_SEVICEABLE_EVENT_NUM = "Number of Open Serviceable Events";
    protected static final String HW_ATTR_CALL_HOME_STATUS = "CallHome Status";

    protected static final String  HW_CONSTANT_CALL_HOME_STATE_ATTEMPTING = "attempting";
    protected static final String  HW_CONSTANT_CALL_HOME_STATE_IDLE = "idle";
    protected static final String  HW_CONSTANT_CALL_HOME_STATE_SUCCESSFUL = "successful";
    protected static final String  HW_CONSTANT_CALL_HOME_STATE_FAILED = "failed";
    protected static final String  HW_CONSTANT_STATE_NORMAL = "Normal";
    protected static final String  HW_CONSTANT_STATE_ONLINE = "Online";
    protected static final String  HW_CONSTANT_STATE_SVC_REQUIRED = "Service Required";
    protected static final String  HW_CONSTANT_STATE_SVC_REQUIRED_ONLINE = "Service Required Online";
    protected static final String  HW_CONSTANT_STATE_SVC_REQUIRED_OFFLINE = "Service Required Offline";
    protected static final String  HW_CONSTANT_STATE_SVC_REQUIRED_REDUNDANCY_LOSS = "Service Required Redundancy Loss";
    protected static final String  HW_CONSTANT_STATE_SVC_REQUIRED_SINGLE_NODE = "Service Required Single Node";
    protected static final String  HW_CONSTANT_STATE_SVC_REQUIRED_INSTALL = "Service Required Install";
    protected static final String  HW_CONSTANT_STATE_SVC_IN_PROGRESS = "Service In Progress";
    protected static final String  HW_CONSTANT_STATE_POWERING_UP = "Powering up";
    protected static final String  HW_CONSTANT_STATE_POWERING_DOWN = "Powering down";
    protected static final String  HW_CONSTANT_STATE_POWERED_DOWN = "Powered down";
    protected static final String  HW_CONSTANT_STATE_POWERED_OFF= "Power off";
    protected static final String  HW_CONSTANT_STATE_INITIALIZING = "Initializing";
    protected static final String  HW_CONSTANT_STATE_CODE_UPDATE_INITIATED = "Code Update Initiated";  
    protected static final String  HW_CONSTANT_STATE_NOT_USED = "Not Used";
    
    /** Hashtable: display string of status ==> state int constant */
    protected static Hashtable strToInt = new Hashtable();
	static {
		// Keys are lower-cased so the lookup in getEnumVal is case-insensitive. Both "Online" and
		// "Normal" map to the same online code.
		strToInt.put(HW_CONSTANT_STATE_ONLINE.toLowerCase(), new Integer(HW_STATE_ONLINE));
		strToInt.put(HW_CONSTANT_STATE_NORMAL.toLowerCase(), new Integer(HW_STATE_ONLINE));
        strToInt.put(HW_CONSTANT_STATE_SVC_REQUIRED_ONLINE.toLowerCase(),new Integer(HW_STATE_SERVICE_REQUIRED_ONLINE));
        strToInt.put(HW_CONSTANT_STATE_SVC_REQUIRED_OFFLINE.toLowerCase(),new Integer(HW_STATE_SERVICE_REQUIRED_OFFLINE));
        strToInt.put(HW_CONSTANT_STATE_SVC_REQUIRED.toLowerCase(), new Integer(HW_STATE_SERVICE_REQUIRED));
        strToInt.put(HW_CONSTANT_STATE_SVC_REQUIRED_REDUNDANCY_LOSS.toLowerCase(), new Integer(HW_STATE_SERVICE_REQUIRED_REDUNDANCY_LOSS));
        strToInt.put(HW_CONSTANT_STATE_SVC_REQUIRED_SINGLE_NODE.toLowerCase(),new Integer(HW_STATE_SERVICE_REQUIRED_SINGLE_NODE));
        strToInt.put(HW_CONSTANT_STATE_SVC_REQUIRED_INSTALL.toLowerCase(),new Integer(HW_STATE_SERVICE_REQUIRED_INSTALL));
        strToInt.put(HW_CONSTANT_STATE_SVC_IN_PROGRESS.toLowerCase(), new Integer(HW_STATE_SERVICE_IN_PROGRESS));
        strToInt.put(HW_CONSTANT_STATE_POWERING_UP.toLowerCase(), new Integer(HW_STATE_POWERING_UP));
        strToInt.put(HW_CONSTANT_STATE_POWERING_DOWN.toLowerCase(), new Integer(HW_STATE_POWERING_DOWN));
        strToInt.put(HW_CONSTANT_STATE_POWERED_DOWN.toLowerCase(), new Integer(HW_STATE_POWERED_DOWN));
        strToInt.put(HW_CONSTANT_STATE_POWERED_OFF.toLowerCase(), new Integer(HW_STATE_POWERED_OFF));
        strToInt.put(HW_CONSTANT_STATE_INITIALIZING.toLowerCase(),new Integer(HW_STATE_INITIALIZING));
        strToInt.put(HW_CONSTANT_STATE_CODE_UPDATE_INITIATED.toLowerCase(),new Integer(HW_STATE_CODE_UPDATE_INITIATED));
        strToInt.put(HW_CONSTANT_STATE_NOT_USED.toLowerCase(),new Integer(HW_STATE_NOT_USED));
	}

    /**
     * Convenience form that always fetches serviceable events.
     */
    public NIAbstractHardwareResource(NIStorageFacilityID sfID, NIHardwareResource parent, boolean isContainer,
            String dispID, Hashtable mh, String[] childrenIdList) {
        this(sfID, parent, isContainer, dispID, mh, childrenIdList, true);
    }
    
    /**
     * Order matters: fields used by the overrides are set first, then setSpecialAttrs reads the
     * attribute table, then buildID uses sfID and displayID, then events are queried by sfID and
     * displayID. Subclass overrides run here before the subclass's own field initialisers, so they
     * must not rely on those.
     */
    public NIAbstractHardwareResource(NIStorageFacilityID sfID, NIHardwareResource parent, boolean isContainer,
            String dispID, Hashtable mh, String[] childrenIdList, boolean fetchCEvents) {
        this.sfID = sfID;
        this.displayID = dispID;
        this.isContainer = isContainer;
        this.childrenIdList = childrenIdList;
        this.parent = parent;
        // Children start empty; they are attached later through addChild, not from childrenIdList.
        children = new ArrayList();
        setSpecialAttrs(mh);
        buildID();
        if (fetchCEvents) {
            getSeviceableEvts();
        }
    }

    
    /**
     * Set the common attributes for specific hardware resource sub class 
     * @param mHash for common attributes 
     */
    protected void setCommonAttrs(Hashtable mHash) {
        // Each field is assigned only when its key is present, so absent keys leave the field at
        // its default (null or 0) rather than overwriting it.
        if (mHash.containsKey(HW_ATTR_COMPONENT_NAME)) {
            name = getAttrVal(mHash, HW_ATTR_COMPONENT_NAME);
        }   
        if (mHash.containsKey(HW_ATTR_MTMS)) {
            mtms = getAttrVal(mHash, HW_ATTR_MTMS);
        }
        
        if (mHash.containsKey(HW_ATTR_LOCATION_CODE)) {
            locationCode = getAttrVal(mHash, HW_ATTR_LOCATION_CODE);
        }
        
        if (mHash.containsKey(HW_ATTR_SERIAL_NUMBER)) {
            serial = getAttrVal(mHash, HW_ATTR_SERIAL_NUMBER);
        }
        
        if (mHash.containsKey(HW_ATTR_SEVICEABLE_EVENT_NUM)) {
            // A present but non-numeric value yields -1.
            seNum = getAttrIntVal(mHash, HW_ATTR_SEVICEABLE_EVENT_NUM);
        }
        
        if(mHash.containsKey(HW_ATTR_STATE)){
            // An unrecognised state string yields -1.
            state = getEnumVal(getAttrVal(mHash, HW_ATTR_STATE));
        }
        
        if(mHash.containsKey(HW_ATTR_CALL_HOME_STATUS)){
            callHomeStatus = getAttrVal(mHash, HW_ATTR_CALL_HOME_STATUS);
        }
    }
    
    /**
     * Set hardware type specific special attributes for the hardware resource
     * @param mHash for special attributes 
     */
    public abstract void setSpecialAttrs (Hashtable mHash);
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public NIStorageFacilityID getSFID() {
        return sfID;
    }
    
    /** 
     * Query HW serviceable events
     */
    protected void getSeviceableEvts () {
        // Cleared first so a failed query leaves seList null. callHomeEvents and
        // customerNotifyEvents are only created when the query returns a list, so they stay null
        // on failure or a null result.
        seList = null;
        try {
            seList = NIHardwareResourceQueryAdapter.getServiceableEvts(sfID, displayID);
            if (null != seList) {
                callHomeEvents = new ArrayList();
                customerNotifyEvents = new ArrayList();
                for (int i =0; i < seList.size(); i++) {
                    NIServiceableEvent event = (NIServiceableEvent)seList.get(i);
                    // Type 0 goes to call-home, type 1 to customer-notify; any other type stays
                    // only in seList.
                    if (0 == event.getType()) {
                        logger.debug_general("Add call home event: " + event);
                        callHomeEvents.add(event);
                    } else if (1 == event.getType()){
                        logger.debug_general("Add customer notify required event: " + event);
                        customerNotifyEvents.add(event);
                    }
                }
            }
        } catch (IOException ioe) {
            logger.debug_general("HW service unavailable ");
            logger.throwable(ioe);
        } catch (Exception e) {
            logger.debug_general("Failed to get serviceable events");
            logger.throwable(e);
        }
    }
    
    /** 
     * Maps a state display string to its state constant, -1 if unknown.
     */
    protected int getEnumVal(String s) {
        // Null or unknown strings map to -1, not HW_STATE_NONSENSE.
        if((s != null) && strToInt.containsKey(s.toLowerCase())){
            return ((Integer)strToInt.get(s.toLowerCase())).intValue();    
        } else {
            return -1;
        }
    }
    
    /** 
     * Builds the resource ID from the storage facility ID and display ID.
     */
    protected void buildID() {
        rsrcID = new NIHardwareResourceID(sfID,displayID);
    }
    
    
    
    /**
     * Get the specific attribute value string
     * @param mHash for special attributes
     * @param key the key name 
     */
    protected String getAttrVal(Hashtable mHash, String key) {
        if(mHash.containsKey(key)) {
            // Throws NullPointerException if mHash is null; a present key always holds a non-null
            // value in a Hashtable.
            return mHash.get(key).toString();
        } else {
            return null;
        }
    }
    
    /**
     * Get the specific attribute value integer
     * @param mHash for special attributes
     * @param key the key name 
     */
    protected int getAttrIntVal(Hashtable mHash, String key) {
        if(mHash.containsKey(key)) {
            try {
                return Integer.parseInt(mHash.get(key).toString());  
            } catch (NumberFormatException ne) {
                logger.debug_general("Failed to parse int value for" + key);
                return -1;
            }
        } else {
            return -1;
        }
    }
    
    /**
     * Get the specific attribute value calendar
     * @param mHash for special attributes
     * @param key the key name 
     */
    protected Calendar getAttrDateVal(Hashtable mHash, String key, DateFormat df) {
        // Returns null when the key is absent or the value cannot be parsed.
        Calendar c = null;
        try{
            if(mHash.containsKey(key)){
                c  = Calendar.getInstance();
                c.setTime(df.parse(mHash.get(key).toString()));                    
            }        
            } catch (ParseException pe){
                logger.debug_general("Invalid install time");
                c = null;
            }
            return c;        
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public int getServiceableEventNum() {
        return seNum;
    }
    
    /** 
     * @return the display ID of the resource
     */
    public String getDisplayID() {
        return displayID;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public String getComponentName() {
        return name;
    }
    
    /** 
     * @return true if the resource has children
     */
    public boolean isContainer() {
        return isContainer;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public NIHardwareResource getParent() {
        return parent;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public int getState() {
        return state;
    }
    
    /** 
     * @return the call home status of the resource
     */
    public String getCallHomeStatus() {
    	return callHomeStatus;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public String getLocationCode() {
        return locationCode;        
    }
    /** 
     * {@inheritDoc}
     */
    @Override
    public String getSerial() {
        return serial;
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public NIResourceID getID() {
        return rsrcID;
    }
    
    /** 
     * Adds a child resource, ignoring null.
     */
    public void addChild(NIHardwareResource child) {
        // Re-creates the list if a subclass or clone left it null.
        if (children == null) {
            children = new ArrayList();
        }
        if (child != null) {
            children.add(child);
        }
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public List getChildren() {
        return children;        
    }
    
    /** 
     * Sets the parent of this resource.
     */
    public void setParent(NIHardwareResource parent) {
        this.parent = parent;
        
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public String[] getChildrenIdList() {
        return childrenIdList;
        
    }
    
    /** 
     * Sets the children ID list.
     * @param childrenIdList - the children ID list 
     * @return the input children ID list
     */
    public String[] setChildrenIdList(String[] childrenIdList) {
        this.childrenIdList = childrenIdList;
        return this.childrenIdList;
    }
    
    /**
     * Clones this instance using the super class clone method. 
     * @return the clone
     */
    @Override
    public Object clone() {
        try {
        	// Shallow copy: the clone shares children, event lists, parent and the childrenIdList
        	// array with the original.
        	return super.clone();        	
        } catch (CloneNotSupportedException e) {
        	logger.throwable(e);
        	return null;
        }
    }
    
    @Override
    public List getCallHomeEvents() {
        return callHomeEvents;
    }
    
    @Override
    public List getCustomerNotifyEvents() {
        return customerNotifyEvents;
    }

    /**
     * @return this resource as the only element
     */
    public NIHardwareResource[] getCombinedHardwareResource() {
        // Default: a resource's combined view is just itself; subclasses override to return a
        // related resource whose state they recompute.
        NIHardwareResource[] hwResources = new NIHardwareResource[1];
        hwResources[0] = this;
        return hwResources;
    }
    
    /**
     * Set the state of the hardware resource
     * @param state to be set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @return true if the state of this hardware resource is combined by checking its childen or part of children's state
     * false otherwise 
     */
    public boolean isCombined() {
        return isCombined;
    }

    /**
     * @param isCombined sets the isCombined value
     */
    protected void setCombined(boolean isCombined) {
        this.isCombined = isCombined;
    }
}
