/*
 * Implements the FRU repair service contract without doing any work. Each of its four operations
 * throws NIUnsupportedException with no message, so no repair, status or service-effect result is
 * ever built or returned to a caller.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIFRURepairResult;
import com.ibm.storage.ess.ni.application.results.NIFRUServiceEffectResult;
import com.ibm.storage.ess.ni.application.results.NIFRUStatusResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.services.NIFRURepairService;

public class NIFRURepairServiceImpl implements NIFRURepairService {
    /**
     * The object keeps no fields, so every instance answers the same way and calls need no
     * particular order.
     */
    public NIFRURepairServiceImpl(NICommunicationClient cClient) {
    }

    @Override
    public NIFRURepairResult activateFRU(NIFRUID fruId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // This exception carries no message text, unlike the host and initial configuration
        // services next to it, which pass a fixed text.
        throw new NIUnsupportedException();
    }

    @Override
    public NIFRUServiceEffectResult getFRUServiceEffect(NIFRUID fruIds)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // No server call is made, so none of the other declared exceptions can arise here; the
        // fruIds argument is not examined.
        throw new NIUnsupportedException();
    }

    @Override
    public NIFRURepairResult prepareFRUForService(NIFRUID fruId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Callers that prepare a FRU and then poll getCompletionStatus reach this exception at the
        // first step.
        throw new NIUnsupportedException();
    }

    @Override
    public NIFRUStatusResult getCompletionStatus(NIFRUID fruId)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // A null fruId gives the same result as a real one, because the argument is never read
        // before the throw.
        throw new NIUnsupportedException();
    }

}
