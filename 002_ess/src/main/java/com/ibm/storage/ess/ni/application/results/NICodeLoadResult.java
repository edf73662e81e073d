package com.ibm.storage.ess.ni.application.results;

/**
 * 
 * This represents and is the return type from the <code>copyTargetCodeLoadGroup</code> and
 * <code>setActiveTargetCodeLoadGroup</code>. 
 * This result represents the state, content, and success of the operation.
 * 
 **/
public interface NICodeLoadResult extends NIResult
{
	
// no attribute methods
	
}
