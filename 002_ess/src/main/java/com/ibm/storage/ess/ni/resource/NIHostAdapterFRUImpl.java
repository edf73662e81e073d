/*
 * Holds one host adapter FRU: its enclosure link, logical name, feature code, interface numbers,
 * port count, manufacturing number and three flags. These sit on top of the identity, rack and
 * state kept by NIFRUImpl. Each constructor tags the shared NIFRUID with the NIHostAdapterFRU
 * interface type. Each setter passes its own name to addChangedMethod before it assigns. toString
 * flattens everything, including the interface array, into one line.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIHostAdapterFRU;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * Implementation for NIHostAdapterFRU
 */
public class NIHostAdapterFRUImpl extends NIFRUImpl implements
		NIHostAdapterFRU {

	private static final long serialVersionUID = 1L;
	/**
	 * No constructor assigns this field; only setEnclosureID fills it, and getEssId reads through
	 * it.
	 */
	protected NIEnclosureID enclosureID;
	protected String logicalName;
	protected boolean fastLoadSupported;
	protected int fruEnclosureNumber;
	protected String featureCode;
	/** -- the numbers of the interfaces connected to this adapter */
    protected int[] interfaceID;
    /**
     * numberOfPorts, mfgNumber and fenced have no setters, so only the constructors that take them
     * give them non-default values; the other constructors leave them null or false.
     */
    protected String numberOfPorts;
    protected String mfgNumber;
    protected boolean cuirSupported;
    protected boolean fenced;

    /**
     * Creates a fully initialized host adapter FRU.
     * 
     * @param id
     * @param location
     * @param rackNumber
     * @param state
     */
    public NIHostAdapterFRUImpl(NIFRUID id, String location, int rackNumber, int state,
    		int fruEnclosureNumber, String featureCode, int[] interfaceID,
    		int dummy, String logicalName){
    	
    	// The superclass stores the identity, location, rack and state first, because the id is
    	// tagged afterwards and must already be in place.
    	super(id, location, rackNumber, state);
    	this.fruEnclosureNumber = fruEnclosureNumber;
    	this.featureCode = featureCode;
    	this.interfaceID = interfaceID;
    	// Values this constructor does not take are reset to null or false so that its state
    	// matches the other constructors.
    	this.numberOfPorts = null;
    	this.mfgNumber = null;
    	this.fastLoadSupported = false;
    	this.cuirSupported = false;
    	this.fenced = false;
    	this.logicalName = logicalName;
    	// This mutates the caller's NIFRUID object, so the id passed in carries the host adapter
    	// type from then on.
    	id.setType(NIHostAdapterFRU.class);
    }
    
    /**
     * Creates uninitialized host adapter FRU.
     */
    public NIHostAdapterFRUImpl(){
    	
    	// The id used here must already exist after the implicit superclass constructor; every
    	// other field keeps its Java default (null, 0 or false).
    	id.setType(NIHostAdapterFRU.class);
    }

    /**
     * Creates a fully initialized host adapter FRU.
     * 
     * @param id
     * @param location
     * @param rackNumber
     * @param state
     */
    public NIHostAdapterFRUImpl(NIFRUID id, String location, int rackNumber, int state,
    		int fruEnclosureNumber, String featureCode, int[] interfaceID,
    		String logicalName){
    	
    	super(id, location, rackNumber, state);
    	this.fruEnclosureNumber = fruEnclosureNumber;
    	this.featureCode = featureCode;
    	this.interfaceID = interfaceID;
    	this.numberOfPorts = null;
    	this.mfgNumber = null;
    	this.fastLoadSupported = false;
    	this.cuirSupported = false;
    	this.fenced = false;
    	this.logicalName = logicalName;
    	id.setType(NIHostAdapterFRU.class);
    }
    
    /**
     * Creates a fully initialized host adapter FRU.
     * 
     * @param id
     * @param location
     * @param rackNumber
     * @param state
     */
    public NIHostAdapterFRUImpl(NIFRUID id, String location, int rackNumber, int state,
    		int fruEnclosureNumber, String featureCode, int[] interfaceID,
    		int dummy, String numberOfPorts, String mfgNumber, boolean fastLoadSupported,
    		boolean cuirSupported, boolean fenced){
    	
    	// This variant takes port, manufacturing and flag values but never assigns logicalName,
    	// which stays null.
    	super(id, location, rackNumber, state);
    	this.fruEnclosureNumber = fruEnclosureNumber;
    	this.featureCode = featureCode;
    	this.interfaceID = interfaceID;
    	this.numberOfPorts = numberOfPorts;
    	this.mfgNumber = mfgNumber;
    	this.fastLoadSupported = fastLoadSupported;
    	this.cuirSupported = cuirSupported;
    	this.fenced = fenced;
    	id.setType(NIHostAdapterFRU.class);
    }
    
    /**
     * Creates a fully initialized host adapter FRU.
     * 
     * @param id
     * @param location
     * @param rackNumber
     * @param state
     */
    public NIHostAdapterFRUImpl(NIFRUID id, String location, int rackNumber, int state,
    		int fruEnclosureNumber, String featureCode, int[] interfaceID,
    		String numberOfPorts, String mfgNumber, boolean fastLoadSupported,
    		boolean cuirSupported, boolean fenced){
    	
    	// Delegating with an empty logical name already sets the first seven values and resets the
    	// rest. The assignments below repeat those values and then replace the port, manufacturing
    	// and flag fields.
    	this(id, location, rackNumber, state, fruEnclosureNumber, featureCode,
        		interfaceID, "");
    	this.fruEnclosureNumber = fruEnclosureNumber;
    	this.featureCode = featureCode;
    	this.interfaceID = interfaceID;
    	this.numberOfPorts = numberOfPorts;
    	this.mfgNumber = mfgNumber;
    	this.fastLoadSupported = fastLoadSupported;
    	this.cuirSupported = cuirSupported;
    	this.fenced = fenced;
    	id.setType(NIHostAdapterFRU.class);
    }
    
	public int getFRUEnclosureNumber() {

		return fruEnclosureNumber;
	}

	public String getFeatureCode() {

		return featureCode;
	}

	/**
	 * The stored array itself is returned, not a copy, so changes the caller makes to it show up
	 * in this object.
	 */
	public int[] getInterfaceID() {

		return interfaceID;
	}

	public void setFRUEnclosureNumber(int fruEnclosureNumber) {
				
		// The setter's own name is recorded before the field changes; the other setters in this
		// class follow the same pattern.
		addChangedMethod("setFRUEnclosureNumber");
		this.fruEnclosureNumber = fruEnclosureNumber;
	}

	public void setFeatureCode(String featureCode) {
					
		addChangedMethod("setFeatureCode");
		this.featureCode = featureCode;
	}

	public void setInterfaceID(int[] interfaceID) {
					
		addChangedMethod("setInterfaceID");
		this.interfaceID = interfaceID;
	}

	public NIEnclosureID getEnclosureID() {
		
		return enclosureID;
	}

	public boolean getFastLoadSupported() {
		
		return fastLoadSupported;
	}

	public String getLogicalName() {
		
		return logicalName;
	}

	public void setEnclosureID(NIEnclosureID enclosureID) {
			
		addChangedMethod("setEnclosureID");
		this.enclosureID = enclosureID;
	}

	public NIESSID getEssId() {
		
		// This requires setEnclosureID to have been called first; with enclosureID still null, the
		// call throws NullPointerException.
		return enclosureID.getESS();
	}

	public void setFastLoadSupported(boolean fastLoadSupported) {
				
		addChangedMethod("setFastLoadSupported");
		this.fastLoadSupported = fastLoadSupported;
	}

	public void setLogicalName(String logicalName) {
					
		addChangedMethod("setLogicalName");
		this.logicalName = logicalName;
	}

	/**
     * @return the numberOfPorts
     */
    public String getNumberOfPorts() {
        return numberOfPorts;
    }

    /**
     * @return the mfgNumber
     */
    public String getMfgNumber() {
        return mfgNumber;
    }

    /**
     * @return the cuirSupported
     */
    public boolean getCUIRSupported() {
        return cuirSupported;
    }

    /**
     *@param cuirSupported
     */
    public void setCUIRSupported(boolean cuirSupported) {
        addChangedMethod("setCUIRSupported");
        this.cuirSupported = cuirSupported;
    }
    
    /**
     * @return the fenced
     */
    public boolean isFenced() {
        return fenced;
    }
	
	/**
	 * Convert to string.
	 */
	public String toString() {

	    // The interface list is built by hand. For {3, 5, 7} the loop appends "3, " and "5, " and
	    // leaves i at 2, then the last element is added, giving "[3, 5, 7]". A null array prints
	    // as "null".
	    String inerfaceIDStr = null;
	    if (interfaceID != null) {
	        inerfaceIDStr = "[";
	        int i;
	        for (i = 0; i < interfaceID.length - 1; i++) {
	            inerfaceIDStr += interfaceID[i] + ", ";
	        }
	        // This guard is needed because for an empty array i stays 0 and interfaceID[0] would
	        // throw; the result is "[]".
	        if (interfaceID.length != 0) {
	            inerfaceIDStr += interfaceID[i];
	        }
	        inerfaceIDStr += "]";
	    }
	    StringBuffer buf = new StringBuffer("NIHostAdapterFRU: [");
	    // id, rackNumber and state are inherited from NIFRUImpl.
	    buf.append("id = " + id + ", ");
	    buf.append("rackNumber = " + rackNumber + ", ");
	    buf.append("state = " + state + ", ");
	    buf.append("enclosureID = " + enclosureID + ", ");
	    buf.append("logicalName = " + logicalName + ", ");
	    buf.append("fastLoadSupported = " + fastLoadSupported + ", ");
	    buf.append("fruEnclosureNumber = " + fruEnclosureNumber + ", ");
	    buf.append("featureCode = " + featureCode + ", ");
	    buf.append("interfaceID = " + inerfaceIDStr + ", ");
	    buf.append("numberOfPorts = " + numberOfPorts + ", ");
	    buf.append("mfgNumber = " + mfgNumber + ", ");
	    buf.append("cuirSupported = " + cuirSupported + ", ");
	    buf.append("fenced = " + fenced + "]");

	    return buf.toString();
	}

}
