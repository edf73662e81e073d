package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIFRURepairResult;
import com.ibm.storage.ess.ni.application.results.NIFRUServiceEffectResult;
import com.ibm.storage.ess.ni.application.results.NIFRUStatusResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * FRU repair actions
 * 
 */
public interface NIFRURepairService {

	/**
	 * Starts the selected FRU in service mode
	 * 
	 * @param fru
	 * @return NIFRURepairResult representing a handle to the repair action
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             error code <code>NIStatusConstants.REPAIR_REQUEST_ERROR</code>
	 *             is returned
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIFRURepairResult
	 * @see NIStatusConstants#REPAIR_REQUEST_ERROR
	 */
	public NIFRURepairResult prepareFRUForService(final NIFRUID fru)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Activates the specified FRU
	 * 
	 * @param fruID
	 *            FRU to activate
	 * @return NIFRURepairResult containing information about the success of the
	 *          operation
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             error code <code>NIStatusConstants.EXCEPTION</code> is
	 *             returned if the <code>NIFRURepairResult</code> points to an
	 *             invalid handle
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIStatusConstants#EXCEPTION
	 */
	public NIFRURepairResult activateFRU(final NIFRUID fruID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Get DS8000 FRU service effect
	 * 
	 * @param fru
	 * @return NIFRUServiceEffectResult describing the service effect
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIFRUServiceEffectResult getFRUServiceEffect(final NIFRUID fru)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns the completion status of the repair action on the FRU
	 * 
	 * @param fruID
	 * @return NIFRUStatusResult containing the completion status
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             error code <code>NIStatusConstants.EXCEPTION</code> is
	 *             returned if the <code>NIFRURepairResult</code> points to an
	 *             invalid handle
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	public NIFRUStatusResult getCompletionStatus(final NIFRUID fruID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

}
