package com.ibm.storage.ess.ni.application.results;

/**
 * This interface is the return object for the NIPPRCAttribute intregface. 
 * This will have the added attributes for the PPRC Consistency Group
 * 
 * 
 */


public interface NIPPRCConsistencyGroupAttribute extends NIConsistencyGroupAttribute
{
    /**
     * Returns True or False based on the setting on the PPRC consistency group volume.
     * @return
     */
    public boolean isCriticalHeavyMode();
}
