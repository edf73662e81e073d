/*
 * Sends consistency-group query and set commands through the stored communication client and turns
 * the outcome into result objects. Each working method builds a command, passes it to
 * transport.send, casts the returned object back to the command type and reads its results. Access
 * and support failures are rethrown as service exceptions. Three server-side failures become
 * unsuccessful results with an error code. changeRMPassword throws NIUnsupportedException without
 * sending anything.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttributeResult;
import com.ibm.storage.ess.ni.application.results.NIRMResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.command.action.NIPPRCConsistencyGroupAttributeAction;
import com.ibm.storage.ess.ni.command.query.NIConsistencyGroupAttributeQuery;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NICopyServicesServerException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIResourceNotFoundServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.results.NIConsistencyGroupAttributeResultImpl;
import com.ibm.storage.ess.ni.results.NIResultImpl;
import com.ibm.storage.ess.ni.services.NICopyCommonService;

public class NICopyCommonServiceImpl implements NICopyCommonService {

	//The NI Communication Client
	private NICommunicationClient transport;
	
	/**
	 * Constructor.
	 * @param transport the NI Communication Client used to send data
	 */
	public NICopyCommonServiceImpl(NICommunicationClient transport) {
		this.transport = transport;
	}

	@Override
	public NIConsistencyGroupAttributeResult queryConsistencyGroupSetting(NILSSID lssID)
			throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {	
		
		NIConsistencyGroupAttributeQuery query = new NIConsistencyGroupAttributeQuery(lssID);
		
		try {
			// The reply replaces the local reference. If send returns another command type, the
			// cast throws ClassCastException, which is not caught here.
			query = (NIConsistencyGroupAttributeQuery) transport.send(query);
		}
		catch (NIUnauthorizedAccessException e) {
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e) {
			throw new NIUnsupportedException();
		}
		catch (NIParameterInvalidServerException e) {
			// Parameter, copy-services and missing-resource errors each return a failed result
			// with null data and its own negative code, so callers must check the success flag
			// instead of relying on exceptions. Exceptions from send that are not caught here
			// propagate unchanged.
			return new NIConsistencyGroupAttributeResultImpl(null, false, -1099694077);

		}
		catch (NICopyServicesServerException e) {
			return new NIConsistencyGroupAttributeResultImpl(null, false, -1099694076);
		}
		catch (NIResourceNotFoundServerException e) {
			return new NIConsistencyGroupAttributeResultImpl(null, false, -1099694075);
		}
		
		// On success the data comes from the returned query, with the success flag set and code 0.
		return new NIConsistencyGroupAttributeResultImpl(query.getResults(), true, 0);
	}

	@Override
	public NIResult setConsistencyGroupAttribute(NILSSID lssID, boolean execute,
			long attr0, long attr1, long attr2)
			throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {

		// The action is built from the LSS ID, the execute flag and attr0.
		NIPPRCConsistencyGroupAttributeAction action =
				new NIPPRCConsistencyGroupAttributeAction(lssID, execute, attr0);
		
		try {
			action = (NIPPRCConsistencyGroupAttributeAction) transport.send(action);
		}
		catch (NIUnauthorizedAccessException e) {
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e) {
			throw new NIUnsupportedException();
		}
		catch (NIParameterInvalidServerException e) {
			// These are the same three error codes as in the query, here passed as long values in
			// a plain NIResultImpl.
			return new NIResultImpl(false, -1099694077L);

		}
		catch (NICopyServicesServerException e) {
			return new NIResultImpl(false, -1099694076L);
		}
		catch (NIResourceNotFoundServerException e) {
			return new NIResultImpl(false, -1099694075L);
		}
		
		// On success the result object comes from the action itself, so its success flag and code
		// are whatever the action set.
		return action.getResults();
	}

	@Override
	public NIRMResult changeRMPassword(NIESSID essID, String oldPassword, String newPassword, int modeAction)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}
}
