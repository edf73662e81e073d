package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;

/**
 * <P>
 * This interface is used to control and query Asynchronous PPRC relations.
 * An Asynchronous PPRC Relation is also known as a Session.
 * An Asynchronous PPRC Session is made up of N PPRC Relations.  N equals all
 * the Relations that have the same Session ID and the same PPRC type. </P>
 *
 * <p>Some commands have options parameter.
 * They are command specific.
 * Please see each command intf documentation
 * for details. </p>
*/

public interface NIAsyncPPRCService
{
    /**
	 * This command starts the relations in specified Session.
     *
     * @param sessionID the session ID to start
	 * @param displayOnly    0 = execute command, 1 = do not execute (display only)
	 * @param nsDesignation  0 = prompt for the NS password,1 unlock and then start
	 * @param recoverable    0 = non recoverable, 1 = recoverable
	 * @param pprcID         the PPRC Source LSS ID for this command
	 * @param transferProgressList the return object of the Transfer Progress List
     */
    NIAsyncPPRCResult  startAsyncPPRC(NISessionID sessionID,
                                      int  displayOnly,
                                      int  nsDesignation,
                                      int  recoverable,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions) throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
	 * This command resumes the relations in specified Session.
     *
     * @param sessionID the session ID to resume
	 * @param displayOnly    0 = execute command, 1 = do not execute (display only)
	 * @param nsDesignation  0 = prompt for the NS password,1 unlock and then start
	 * @param recoverable    0 = non recoverable, 1 = recoverable
	 * @param pprcID         the PPRC Source LSS ID for this command
	 * @param transferProgressList the return object of
	 * Transfer Progress List
     */
    NIAsyncPPRCResult  resumeAsyncPPRC(NISessionID sessionID,
                                      int  displayOnly,
                                      int  nsDesignation,
                                      int  recoverable,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions) throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
	 * This command resumes the relations in specified Session.
     *
     * @param sessionID the session ID to resume
	 * @param pprcID         the PPRC Source LSS ID for this command
	 * @param transferProgressList the return object of
	 * Transfer Progress List
     */
    NIAsyncPPRCResult  resumeAsyncPPRC(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions) throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
	 * This command pauses the relations in specified Session.  This command
	 * is used to pause an Asynchronous PPRC relation/session.
     *
	 * @param sessionID  The session ID to pause
	 * @param pprcID         the PPRC Source LSS ID for this command
	 * @param transferProgressList the return object of
	 * Transfer Progress List
     */
    NIAsyncPPRCResult  pauseAsyncPPRC(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
	 * This command pauses the relations in specified Session.  This command
	 * is used to pause a Global Mirror relation/session.
     *
	 * @param sessionID  The session ID to pause
	 * @param pprcID         the PPRC primary LSS ID for this command
	 * @param transferProgressList the return object of
         * Transfer Progress List
     */
    NIAsyncPPRCResult  pauseGlobalMirror(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
     * This command terminates the PPRC objects in specified Session.
     * This command is used to terminate an Asynchronous PPRC relation/session.
     *
     * @param sessionID The session ID to terminate
     * @param pprcID     the PPRC Source LSS ID for this command
     * @param transferProgressList the return object of
     * Transfer Progress List
     */
    NIAsyncPPRCResult  terminateAsyncPPRC(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
     * This command force terminates the PPRC objects in specified Session.
     * This command is used to force terminate an Asynchronous PPRC
     * relation/session.
     *
     * @param sessionID The session ID to terminate
     * @param pprcID     the PPRC Source LSS ID for this command
     * @param transferProgressList the return object of
     *Transfer Progress List
     */
    NIAsyncPPRCResult  forceTerminateAsyncPPRC(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIResourceIDPair[] transferProgressList,
                                      NIAsyncPPRC[] asyncPPRCOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
         * This command sets up a subordinate relation in secondary session.
     * @param sessionID The session ID of the relation
     * @param pprcID     the PPRC Source LSS ID for this command
     * @param primaryESSID the PPRC Primary ESS ID for this command
     */
    NIAsyncPPRCResult  startSubordinateAsyncPPRC(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIESSID primaryESSID,
                                      NIAsyncPPRC[] asyncOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
         * This command withdraws a subordinate relation in secondary session.
     * @param sessionID The session ID to terminate
     * @param pprcID     the PPRC Source LSS ID for this command
     */
    NIAsyncPPRCResult  terminateSubordinateAsyncPPRC(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIESSID primaryESSID,
                                      NIAsyncPPRC[] asyncOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
         * This command returns cg status information.
     *
     * @param sessionID The session ID to query
     */
    NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIXDCQueryIncr[] asyncOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException;

    /**
         * This command returns Asynchronous PPRC cg status
     * @param sessionID The session ID to query
     * @param pprcID    user specified PPRC id, optional
     */
    NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIXDCQueryOOS[] asyncOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
         * This command returns Asynchronous PPRC status loop entry.
     * @param sessionID The session ID to query
     * @param pprcID    user specified PPRC id, optional
     */
    NIXDCSessionStatus queryXDCSession(NISessionID sessionID,
                                      NILSSID pprcID,
                                      NIXDCQuerySession[] asyncOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
         * This command returns Asynchronous PPRC status entries(for std PPRC,
         * MetroGM and GlobalCopy) or loop entry(used by Metro).
     * @param pprcID    user specified PPRC id, optional
     */
    NIXDCSessionStatus queryXDCSession(NILSSID pprcID,
                                      NIXDCQuerySession[] asyncOptions)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
         * This command returns Asynchronous PPRC status loop.
     * @param pprcID    user specified PPRC id, optional
     */
    NIAsyncPPRCStatus queryAsyncPPRC(NILSSID pprcID)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;

    /**
     * This command returns Asynchronous PPRC status information.  This
     * command provides information about the PPRC relationship.  For
     * example, the Asynchronous PPRC Session State for the relation (PAUSED,
     * PENDING, etc.), the Capability of the P-Node and S-Node, the
     * consistency group state, and information associated with the
     * data-mover if it is running. Since there can be multiple relationship
     * pairs in a loop there can also be multiple status entries for the loop.
     * Each status entry corresponds with a relationship/ pair.
     *
     * @param pprcID    user specified PPRC id, optional
     * @param sessionID The session ID to query
     */
    NIAsyncPPRCStatus queryAsyncPPRC(NILSSID pprcID, NISessionID sessionID)  throws
                                      NIUnavailableServerException,
                                      NIServerException,
                                      NIUnsupportedException,
                                      NIUnauthorizedServerException;
}
