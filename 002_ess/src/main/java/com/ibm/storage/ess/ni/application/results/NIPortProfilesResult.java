package com.ibm.storage.ess.ni.application.results;

/**
 * This interface is used to access the Port profiles available  on the storage System. 
 * 
 *  
 */
public interface NIPortProfilesResult extends NIResult
{

   /** 
     * Retrieve the array of the Port Profile IDs which are defined inside a storage system.
     * @return Array of Port Profile String IDs
     * 
     */
	public String[]  portProfiles();
}
