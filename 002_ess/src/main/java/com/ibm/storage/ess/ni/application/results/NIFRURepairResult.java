package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * FRU Repair Result.
 *
 * This class represent the result from a FRU Repair operation.
 */
public interface NIFRURepairResult extends NIFRUServiceEffectResult {
    /**
     * Identifies which FRU the repair result applies to.
     */
    public NIFRUID getFRUID();
    
    /**
     * Redeclared from NIFRUServiceEffectResult. The signature must stay identical.
     */
    public int getServiceEffectIndex();
}
