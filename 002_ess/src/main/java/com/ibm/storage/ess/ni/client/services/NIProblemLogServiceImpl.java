/*
 * Provides the problem-log service for an ESS model that supports none of its operations. Every
 * method throws NIUnsupportedException with the same message, whatever its arguments, and never
 * contacts a server. The constructor accepts a communication client but keeps no reference to it,
 * so instances hold no state.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIProblemLogResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIProblemID;
import com.ibm.storage.ess.ni.option.NIProblemLogOption;
import com.ibm.storage.ess.ni.services.NIProblemLogService;

import java.util.Calendar;
import java.util.Date;

public class NIProblemLogServiceImpl implements NIProblemLogService {

    /**
     * The transport argument is discarded, so passing null here has no effect on any later call.
     */
    public NIProblemLogServiceImpl(NICommunicationClient transport) {
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIProblemLogService#getProblemLog(
     * com.ibm.storage.ess.ni.identifiers.NIESSID, java.util.Date,
     * java.util.Date, com.ibm.storage.ess.ni.option.NIProblemLogOption)
     */
    @Override
    public NIProblemLogResult getProblemLog(NIESSID essID, Date startTime,
            Date endTime, NIProblemLogOption option) throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // No argument is read or checked. Null IDs, or an end time before the start time, still
        // produce this same exception rather than a validation error.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIProblemLogService#getProblemLog(
     * com.ibm.storage.ess.ni.identifiers.NIESSID,
     * com.ibm.storage.ess.ni.identifiers.NIProblemID)
     */
    @Override
    public NIProblemLogResult getProblemLog(NIESSID id, NIProblemID problemID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // Lookup by problem ID is refused the same way, and none of the other checked server
        // exceptions in the signature is thrown from here.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIProblemLogResult close(NIProblemID id)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // Closing a problem is rejected before the ID is used at all.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIProblemLogResult test(NIESSID niessID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // A test request fails the same way, so catching NIUnsupportedException here is how a
        // caller learns that this model has no problem-log support.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIProblemLogResult getProblemLog(NIESSID essID,
            Calendar startTime, Calendar endTime, NIProblemLogOption option) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        // The Calendar overload mirrors the Date one and throws without converting or reading
        // either time.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }
}
