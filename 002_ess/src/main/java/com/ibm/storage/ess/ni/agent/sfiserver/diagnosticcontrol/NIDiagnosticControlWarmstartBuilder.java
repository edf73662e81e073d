/*
 * Turns the response to a diagnostic control warmstart command into an NIResultImpl that carries a
 * success flag and an error code. buildResults must run first: it builds result and sets the flag
 * that resultsComplete reports, so getResults returns null until then.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.diagnosticcontrol;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIResultImpl;

public class NIDiagnosticControlWarmstartBuilder implements NIResultsBuilder
{
    protected static final Logger logger = NILoggerFactory.getLogger(NIDiagnosticControlWarmstartBuilder.class);
    boolean resultsComplete = false;
    int errorCode = 0;
    NIResultImpl result;

    @Override
    public void buildResults(NIResponseData responseData)
    {
        int errorCode=0;
        boolean wasCommandSuccessful = true;
        // The pathing return code is built up front but only consulted when the command itself
        // succeeded, so a command-level failure takes precedence over any pathing error.
        NIPathingReturnCodes rc = new NIPathingReturnCodes(responseData.getPaIoctlReturnCode());
        if (!responseData.wasCommandSuccessful())
        {
            wasCommandSuccessful = false;
            errorCode = responseData.getErrorCode();
            logger.error(">>> Diagnostic Failed at CI with error: "+errorCode);
        }
        else if (!rc.isResponseSuccessful())
        {
            wasCommandSuccessful = false;
            // With sense data the error code comes from the response; without it, the pathing
            // layer's own code is used instead.
            if (rc.doesErrorHaveSenseData())
            {
                errorCode = responseData.getErrorCode();
                logger.error(">>> Diagnostic Failed With Sense: "+errorCode);
            }
            else
            {
                errorCode = rc.getErrorCode();
                logger.error(">>> Diagnostic Failed at Pathing With Error: "+errorCode);
            }
        }

        // On success errorCode keeps its starting value of 0.
        result = new NIResultImpl(wasCommandSuccessful, errorCode);
        resultsComplete = true;
    }

    @Override
    public boolean resultsComplete()
    {
        if ( resultsComplete)
        {
            logger.debug_general("CS >>> Done processing Diagnostic Corntrol Warmstart.");
        }
        return resultsComplete;
    }

    @Override
    public Object getResults()
    {
        return result;
    }
}
