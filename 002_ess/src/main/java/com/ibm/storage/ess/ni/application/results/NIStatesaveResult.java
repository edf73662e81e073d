package com.ibm.storage.ess.ni.application.results;

/**
 * Result from a statesave operation.
 */
public interface NIStatesaveResult extends NIResult {
}
