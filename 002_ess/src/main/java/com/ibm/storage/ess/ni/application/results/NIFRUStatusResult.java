package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * FRU Status result
 *
 * This class represent the result from a FRU Status operation.
 *
 * @see NIStatusResult
 */
public interface NIFRUStatusResult extends NIStatusResult {
    /**
     * Identifies which FRU the status applies to.
     */
    public NIFRUID getFRUID();
}
