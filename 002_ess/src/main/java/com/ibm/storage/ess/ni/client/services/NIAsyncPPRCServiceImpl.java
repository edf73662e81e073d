/*
 * Carries out asynchronous PPRC and XDC operations by turning each call into a command object,
 * sending it through the NICommunicationClient given at construction, and returning the results
 * held by the reply. The start, resume, pause and terminate calls that take volume pairs first
 * pass those pairs through encodeControlPath, which may rewrite LSS SSIDs before the request is
 * built. Each method that sends handles transport failures the same way. Access and support
 * problems are rethrown as NIUnauthorizedServerException or NIUnsupportedException.
 * Invalid-parameter, copy-services and resource-not-found errors come back as a failed result
 * object with a fixed numeric code, and status queries call updateFrom2105Data on a non-null
 * result before returning it.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCPauseTerminateAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCStartResumeAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCStartSubordinateAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCTerminateSubordinateAction;
import com.ibm.storage.ess.ni.command.query.NIAsyncPPRCQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCIncrementStatusQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCOutOfSyncQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCSessionQuery;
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
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.results.NIAsyncPPRCResultImpl;
import com.ibm.storage.ess.ni.results.NIAsyncPPRCStatusImpl;
import com.ibm.storage.ess.ni.results.NIXDCIncrementStatusImpl;
import com.ibm.storage.ess.ni.results.NIXDCOutOfSyncStatusImpl;
import com.ibm.storage.ess.ni.results.NIXDCSessionStatusImpl;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

/**
 * Asynchronous PPRC service implementation.
 * 
 */
public class NIAsyncPPRCServiceImpl implements NIAsyncPPRCService
{
	/**
	 * Communication transport.
	 */
	private NICommunicationClient transport = null;

	/**
	 * Logger.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCServiceImpl.class);

	/**
	 * Constructor.
	 * 
	 * @param transport Communication transport
	 */
	public NIAsyncPPRCServiceImpl(NICommunicationClient transport)
	{
		// The transport is the only instance state and is used by every method that sends; the
		// constructor does nothing else, so one service object can be reused for any number of
		// calls.
		this.transport = transport;
	}

