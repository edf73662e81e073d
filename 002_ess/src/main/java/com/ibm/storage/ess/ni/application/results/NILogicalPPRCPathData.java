package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This interface gives information regarding status / health for each logical PPRC
 * path. A collection of these sata elements are stored associated with given logical PPRC
 * Path.
 *
 */
public interface NILogicalPPRCPathData 
{
    /**
     * This returns the host Path associated with primary storage facility for a given PPRC
     * path.
     * @return
     */
    public NIHostPortID getPrimaryPortID();
    
    /**
     * This returns the host Path associated with secondary storage facility for a given PPRC
     * path.
     * @return
     */
    public NIResourceID getSecondaryPortID();
    
    /**
     * This returns state of PPRC path within the context of the data which describes 1 or more path
     * states between the primary host path and secondary host path.
     * @return
     */
    public NILogicalPPRCPathStatus getPPRCPathStatus();
}
