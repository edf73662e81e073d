/*
 * Declares five operations on a fast CCW connection, each naming the connection by its client
 * connection token and returning an NIFastCCWData; all five declare the same five checked
 * exceptions, so callers handle server availability, support, authorization and I/O failures in
 * one way whichever call they make.
 */
package com.ibm.storage.ess.ni.fastccw;

import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIIOException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

public interface NIInternalFCCWService {
    public NIFastCCWData connect(NIClientConnectionToken token)
        throws NIUnavailableServerException,
        NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException,
        NIIOException;

    /**
     * Only send carries a data payload beside the token; connect, read and close take the token
     * alone.
     */
    public NIFastCCWData send(NIClientConnectionToken token, NIFastCCWData data)
        throws NIUnavailableServerException,
        NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException,
        NIIOException;

    public NIFastCCWData read(NIClientConnectionToken token)
        throws NIUnavailableServerException,
        NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException,
        NIIOException;

    public NIFastCCWData close(NIClientConnectionToken token)
        throws NIUnavailableServerException,
        NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException,
        NIIOException;

    /**
     * The sequence is a Long, the same boxed type that NIFastCCWIOStreamServer.ack adds to its
     * sorted ack set and that its write loop removes to confirm a message was received.
     */
    public NIFastCCWData ack(NIClientConnectionToken token, Long sequence)
        throws NIUnavailableServerException,
        NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException,
        NIIOException;

}
