package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * NIClientUnavailableException is thrown when a message cannot be sent to 
 * a client because it is no longer connected.
 */

public class NIClientUnavailableException extends Exception {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = 
        NILoggerFactory.getLogger(NIClientUnavailableException.class);   
    
    /**
     * Carries a message saying why the client could not be reached.
     */
    public NIClientUnavailableException(String msg) {
        super(msg);
    }
    
    /**
     * Default constructor
     */
    public NIClientUnavailableException() {
        // empty constructor
    }
}
