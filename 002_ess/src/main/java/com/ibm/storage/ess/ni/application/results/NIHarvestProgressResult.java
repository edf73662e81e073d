package com.ibm.storage.ess.ni.application.results;

/**
 * Harvest Progress result class.
 *
 * This class provides access to the Harvest progress of the HMC.
 */
public interface NIHarvestProgressResult extends NIResult{
    /**
     * The current harvest progress of the HMC.
     */
    public int getHarvestProgress();
}
