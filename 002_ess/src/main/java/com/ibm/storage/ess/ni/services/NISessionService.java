package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NISession;

/**
 * The <code>NISessionService</code> interface presents the methods for session control.
 *
 */
public interface NISessionService {

    /**
     * Modifies a session on the specified LSS.
     *
     * @param lssId
     *            the identifier of the LSS
     * @param sessionId
     *            the identifier of the session
     * @param sessionCommand
     *            the session command
     * @return the result of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISessionResult manageSession(NILSSID lssId, NISessionID sessionId, NISession[] sessionCommand)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Manages a member session on the specified LSS.
     *
     * @param lssId
     *            the identifier of the LSS
     * @param sessionId
     *            the identifier of the session
     * @param elements
     *            the volume IDs to apply the command to
     * @param sessionCommand
     *            the session command
     * @return the result of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISessionResult manageMemberSession(NILSSID lssId,
                                        NISessionID sessionId,
                                        int[] elements,
                                        NISession[] sessionCommand)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Manages a member session on the specified LSS.
     *
     * @param lssId
     *            the identifier of the LSS
     * @param sessionId
     *            the identifier of the session
     * @param elements
     *            the volume IDs
     * @param volumeIds
     *            the NIVolumeID[]
     * @param sessionCommand
     *            the NISession[]
     * @return the result of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISessionResult manageMemberSession(NILSSID lssId,
                                        NISessionID sessionId,
                                        int[] elements,
                                        NIVolumeID[] volumeIds,
                                        NISession[] sessionCommand)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Manages a member session within a range of volume numbers on the specified LSS.
     *
     * @param lssId
     *            the identifier of the LSS
     * @param sessionId
     *            the identifier of the session
     * @param firstElement
     *            the first volume ID to apply the command to
     * @param lastElement
     *            the last volume ID to apply the command to
     * @param sessionCommand
     *            the session command
     * @return the result of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISessionResult manageMemberSession(NILSSID lssId, NISessionID sessionId, int firstElement, int lastElement, NISession[] sessionCommand)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Manages a member session within a range of volume numbers on the specified LSS.
     *
     * @param lssId
     *            the identifier of the LSS
     * @param sessionId
     *            the identifier of the session
     * @param firstElement
     *            the first volume ID to apply the command to
     * @param lastElement
     *            the last volume ID to apply the command to
     * @param volumeId
     *            the NIVolumeID
     * @param sessionCommand
     *            the NISession[]
     * @return the result of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISessionResult manageMemberSession(NILSSID lssId, NISessionID sessionId, int firstElement, int lastElement, NIVolumeID volumeId, NISession[] sessionCommand)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Manages a member session on the specified LSS.
     *
     * @param lssId
     *            the identifier of the LSS
     * @param sessionId
     *            the identifier of the session
     * @param elements
     *            the resource ID pairs to apply the command to
     * @param sessionCommand
     *            the session command
     * @return the result of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISessionResult manageMemberSession(NILSSID lssId,
                                        NISessionID sessionId,
                                        NIResourceIDPair[] elements,
                                        NISession[] sessionCommand)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
}
