package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.agent.sfiserver.ekm.NIEKMDataObject;
import com.ibm.storage.ess.ni.application.results.NIEKMResult;

/**
 * Service to support the EKM use cases
 *
 */
public interface NIEKMService {

	/**
	 * The request's data object carries the EKM operation to handle, and the outcome comes back in
	 * NIEKMResult.
	 */
	public NIEKMResult handleEKMRequest(NIEKMDataObject request);

}
