package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;

/**********************************************************************************
* This is an interface which represents a LSS (Logical Storage System).
***********************************************************************************
*/
public interface NILSS extends NIResource {
    /*
     * configuration constants
     */
    public static final int DEFAULT_ELB_TIME = 120;  // in minutes
    /**
     * Defaults for setCCTimeout and setXRCTimeout, both in seconds. DEFAULT_ELB_TIME above is in
     * minutes.
     */
    public static final int DEFAULT_CC_SESSION_TIMEOUT = 300; // in seconds
    public static final int DEFAULT_XRC_SESSION_TIMEOUT = 300; // in seconds

    
    @Override
    public NIResourceID getID();

    /**
    * This method returns the SSID of this LSS.
    *
    * @return the SSID
    */

     public int getSSID();
    
    /* SSID setter 
     * return void
     */
    
    public void setSSID(int ssid);

    /**
    * This method returns the Address Group ID of this LSS.
    *
    * @return The Address Group ID
    */

    public NIAddressGroupID getAddressGroupID();


    /**
    * This method returns the Data Type of the LSS. This
    * can be FB or CKD.
    *
    * @return the data type
    */

    public NIDeviceType getDeviceType();

    /**
    * This method returns the number of Configured Devices for
    * this LSS.
    *
    * @return the total number of configured devices
    */

    public int getConfiguredDevices();


    /**
    * This method returns the CKD base control unit type.
    *
    * @return the Base Control Unit Type
    */

    public NICKDBaseCUType getCUBaseType();

    /**
    * This method sets  the CKD base control unit type.
    * 
    *  @param   cuType   The cuBase Type of the LSS
    */
    public void setCUBaseType( NICKDBaseCUType cuType );
    

    /**
    * This method returns the Critical Mode status of the LSS
    *
    * @return <em>true</em> if the Critical Mode is enabled,
    *         <em>false</em> otherwise
    */

    public boolean isCriticalModeEnabled();
    
    
    /**
	* This method sets the LSS Critical Mode to the specified boolean value.
	* @param isEnabled true for enabling Critical Mode, false for disabling.
	*/
    
    public void setCriticalModeEnabled(boolean isEnabled);


    /**
    * This method returns whether ELB (Extended Long Busy) is currently
    * enabled for this LSS.
    *
    * @return <em>true</em> if ELB is enabled for this LSS,
    *         <em>false</em> otherwise
    */
    public boolean isELBEnabled();


    /**
     * This method sets the ELB Active Time of this LSS.
     *
     * @param elbActiveTime an int specifying the ELB Active Time in minutes
     */
    public void setELBActiveTime(int elbActiveTime);

    
    /**
     * ELB active time in minutes, as set by setELBActiveTime.
     */
    public int getELBActiveTime();
    
    /**
    * This method enables or disables ELB for this LSS.
    *
    * @param isEnabled a boolean value that controls whether to enable Long
    *        Busy or not:
    *        <ul>
    *          <li> <em>true</em> to enable the ELB feature for this LSS</li>
    *          <li> <em>false</em> to disable the ELB feature for this LSS</li>
    *        </ul>
    *
    */
    public void setELBEnabled(boolean isEnabled);

  

    /**
    * This method sets the Concurrent Copy Session Timeout.
    *
    * @param timeout active CC Session Timeout period in seconds
    */

    public void setCCTimeout(int timeout);
    /**
     * Concurrent Copy session timeout in seconds.
     */
    public int getCCTimeout();


    /**
    * This method sets the XRC Session Timeout, in seconds.
    *
    * @param timeout the XRC Session Timeout, in seconds
    *
    */

    public void setXRCTimeout(int timeout);
    
    
    /**
     * XRC session timeout in seconds.
     */
    public int getXRCTimeout() ;

    /* setter method to set a resource group ID to the LSS
     * @see NIResourceGroupID
     * Resource Group to which this LSS will belong
     * return void
     */
    
    public void setResourceGroup(NIResourceGroupID resourceID);
	
	/**
	 * Resource group this LSS belongs to, as set by setResourceGroup.
	 */
	public NIResourceGroupID getResourceGroup();
}
