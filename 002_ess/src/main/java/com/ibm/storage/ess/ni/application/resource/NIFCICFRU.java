package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * This is the model of an FCIC FRU.
 */

public interface NIFCICFRU extends NIFRU {
	/**
	 * SERVICE STATE CONSTANTS
	 */
	public static final int STATE_GOOD = 0;
	/**
	 * FCIC service states use only 0 and 1, unlike the 0 to 4 range in NIFRU.
	 */
	public static final int STATE_FENCED = 1;
	/**
	 * Temperature values are a separate scale from the service state values above.
	 */
	public static final int TEMP_BELOW_LIMIT = 0;
	public static final int TEMP_OVER_LIMIT = 1;
	public static final int TEMP_FAILED = 2;

    /**
     * Accessor Function for FRUEnclosureNumber (int)
     *
     *
     */
	public int getFRUEnclosureNumber();

	//Accessor Function for ServiceState (int)
	public int getServiceState();

	//Accessor
	public NIEnclosureID getEnclosureID();
	
	/**
	 * @return a String of comma seperated list of representative connector IDs.
	 * Normally, each DA pair of dual loop connection has 4 connector IDs.
	 * The API returns the first connector ID and the third connctor id
	 * Example: for a dual loop on the right nodes, there is 4 connectors per DA pair as the following
	 * left,1A    left,2A    right,1A   right,2A
	 * left,1B    left,2B    right,1B   right,2B
	 * The API may retrun "right,1A" and "right,1B"
	 * 
	 * Connector ID string is normally in the format of "<node>,<digit>".
	 * Eg: left,1A is one of the four connector IDs for the dual loop on left
     */
	String getConnectorIds();
	
	/**
	 * The Da Pair number 
	 * 
	 */
	int getDaPair();

	/**
	 * Dual loop number
	 * 
	 */
	int getDualLoop();

	/**
	 * The value given here should be one of the STATE constants in this interface.
	 */
	void setServiceState(int serviceState);
	
	/**
	 * See getConnectorIds()
	 * @param aValue
	 */
	void setConnectorIds(String aValue);
	
	/**
	 * See getDaPair()
	 * @param aValue
	 */
	void setDaPair(int aValue);
	
	/**
	 * See getDualLoop()
	 * @param aValue
	 */
	void setDualLoop(int aValue);

}
