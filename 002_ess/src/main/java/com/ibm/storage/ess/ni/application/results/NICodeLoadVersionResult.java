package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIVersion;

/**
 * EPID results carry one NIVersion that covers all controllers, while EFIX results carry one per
 * controller.
 */
public interface NICodeLoadVersionResult extends NICodeLoadResult
{
	/**
	 * Return the version and controller pair(s) for a query target codeload result.  One NIVersion will
	 * exist for all controllers if this result represents an EPID file, or one NIVersion will exist for
	 * each controller if this result represents and EFIX file.
	 * For responses to asynchronous requests to get query target codeload status,
	 * this method will return Null.
	 * <p>
	 * 
	 * @return array of NIVersion objects representing the package versions for each controller, or null
	 * if this queryAction was asynchronous
	 */
public NIVersion[] getVersion();
}
