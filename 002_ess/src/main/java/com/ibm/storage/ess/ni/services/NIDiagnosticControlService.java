package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * warmstart and the two dump commands each target the server named by the ESS ID. essniStatesave
 * takes no target and returns nothing, so any failure reaches the caller only as an exception.
 */
public interface NIDiagnosticControlService {
    /**
     * This command issues a warmstart to a server.
     * 
     * @param essNum  the essNum for the server on which you want to issue the warmstart.
     */
    NIResult warmstart(NIESSID essNum)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command saves a statefile on the ESS-NI Server.
     */
    void essniStatesave()
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command allows on demand dump function on ESS cluster.
     * 
     * @param essNum  the essNum # for the server on which you want to issue the on demand dump
     */
    NIResult onDemandDump(NIESSID essNum)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command allows on demand dump light function on ESS cluster.
     * 
     * @param essNum  the essNum # for the server on which you want to issue the on demand dump light
     */
    NIResult onDemandDumpLight(NIESSID essNum)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
}
