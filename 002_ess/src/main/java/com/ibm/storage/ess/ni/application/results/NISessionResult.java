package com.ibm.storage.ess.ni.application.results;

/**
 * A result from a operation related to session.
 */
public interface NISessionResult extends NIResult {
}
