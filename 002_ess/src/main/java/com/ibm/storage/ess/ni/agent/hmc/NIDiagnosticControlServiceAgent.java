/*
 * Implements the diagnostic control service on the HMC side, where only the ESSNI state save does
 * real work. That call runs the log file maintenance tasks first and then freezes the loggers.
 * Warmstart and both dump requests always throw NIUnsupportedException and never use their
 * processor complex argument.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NIFileMaintenanceThread;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIDiagnosticControlService;

public class NIDiagnosticControlServiceAgent implements NIDiagnosticControlService {

    /**
     * This logger, keyed to this class, is used only to record that the logs were frozen.
     */
    private final static Logger logger = NILoggerFactory.getLogger( NIDiagnosticControlServiceAgent.class );
    
    public NIResult warmstart(NIESSID processorComplexID)
    			throws NIUnavailableServerException, NIServerException,
    			NIUnsupportedException, NIUnauthorizedServerException {
    	// The processor complex ID is ignored, so callers must expect this exception rather than a
    	// result.
    	throw new NIUnsupportedException("Request is unsupported on HMC");
    }
    
    /**
     * Freeze ESSNI logs to save current logfiles for future diagnosis.
     */
	public void  essniStatesave() throws NIUnavailableServerException,
				NIServerException, NIUnsupportedException,
				NIUnauthorizedServerException {
	    // Runs the maintenance tasks now, before the freeze below.
	    NIFileMaintenanceThread.runTasksImmediately();
		// freeze the log files
        NILoggerFactory.freeze (1.0);
        // log it
        logger.debug_general("Froze ESSNI logs");
	}

	public NIResult onDemandDump(NIESSID processorComplexID)
     throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    // As with warmstart, no dump is taken here and the ID is not checked, even for null.
    throw new NIUnsupportedException("Request is unsupported on HMC");
}

	public NIResult onDemandDumpLight(NIESSID processorComplexID)
	throws NIUnavailableServerException, NIServerException,
		   NIUnsupportedException, NIUnauthorizedServerException {
	// The light dump is refused in the same way, with the same message.
	throw new NIUnsupportedException("Request is unsupported on HMC");
}

}