	/**
	 * Builds a start/resume action whose final constructor argument is 1 (the two resume overloads
	 * pass 3 and 2) and returns the reply's results, or a failed NIAsyncPPRCResultImpl for the
	 * three server errors caught below.
	 */
	public NIAsyncPPRCResult startAsyncPPRC(NISessionID sessionid, int newSessionBehavior, int initialSync,
		int consistencySelect, NILSSID copySetID, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		// Runs before the request is constructed, so the action is built only after any wildcard
		// LSS SSIDs in the pairs have been rewritten.
		encodeControlPath(volumePairs);

		NIAsyncPPRCStartResumeAction response = null;

		// The session, behaviour, sync and consistency arguments go into the action unchanged;
		// this method does not check their ranges.
		NIAsyncPPRCStartResumeAction request = new NIAsyncPPRCStartResumeAction(sessionid, newSessionBehavior,
				initialSync, consistencySelect, copySetID, volumePairs, asyncOptions,
				1);

		try {
			// The reply is cast to the request's own class and its results are read after the try
			// block; exceptions not caught here, such as NIUnavailableServerException or
			// NIServerException, go straight to the caller.
			response = (NIAsyncPPRCStartResumeAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			// An access refusal from the transport becomes the service-level
			// NIUnauthorizedServerException, built with the value 2 in every method of this class.
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			// A transport that cannot carry this command is reported as NIUnsupportedException
			// with no message, unlike the two unsupported operations, which give one.
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			// The three server errors are not thrown: the caller gets a result with success false
			// and a code that differs per error type. The same three codes appear, in the same
			// order, in every sending method.
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		// Reached only when send returned without throwing; the action's own results become this
		// method's result.
		return response.getResults();
	}

	/**
	 * Same flow as startAsyncPPRC with the full argument set, but the action is built with final
	 * argument 3.
	 */
	public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionid, int newSessionBehavior, int initialSync,
		int consistencySelect, NILSSID copySetID, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		encodeControlPath(volumePairs);

		NIAsyncPPRCStartResumeAction response = null;

		// Only the final argument differs from the start request; the error handling below is
		// identical.
		NIAsyncPPRCStartResumeAction request = new NIAsyncPPRCStartResumeAction(sessionid, newSessionBehavior,
				initialSync, consistencySelect, copySetID, volumePairs, asyncOptions,
				3);

		try {
			response = (NIAsyncPPRCStartResumeAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Shorter resume overload with no session-behaviour, initial-sync or consistency arguments; it
	 * uses the smaller action constructor with final argument 2 and otherwise follows the same
	 * send-and-map flow.
	 */
	public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionid, NILSSID copySetID,
		NIResourceIDPair[] volumePairs, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		// Pair rewriting applies here too, so a wildcard SSID is resolved the same way as on
		// start.
		encodeControlPath(volumePairs);

		NIAsyncPPRCStartResumeAction response = null;

		NIAsyncPPRCStartResumeAction request = new NIAsyncPPRCStartResumeAction(sessionid, copySetID, volumePairs,
				asyncOptions, 2);

		try {
			response = (NIAsyncPPRCStartResumeAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Pause uses NIAsyncPPRCPauseTerminateAction with final argument 4; terminate and
	 * force-terminate use the same class with 5 and 6. Its failures are still reported as
	 * NIAsyncPPRCResultImpl.
	 */
	public NIAsyncPPRCResult pauseAsyncPPRC(NISessionID sessionid, NILSSID copySetID, NIResourceIDPair[] volumePairs,
		NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		encodeControlPath(volumePairs);

		NIAsyncPPRCPauseTerminateAction response = null;

		NIAsyncPPRCPauseTerminateAction request = new NIAsyncPPRCPauseTerminateAction(sessionid, copySetID, volumePairs,
				asyncOptions, 4);

		try {
			// The reply is cast to the pause/terminate action class, not to the start/resume one.
			response = (NIAsyncPPRCPauseTerminateAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Throws NIUnsupportedException with a message for any arguments, without touching the
	 * transport or the volume pairs.
	 */
	public NIAsyncPPRCResult pauseGlobalMirror(NISessionID sessionid, NILSSID copySetID,
		NIResourceIDPair[] volumePairs, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		// NOT Supported
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/**
	 * Terminate runs the pause flow with final argument 5; the same value is passed by
	 * terminateSubordinateAsyncPPRC.
	 */
	public NIAsyncPPRCResult terminateAsyncPPRC(NISessionID sessionid, NILSSID copySetID,
		NIResourceIDPair[] volumePairs, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		// Wildcard rewriting happens even on terminate, so the SSIDs sent match those used when
		// the pairs were started or paused.
		encodeControlPath(volumePairs);

		NIAsyncPPRCPauseTerminateAction response = null;

		NIAsyncPPRCPauseTerminateAction request = new NIAsyncPPRCPauseTerminateAction(sessionid, copySetID,
				volumePairs, asyncOptions, 5);

		try {
			response = (NIAsyncPPRCPauseTerminateAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Force-terminate differs from terminateAsyncPPRC only in passing 6 to the action;
	 * forceTerminateSubordinateAsyncPPRC passes the same value.
	 */
	public NIAsyncPPRCResult forceTerminateAsyncPPRC(NISessionID sessionid, NILSSID copySetID,
		NIResourceIDPair[] volumePairs, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		encodeControlPath(volumePairs);

		NIAsyncPPRCPauseTerminateAction response = null;

		NIAsyncPPRCPauseTerminateAction request = new NIAsyncPPRCPauseTerminateAction(sessionid, copySetID,
				volumePairs, asyncOptions, 6);

		try {
			response = (NIAsyncPPRCPauseTerminateAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * No volume pairs are involved, so encodeControlPath is not called; the subordinate is named
	 * by its NIESSID and the action takes no extra numeric argument.
	 */
	public NIAsyncPPRCResult startSubordinateAsyncPPRC(NISessionID sessionid, NILSSID copySetID,
		NIESSID subESSID, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		NIAsyncPPRCStartSubordinateAction response = null;

		NIAsyncPPRCStartSubordinateAction request = new NIAsyncPPRCStartSubordinateAction(sessionid, copySetID,
				subESSID, asyncOptions);

		try {
			// The error mapping below matches the pair-based methods, so callers can handle every
			// NIAsyncPPRCResult in one way.
			response = (NIAsyncPPRCStartSubordinateAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Sends the subordinate terminate action with final argument 5, the value terminateAsyncPPRC
	 * uses; the force variant passes 6.
	 */
	public NIAsyncPPRCResult terminateSubordinateAsyncPPRC(NISessionID sessionid, NILSSID copySetID,
		NIESSID subESSID, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{

		NIAsyncPPRCTerminateSubordinateAction response = null;

		// Like the subordinate start, this request carries no volume pairs, so nothing is
		// rewritten first.
		NIAsyncPPRCTerminateSubordinateAction request = new NIAsyncPPRCTerminateSubordinateAction(sessionid,
				copySetID, subESSID, asyncOptions, 5);

		try {
			response = (NIAsyncPPRCTerminateSubordinateAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Identical to terminateSubordinateAsyncPPRC except for the final argument 6.
	 */
	public NIAsyncPPRCResult forceTerminateSubordinateAsyncPPRC(NISessionID sessionid, NILSSID copySetID,
		NIESSID subESSID, NIAsyncPPRC[] asyncOptions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{

		NIAsyncPPRCTerminateSubordinateAction response = null;

		NIAsyncPPRCTerminateSubordinateAction request = new NIAsyncPPRCTerminateSubordinateAction(sessionid,
				copySetID, subESSID, asyncOptions, 6);

		try {
			response = (NIAsyncPPRCTerminateSubordinateAction) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCResultImpl(false, -1099694075L);
		}
		return response.getResults();
	}

	/**
	 * Queries XDC increment status for a session and copy set and returns the reply's status
	 * object after updateFrom2105Data, or a failed status carrying one of the three codes.
	 */
	public NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID sessionID, NILSSID copySetID,
		NIXDCQueryIncr[] xdcQueryIncrements)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException
	{
		NIXDCIncrementStatusQuery response = null;

		NIXDCIncrementStatusQuery request = new NIXDCIncrementStatusQuery(sessionID, copySetID,
				xdcQueryIncrements);

		try {
			response = (NIXDCIncrementStatusQuery) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			// Failed statuses are built with an empty byte array and the same codes used by the
			// action methods.
			return new NIXDCIncrementStatusImpl(new byte[0], -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIXDCIncrementStatusImpl(new byte[0], -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIXDCIncrementStatusImpl(new byte[0], -1099694075L);
		}

		// The results are cast to the implementation class so updateFrom2105Data can be called. A
		// null result skips that call and is returned as null rather than raising an error.
		final NIXDCIncrementStatusImpl ret = (NIXDCIncrementStatusImpl) response.getResults();
		if (ret != null) {
			ret.updateFrom2105Data();
		}
		return ret;
	}

	/**
	 * Same query pattern as the increment query, but with the out-of-sync query and status
	 * classes.
	 */
	public NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID sessionID, NILSSID copySetID,
		NIXDCQueryOOS[] xdcQueryOOS)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		NIXDCOutOfSyncQuery response = null;

		NIXDCOutOfSyncQuery request = new NIXDCOutOfSyncQuery(sessionID, copySetID, xdcQueryOOS);

		try {
			response = (NIXDCOutOfSyncQuery) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIXDCOutOfSyncStatusImpl(new byte[0], -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIXDCOutOfSyncStatusImpl(new byte[0], -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIXDCOutOfSyncStatusImpl(new byte[0], -1099694075L);
		}

		// A non-null status is post-processed with updateFrom2105Data before it is returned; a
		// null one is passed through unchanged.
		final NIXDCOutOfSyncStatusImpl ret = (NIXDCOutOfSyncStatusImpl) response.getResults();
		if (ret != null) {
			ret.updateFrom2105Data();
		}
		return ret;
	}

	/**
	 * Queries XDC session status. It differs from the other queries in that it may fill in the ESS
	 * id of the result from the copy set before the post-processing step.
	 */
	public NIXDCSessionStatus queryXDCSession(NISessionID sessionID, NILSSID copySetID,
		NIXDCQuerySession[] xdcQuerySessions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		NIXDCSessionQuery response = null;

		NIXDCSessionQuery request = new NIXDCSessionQuery(sessionID, copySetID, xdcQuerySessions);
		try {
			response = (NIXDCSessionQuery) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			// Failed session statuses also take a third argument, null here, in addition to the
			// empty data and the code.
			return new NIXDCSessionStatusImpl(new byte[0], -1099694077L, null);
		} catch (NICopyServicesServerException ex) {
			return new NIXDCSessionStatusImpl(new byte[0], -1099694076L, null);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIXDCSessionStatusImpl(new byte[0], -1099694075L, null);
		}
		final NIXDCSessionStatusImpl ret = (NIXDCSessionStatusImpl) response.getResults();
		if (ret != null) {
			// If the reply carries no ESS id, the copy set's ESS is used. This is done before
			// updateFrom2105Data, and it calls getESS on copySetID only in that case.
			if (ret.getEssID() == null) {
				ret.setEssID(copySetID.getESS());
			}
			ret.updateFrom2105Data();
		}
		return ret;
	}

	/**
	 * Session query for callers without a session id; apart from the session passed in the
	 * request, it matches the three-argument queryXDCSession step for step.
	 */
	public NIXDCSessionStatus queryXDCSession(NILSSID copySetID, NIXDCQuerySession[] xdcQuerySessions)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		NIXDCSessionQuery response = null;

		// This overload takes no session, so every call builds the query with NISessionID(0x40,
		// 1).
		NIXDCSessionQuery request = new NIXDCSessionQuery(new NISessionID(0x40, 1), copySetID, xdcQuerySessions);
		try {
			response = (NIXDCSessionQuery) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIXDCSessionStatusImpl(new byte[0], -1099694077L, null);
		} catch (NICopyServicesServerException ex) {
			return new NIXDCSessionStatusImpl(new byte[0], -1099694076L, null);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIXDCSessionStatusImpl(new byte[0], -1099694075L, null);
		}
		final NIXDCSessionStatusImpl ret = (NIXDCSessionStatusImpl) response.getResults();
		if (ret != null) {
			// As in the other overload, a missing ESS id is taken from copySetID before
			// updateFrom2105Data runs.
			if (ret.getEssID() == null) {
				ret.setEssID(copySetID.getESS());
			}
			ret.updateFrom2105Data();
		}
		return ret;
	}

	/**
	 * Queries asynchronous PPRC status for one copy set only. Failed statuses carry empty data,
	 * and a non-null reply is post-processed with updateFrom2105Data.
	 */
	public NIAsyncPPRCStatus queryAsyncPPRC(NILSSID copySetID)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
		NIUnauthorizedServerException
	{
		NIAsyncPPRCQuery response = null;

		NIAsyncPPRCQuery request = new NIAsyncPPRCQuery(copySetID);

		try {
			response = (NIAsyncPPRCQuery) transport.send(request);
		} catch (NIUnauthorizedAccessException ex) {
			throw new NIUnauthorizedServerException(2);
		} catch (NICommunicationNotSupportedException ex) {
			throw new NIUnsupportedException();
		} catch (NIParameterInvalidServerException ex) {
			return new NIAsyncPPRCStatusImpl(new byte[0], -1099694077L);
		} catch (NICopyServicesServerException ex) {
			return new NIAsyncPPRCStatusImpl(new byte[0], -1099694076L);
		} catch (NIResourceNotFoundServerException ex) {
			return new NIAsyncPPRCStatusImpl(new byte[0], -1099694075L);
		}

		final NIAsyncPPRCStatusImpl ret = (NIAsyncPPRCStatusImpl) response.getResults();
		if (ret != null) {
			ret.updateFrom2105Data();
		}
		return ret;
	}

	/**
	 * If any LSS pair has a wildcard SSID (-1), replaces the SSID of every LSS pair
	 * with one built from its LSS number.
	 */
	private void encodeControlPath(NIResourceIDPair[] volumePairs)
	{
		// A null array leaves the pairs untouched; an empty array finds no wildcard, so nothing is
		// changed either.
		if (volumePairs != null) {
			boolean hasWildCard = false;
			// The first pass only detects. It stops at the first pair whose source and target are
			// both NILSSID and where either side has SSID -1. Pairs with any other id type are
			// never counted as wildcards.
			for (int i = 0; i < volumePairs.length; i++) {
				final NIResourceID sourceid = volumePairs[i].getSource();
				final NIResourceID destid = volumePairs[i].getTarget();
				if (sourceid instanceof NILSSID && destid instanceof NILSSID) {
					if ((((NILSSID) sourceid).getSSID() == -1) || (((NILSSID) destid).getSSID() == -1)) {
						hasWildCard = true;
						break;
					}
				}
			}
			// The second pass rewrites every pair whose two ends are NILSSID, not just the
			// wildcard ones, so a single wildcard changes the SSIDs of the whole batch. Each new
			// SSID is the LSS number ORed with 0x50da0000; for example, LSS number 0x1A gives
			// 0x50da001A.
			if (hasWildCard) {
				for (int i = 0; i < volumePairs.length; i++) {
					final NIResourceID sourceid = volumePairs[i].getSource();
					final NIResourceID destid = volumePairs[i].getTarget();
					// A pair with only one NILSSID end is left as it is, so mixed pairs keep their
					// original SSIDs even when a wildcard was found.
					if (sourceid instanceof NILSSID && destid instanceof NILSSID) {
						((NILSSID) sourceid).setSSID(((NILSSID) sourceid).getLSSNumber() | 0x50da0000);
						((NILSSID) destid).setSSID(((NILSSID) destid).getLSSNumber() | 0x50da0000);
					}
				}
			}
		}
	}

    /**
     * The two-argument queryAsyncPPRC throws NIUnsupportedException with a message whatever is
     * passed; only the one-argument form sends a query.
     */
    @Override
    public NIAsyncPPRCStatus queryAsyncPPRC(NILSSID copySetID, NISessionID sessionId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // NOT Supported
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }
}
