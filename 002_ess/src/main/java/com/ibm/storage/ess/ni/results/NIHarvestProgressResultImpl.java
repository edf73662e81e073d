/*
 * Adds an integer harvest progress value to the base result. The two-argument constructor leaves
 * the value at 0.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIHarvestProgressResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIHarvestProgressResultImpl extends NIResultImpl implements NIHarvestProgressResult {
    private static final Logger logger = NILoggerFactory.getLogger(NIHarvestProgressResultImpl.class);
	private static final long serialVersionUID = 1L;
	
    private int harvestProgress = 0;

    public NIHarvestProgressResultImpl(boolean psSuccessful, long psCode) {
        super(psSuccessful, psCode);
    }

    public NIHarvestProgressResultImpl(boolean psSuccessful, long psCode, int harvestProgress) {
        // Delegating first lets the base fields be set before the progress value is stored.
        this(psSuccessful, psCode);
        this.harvestProgress = harvestProgress;
    }

    public int getHarvestProgress() {
        return harvestProgress;
    }

    public String toString() {
        // No separator is inserted, so the base text follows the number directly, for example
        // "Harvest Progress = 50" with the inherited output joined straight on.
        return "Harvest Progress = " + getHarvestProgress() + super.toString();
    }

}
