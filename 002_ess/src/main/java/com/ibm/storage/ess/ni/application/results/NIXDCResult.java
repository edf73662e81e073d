/*
 * Adds no methods to NIResult; it serves only as a distinct result type.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIXDCResult extends NIResult {
}
