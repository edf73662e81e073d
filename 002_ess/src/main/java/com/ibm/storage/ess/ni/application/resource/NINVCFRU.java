package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;

/**********************************************************************************
* This is an interface which represents an NVC Card FRU.
***********************************************************************************
*/
public interface NINVCFRU extends NIFRU
{
    /**
    * This method returns the storageserverID represented by this object.
    *
    * @return the storage server ID
    */

    public NIStorageServerID getServerID();
    
    
    /**
     * Power state as a raw int. This interface defines no constants for it.
     */
    public int getPowerState();
}
