package com.ibm.storage.ess.ni.application.resource;

/**
 * This is the model of a host adapter FRU.
 */

public interface NIHostAdapterFRU extends NIFRU {

    /** 
     * Accessor Function for FRUEnclosureNumber (int) 
     *
     */
	public int getFRUEnclosureNumber();

	/**
	 * Accessor for the FeatureCode value
	 */
	public String getFeatureCode();

	/**
	 * Accessor for available InterfaceID(s) returned as 
	 * int [] list of located host IOA connectors.
	 */
	public int[] getInterfaceID(); 

	/**
	 * Accessor for logical names of the IOA connIDs(s) 
	 * returned as String list of located host IOA connectors.
	 */
	public String getLogicalName();

	/**
	 * Number of ports on the adapter.
	 */
	public String getNumberOfPorts();
	
	/**
	 * Accessor for the Manufacturer number which is
	 * a part of the CCIN of the SiliconConfiguration.
	 */
	public String getMfgNumber();

	/**
	 * Accessor Function for explicitFastLoadSupported(boolean)
	 */
	public boolean getFastLoadSupported();
	/** 
	 * Mutator for explicitFastLoadSupported(boolean)
	 */
	public void setFastLoadSupported(boolean explicitFastLoadSupported);
	
	/**
	 * Accessor Function for explicitCUIRSupported(boolean)
	 */
	public boolean getCUIRSupported();
	/** 
	 * Mutator for explicitCuir(boolean)
	 */
	public void setCUIRSupported( boolean explicitCUIRSupported );
	
	/**
	 * Is the FRU fenced?
	 */
	public boolean isFenced();
}
