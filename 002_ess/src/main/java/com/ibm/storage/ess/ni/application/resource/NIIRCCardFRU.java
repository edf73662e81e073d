package com.ibm.storage.ess.ni.application.resource;

/**********************************************************************************
* This is an interface which represents an Interface Card FRU.
***********************************************************************************
*/
public interface NIIRCCardFRU extends NIFRU
{
    /**
     * This method returns the engineering change level of the FRU represented by this object.
     *
     * @return the EC level as a string representing a decimal number
     */
    public String getEcLevel();

    /**
     * This method returns the firmware level of the FRU represented by this object.
     *
     * @return the firmware level as a string
     *
     */

    public String getFirmwareLevel();
}
