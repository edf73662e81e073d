/*
 * A FRU tied to an enclosure. It reports the enclosure's ID and its number as a string, along with
 * the flash firmware level, the EC level and the count of installed modules.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**********************************************************************************
* This is an interface which represents an PSF Card FRU.
***********************************************************************************
*/
public interface NIPSFFRU extends NIFRU
{
	public NIEnclosureID getEnclosureID();
	
	public String getEnclosureNumber();
	
    public String getFlashFirmwareLevel();
    
    public int getModulesInstalled();
   
	public String getECLevel();
	
 

}
