package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIProblemLogResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIProblemID;
import com.ibm.storage.ess.ni.option.NIProblemLogOption;

import java.util.Calendar;
import java.util.Date;

/**
 * The <code>NIProblemLogService</code> interface presents the methods for problem log.
 *
 */
public interface NIProblemLogService {

    /**
     * Gets the problem logs of specified range for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @param startDate
     *            the start date of the problem logs
     * @param endDate
     *            the end date of the problem logs
     * @param problemLogOption
     *            the type of the problem logs
     * @return  the problem logs of specified range for the specified ESS
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIProblemLogResult getProblemLog(NIESSID essId,
                                     Date startDate,
                                     Date endDate,
                                     NIProblemLogOption problemLogOption)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the problem logs of specified range for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @param startDate
     *            the start date of the problem logs
     * @param endDate
     *            the end date of the problem logs
     * @param problemLogOption
     *            the type of the problem logs
     * @return  the problem logs of specified range for the specified ESS
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIProblemLogResult getProblemLog(NIESSID essId,
                               Calendar startDate,
                               Calendar endDate,
                               NIProblemLogOption problemLogOption)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Closes a problem log for the specified problem log ID.
     *
     * @param problemId
     *            the identifier of the problem log to be closed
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
    NIProblemLogResult close(NIProblemID problemId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Sends a Test Call Home request.
     *
     * @param essId
     *            the identifier of the ESS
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
    NIProblemLogResult test(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the problem log with the specified problem ID for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @param problemId
     *            the identifier of a problem
     * @return the problem log with the specified problem ID for the specified ESS
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIProblemLogResult getProblemLog(NIESSID essId, NIProblemID problemId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
}
