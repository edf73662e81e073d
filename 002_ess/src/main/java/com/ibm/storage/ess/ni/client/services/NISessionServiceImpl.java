/*
 * Forwards session management requests for a logical subsystem to the storage server through a
 * shared communication client. Each supported method builds an action object from its arguments,
 * sends it, and reads the NISessionResult from the action the transport returns. Unauthorized
 * access and unsupported communication become thrown exceptions. Invalid-parameter, copy-services
 * and resource-not-found server errors instead become a failed result, with a distinct code for
 * each. Overloads that address volumes or volume pairs throw NIUnsupportedException without
 * contacting the server.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.command.action.NISessionManageAction;
import com.ibm.storage.ess.ni.command.action.NISessionMemberManageAction;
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
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.results.NISessionResultImpl;
import com.ibm.storage.ess.ni.services.NISessionService;

public class NISessionServiceImpl implements NISessionService {

    /**
     * Set once by the constructor and used by every supported call. It is not checked for null, so
     * a null client fails only when a request is sent.
     */
    private NICommunicationClient transport;
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyServiceImpl.class);

    public NISessionServiceImpl(NICommunicationClient transport) {
        this.transport = transport;
    }

    @Override
    public NISessionResult manageSession(NILSSID nilssID,
        NISessionID sessionID, NISession[] session) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException {

        NISessionManageAction action = null;
        NISessionResult nisessionresult = null;
        // build action
        action = new NISessionManageAction(nilssID, sessionID, session);
        try {
            // send's return value is cast back to the action type, and the cast throws
            // ClassCastException if another type comes back. The local reference is replaced, so
            // getResults reads the instance returned by send rather than the one built above.
            action = (NISessionManageAction) transport.send(action);
            nisessionresult = action.getResults();
        } catch (NIUnauthorizedAccessException ex) {
            // Access denial surfaces as an exception rather than a failed result, so callers must
            // handle it separately from the coded failures below.
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException ex1) {
            // These three server errors become a result with success false and one code per
            // exception type, so the caller receives a value instead of an exception. Any
            // exception not caught here propagates unchanged from send.
            nisessionresult = new NISessionResultImpl(false, -1099694077);
        } catch (NICopyServicesServerException ex2) {
            nisessionresult = new NISessionResultImpl(false, -1099694076);
        } catch (NIResourceNotFoundServerException ex3) {
            nisessionresult = new NISessionResultImpl(false, -1099694075);

        }

        // If getResults returns null, that null is returned as is; only the two-index overload
        // substitutes a failure result.
        return nisessionresult;
    }

    @Override
    public NISessionResult manageMemberSession(NILSSID nilssID,
        NISessionID sessionID, int[] msessionIndexID, NISession[] session) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException {
        NISessionMemberManageAction action = null;
        NISessionResult nisessionresult = null;
        // build action
        action = new NISessionMemberManageAction(nilssID, sessionID,
            msessionIndexID, session);

        // The index array is handed to the action as given; its length and contents are not
        // checked here.
        try {
            action = (NISessionMemberManageAction) transport.send(action);
            nisessionresult = action.getResults();
        } catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException ex1) {
            nisessionresult = new NISessionResultImpl(false, -1099694077);
        } catch (NICopyServicesServerException ex2) {
            nisessionresult = new NISessionResultImpl(false, -1099694076);
        } catch (NIResourceNotFoundServerException ex3) {
            nisessionresult = new NISessionResultImpl(false, -1099694075);

        }


        return nisessionresult;
    }


    @Override
    public NISessionResult manageMemberSession(NILSSID nilssID,
        NISessionID sessionID, int sourceLogicalSubSystemIndexID,
        int targetLogicalSubSystemIndexID, NISession[] session) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException {
        NISessionMemberManageAction action = null;
        NISessionResult nisessionresult = null;
        // build action
        action = new NISessionMemberManageAction(nilssID, sessionID,
            sourceLogicalSubSystemIndexID, targetLogicalSubSystemIndexID, session);

        try {
            action = (NISessionMemberManageAction) transport.send(action);
            nisessionresult = action.getResults();
        } catch (NIUnauthorizedAccessException ex) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException ex) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException ex1) {
            nisessionresult = new NISessionResultImpl(false, -1099694077);
        } catch (NICopyServicesServerException ex2) {
            nisessionresult = new NISessionResultImpl(false, -1099694076);
        } catch (NIResourceNotFoundServerException ex3) {
            nisessionresult = new NISessionResultImpl(false, -1099694075);

        }
        // A null from getResults is replaced with the same failure code used for copy-services
        // errors, so this overload always returns a result or throws.
        if (nisessionresult == null) {
            nisessionresult = new NISessionResultImpl(false, -1099694076);
        }
        return nisessionresult;
    }


    @Override
    public NISessionResult manageMemberSession(NILSSID nilssID,
        NISessionID sessionID, int[] msessionIndexID,
        NIVolumeID[] msessionVolumeID, NISession[] session) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException {
        // Volume-level membership is not offered on this model, so this overload and the next
        // throw before building any action.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISessionResult manageMemberSession(NILSSID nilssID,
        NISessionID sessionID, int sourceLogicalSubSystemIndexID,
        int targetLogicalSubSystemIndexID, NIVolumeID msessionVolumeID,
        NISession[] session) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISessionResult manageMemberSession(NILSSID nilssID,
        NISessionID sessionID, NIResourceIDPair[] sessionVolumePairs,
        NISession[] session) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException,
        NIUnauthorizedServerException {
        // Membership by volume pairs is refused the same way, whatever the pair array holds.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }
}
