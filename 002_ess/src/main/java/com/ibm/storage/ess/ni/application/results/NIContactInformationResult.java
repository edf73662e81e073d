/*
 * Result exposing contact information through a single accessor named callHome.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIContactInformation;

public interface NIContactInformationResult extends NIResult
{
	public NIContactInformation callHome();
}
