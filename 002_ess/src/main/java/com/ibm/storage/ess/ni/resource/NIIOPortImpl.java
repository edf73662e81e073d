/*
 * Abstract base for an I/O port. It stores an identifier, location, interface number, type,
 * numeric speed and speed text, state, mask bit index and requested state. All setters assign
 * directly, and none of them calls addChangedMethod. The speed text is kept non-null: the setter
 * maps null to "Unknown", and the getter also maps an empty string to it.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortState;

/**
 * Implementation for NIIOPort
 */
public abstract class NIIOPortImpl extends NIResourceImpl implements NIIOPort{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The field is typed NIIOPortID; getID widens it to NIResourceID and setID narrows it back
	 * with a cast.
	 */
	protected NIIOPortID id;
	protected String location;
	protected int interfaceId;
	protected int portType;
	protected int portSpeed;
	protected int state;
	protected int portMaskBitIndex;
	protected NIRequestedPortState requestedState;
	/**
	 * This initializer covers the no-argument constructor; the other constructors set the same
	 * value explicitly.
	 */
	protected String portSpeedStr = "Unknown";
	
	/**
	 * Creates uninitialized IOPort.
	 */
	public NIIOPortImpl(){

	}
	
	/**
	 * Creates fully initialized IOPort.
	 * 
	 * @param id
	 * @param location
	 * @param portType
	 * @param portSpeed
	 * @param state
	 * @param requestedState
	 * @param portMaskBitIndex
	 */
	public NIIOPortImpl(NIIOPortID id, 
    		String location, int portType,
    		int portSpeed, int state,
            NIRequestedPortState requestedState, int portMaskBitIndex) {
		
		this.id = id;
		this.location = location;
		this.portType = portType;
		this.portSpeed = portSpeed;
		this.state = state;
		this.requestedState = requestedState;
		this.portMaskBitIndex = portMaskBitIndex;
		// This constructor takes no interface number, so interfaceId is fixed at 0.
		this.interfaceId = 0;
		this.portSpeedStr = "Unknown";
    }

    /**
     * Creates fully initialized IOPort.
     * 
     * @param id
     * @param location
     * @param portType
     * @param portSpeed
     * @param state
     * @param portMaskBitIndex
     * @param interfaceId
     */
    public NIIOPortImpl(NIIOPortID id, 
    		String location, int portType,
    		int portSpeed, int state,
            int portMaskBitIndex, int interfaceId) {
        
        // This constructor takes no requested state, so requestedState stays null.
        this.id = id;
		this.location = location;
		this.portType = portType;
		this.portSpeed = portSpeed;
		this.state = state;
		this.portMaskBitIndex = portMaskBitIndex;
		this.interfaceId = interfaceId;
		this.portSpeedStr = "Unknown";
    }
    
    public NIResourceID getID(){
    	
    	return id;
    }
    
    public String getLocation(){
    	
    	return location;
    }
    
    public int getInterfaceId(){
    	
    	return interfaceId;
    }

    public int getPortType(){
    	
    	return portType;
    }
    
    public int getPortSpeed(){
    	
    	return portSpeed;
    }
    
    public String getPortSpeedString(){
    	
    	// A null or empty value is replaced by "Unknown" and written back to the field, so this
    	// getter can change state. For example, after setPortSpeedString(""), this returns
    	// "Unknown".
    	if (this.portSpeedStr == null || this.portSpeedStr.equals(""))
			this.portSpeedStr = "Unknown";
    	return portSpeedStr;
    }
    
    public int getState(){
    	
    	return state;
    }
    
    public NIRequestedPortState getRequestedState(){
    	
    	return requestedState;
    }
    
    public int getPortMaskBitIndex(){
    	
    	return portMaskBitIndex;
    }

    public void setRequestedPortState(NIRequestedPortState requestedState){
    	
    	this.requestedState = requestedState;
    }
    
    public void setID(NIResourceID id){
    	
    	// The cast throws ClassCastException unless the argument is an NIIOPortID.
    	this.id = (NIIOPortID) id;
    }
    
    public void setLocation(String location){
    	
    	this.location = location;
    }
    
    public void setPortType(int portType){
    	
    	this.portType = portType;
    }
    
    public void setPortSpeed(int portSpeed){
    	
    	this.portSpeed = portSpeed;
    }
    
    public void setPortSpeedString(String portSpeedStr){
    	// Only null is mapped here; an empty string is stored as given and normalized later by
    	// getPortSpeedString.
    	if (portSpeedStr == null)
			this.portSpeedStr = "Unknown";
    	else
    		this.portSpeedStr = portSpeedStr;
    }
    
    public void setState(int state){
    	
    	this.state = state;
    }
    
    public void setPortMaskBitIndex(int portMaskBitIndex){
    	
    	this.portMaskBitIndex = portMaskBitIndex;
    }
    
    public String toString(){
		
    	StringBuffer buf = new StringBuffer();
    	buf.append("id = " + this.id + ", ");
    	buf.append("location = " + this.location + ", ");
    	buf.append("interfaceId = " + this.interfaceId + ", ");
    	buf.append("portType = " + this.portType + ", ");
    	// The getter is used so that a null or empty speed text appears as "Unknown"; the numeric
    	// speed is printed with a Mb/s label.
    	buf.append("portSpeedStr = " + this.getPortSpeedString() + ", ");
    	buf.append("portSpeed = " + this.getPortSpeed() + " Mb/s, ");
    	buf.append("state = " + this.state + ", ");
    	buf.append("portMaskBitIndex = " + this.portMaskBitIndex + ", ");
    	buf.append("requestedState = " + this.requestedState + ", ");
    	
		return buf.toString();
	}
}
