package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.results.NIConfigBatchResultImpl;

/**
 * Interface used to create and modify hierarchical hardware resources.
 * Since these resources are composed of parent/child resources, each of of
 * which is created or modified indepedently, any one of these actions can
 * fail. Therefor, an aray of NIConfigBatchResults is constructed so the upper
 * layers can determine the success/failure of each operation.
 * 
 *
 */
public interface NIBatchResourceConverter {

	
	/**
	 * Converts the batch responses into results
	 * @param forSource the ESS that the action was performed for
	 * @param responses responses from the action returned in RAS McClassActionRsp
	 * @return the results of the actions as an array of NIConfigBatchResultImpl objects
	 * @throws NIServerException
	 */
	public NIConfigBatchResultImpl[] convertBatchResponseAction(NIESSID forSource,
			McClassActionRsp[] responses) throws NIServerException;

}
