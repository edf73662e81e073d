package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.Serializable;

/**
 * This is an implementation class of 
 * {@link NIBeaconConfigResult NIBeacaonConfigResult} interface which provides the result of 
 * EasyTierSetDynamicConfig or EasyTierGetDynamicConfig mailbox command.
 * 
   * @see NIBeaconConfigResult
 *
 */
public class NIBeaconConfigResultImpl implements NIBeaconConfigResult, Serializable {

	private static final long serialVersionUID = 1L;
	
    //resource id which indicates volume or lss
    private NIResourceID resource; 
    //extent of setDynamicConfig or getDynamicConfig of EasyTier invocation
    private int extent;
    //successful of setDynamicConfig or getDynamicConfig of EasyTier invocation 
    private boolean success;
    // errorCode of setDynamicConfig or getDynamicConfig of EasyTier invocation
    private int errorCode;
    
    
    /**
     * Constructor of NIBeaconConfigResultImpl
     * @param     resource
     * @param     extent
     * @param     success
     * @param     errorCode
     */
	public NIBeaconConfigResultImpl(NIResourceID resource, int extent, boolean success, int errorCode) {
		// Holds the values exactly as given. None of them is checked, so resource may be null.
		this.resource = resource;
		this.extent = extent;
		this.success = success;
		this.errorCode = errorCode;		
	}
	
	 /**
     * {@inheritDoc}
     */
	public int getCode() {
		return (errorCode);
	}
	
	/**
     * {@inheritDoc}
     */
	public boolean isSuccessful() {
		return (success);
	}

	 /**
     * {@inheritDoc}
     */
	public boolean isAccepted() {
		// Acceptance is not tracked on its own; it reports the same flag as isSuccessful, so the
		// two can never differ.
		return (success);
	}
	
	/**
     * {@inheritDoc}
     */
	public int getExtentNumber() {
		return (extent);
	}
	
	/**
     * {@inheritDoc}
     */
	public NIResourceID getResourceID() {
		return (resource);
	}
	
	/**
     * {@inheritDoc}
     */
	public String toString() {
		// The label printed here is "NIConfigResult", not the class name, so log searches should
		// use that text.
		StringBuffer result = new StringBuffer("NIConfigResult: [ ");
        result.append("resource = " + resource);
        result.append(", extent number = " + extent);
        result.append(", successful: " + success);
        result.append(", errorCode = " + errorCode + " ]");
        return result.toString();
	}    

}
