package com.ibm.storage.ess.ni.application.results;

/**
 * 
 * This represents and is the return type from the <code>asyncPPRCAction</code>
 * call made to the storage server. Represents a NI level object with no attributes.
 * 
 **/
public interface NIAsyncPPRCResult extends NIResult
{
// no implemented attribute methods
}
