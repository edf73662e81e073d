package com.ibm.storage.ess.ni.application.results;

/**
 * Results from a remote support related query
 */
public interface NIRemoteSupportResult extends NIResult{
}
