package com.ibm.storage.ess.ni.application.results;

/**
 * toDownlevelVersion() converts a result to the form that
 * corresponds to a lower version of the API.  This must be used when
 * a request is received from a down level client and a
 * result is created at the current level.  The current
 * result needs to be converted to a result that this
 * client will understand.
 */
public interface NIDownlevelable
{
	/**
	 * Changes this result in place. It returns nothing, so callers must use the same object
	 * afterwards.
	 */
	public void toDownlevelVersion();
}
