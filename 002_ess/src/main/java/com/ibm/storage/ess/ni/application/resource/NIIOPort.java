package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortState;

/**********************************************************************************
 * <p>Model IOPort</p>
 *
 * This is an interface for the different IO ports available
 * on the ESS. 
 ***********************************************************************************
 */
public interface NIIOPort extends NIResource
{
    /***************************************************************************************************
    *  Constants
    ***************************************************************************************************
    */
    public static final int    PORT_TYPE_ETHERNET_COPPER = 1;
    
    /** escon led */
    public static final int    PORT_TYPE_ESCON_LED  = 10;
    /**
     * fc longwave
     */
    public static final int    PORT_TYPE_FC_LONGWAVE  = 20;
    
    /**
     * fc short wave
     */
    public static final int    PORT_TYPE_FC_SHORTWAVE  = 21;
    
    /**
     * fc port type if a clear longWave/ShortWave
     * could not be determined
     */
    public static final int     PORT_TYPE_FC       = 22;
        
    /**
     * Values returned by getState. Note that STATE_DECONFIGURED (5) is declared apart from the
     * other states.
     */
    public static final int     STATE_ONLINE       = 0;
    public static final int     STATE_OFFLINE      = 1;
    public static final int     STATE_RESUMING     = 2;
    public static final int     STATE_QUIESCING    = 3;
    public static final int     STATE_FENCED       = 4;
    /**
     * Text getPortSpeedString can give when the speed is not known.
     */
    public static final String PORT_SPEED_UNKNOWN = "Unknown";
	public static final int STATE_DECONFIGURED = 5;

    /**
    * This method returns the NIResourceID of the Port.
    *
    * @return the ID associated with the Port
    */

    @Override
    public NIResourceID getID();

	/**
	 * This method returns the Physical Location of the Port
	 * i.e. R3-I02-P1-T3
	 * @return physicalLocation - String
	 */
	public String getLocation();
	/**
		* This method returns the interface number of the Port.
		*
		* @return the interface ID associated with the Port
		*/

	public int getInterfaceId();
    
    /**
    *
    * This method will return the type of IO Port.
    *
    * @return Port type
    */
   
	public int getPortType();
    
    /**
    *
    * This method returns the speed of the port
    * @return Speed of port	
    */
    
	public int getPortSpeed();

    /**
    *
    * This method returns the the mask bit index used by the port
    * within a port mask
    * @return mask bit index	
    */
    
	public int getPortMaskBitIndex();  

	/**
	 * Speed as display text, which can be PORT_SPEED_UNKNOWN. getPortSpeed returns the numeric
	 * form.
	 */
	public String getPortSpeedString();
	/**
	* This method will return the status of the Port
	*
	* @return Port Status
	*/

	public int getState();

	/**
	 *
	 * This method will return the requested port state
	 *
	 * @return port state
	 */
	public NIRequestedPortState getRequestedState(); 
	
	/**
	 * Records the state requested for the port. getRequestedState reads it back.
	 */
	public void setRequestedPortState(NIRequestedPortState requestedState);
}
