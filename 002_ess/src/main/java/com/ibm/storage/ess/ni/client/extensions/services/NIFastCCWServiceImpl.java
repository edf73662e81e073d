package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.fastccw.NIFastCCWIOStream;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIIOException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.fastccw.NIFastCCWIOStreamClient;
import com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIFastCCWService;

import java.lang.reflect.Proxy;

/**
 * Opens fast CCW streams to a single controller of an ESS through a proxy bound to that node.
 */
public class NIFastCCWServiceImpl implements NIFastCCWService {
    
    ///////////////////////////
    // Static Member Vars    //
    ///////////////////////////
    private static final Logger logger = 
        NILoggerFactory.getLogger(NIFastCCWServiceImpl.class);
    /**
     * The buffer size used by the two-argument connect for read data.
     */
    private static final int DEFAULT_QUEUE_SIZE = 100;
    
    ///////////////////////////
    // Instance Member Vars  //
    ///////////////////////////
    private NIReliableCommunicationsClient rcc;
    
    /**
     * Standard constructor for this class.
     * 
     * @param rcc Reliable Communcations Client for dispatching commands over
     */
    public NIFastCCWServiceImpl(NIReliableCommunicationsClient rcc) {
        this.rcc = rcc;
    }
    
    /**
     * Handles the connect service request and returns the FCCW stream object.
     * Uses a default queue size of DEFAULT_QUEUE_SIZE from this class. 
     * 
     * @param secondaryID name the ESS to connect to.
     * @param serverNumber the controller number to connect to.
     * @return a NIFastCCWIOStream that is created
     * @throws NIUnavailableServerException if the specified ESS does not exist.
     * @throws NIServerException the server reported an actual error.
     * @throws NIUnsupportedException if the ESS does not support the request.
     * @throws NIUnauthorizedServerException if the connection is not authorized.
     * @throws NIIOException if an exception occurs before the stream can be created.
     */
    public NIFastCCWIOStream connect(NIESSID secondaryID, int serverNumber) 
    throws 
        NIUnavailableServerException, 
        NIServerException, 
        NIUnsupportedException, 
        NIUnauthorizedServerException, 
        NIIOException {
        return connect(secondaryID, serverNumber, DEFAULT_QUEUE_SIZE);
    }
    /**
     * Handles the connect service request and returns the FCCW stream object.
     * 
     * @param secondaryID name the ESS to connect to.
     * @param serverNumber the controller number to connect to, 0 or 1.
     * @param queueSize is the size of the internal queue used for buffering read 
     * data.  
     * @return a NIFastCCWIOStream that is created
     * @throws NIUnavailableServerException if the specified ESS does not exist.
     * @throws NIServerException the server reported an actual error.
     * @throws NIUnsupportedException if the ESS does not support the request.
     * @throws NIUnauthorizedServerException if the connection is not authorized.
     * @throws NIIOException if an exception occurs before the stream can be created.
     */
    public NIFastCCWIOStream connect(NIESSID secondaryID, int serverNumber, int queueSize) 
    throws 
        NIUnavailableServerException, 
        NIServerException,
        NIUnsupportedException,  
        NIUnauthorizedServerException, 
        NIIOException {
        NIFastCCWIOStream stream = null;
        NIInternalFCCWService ivr = null;
        
        // Only controllers 0 and 1 exist, so any other number or a null ESS fails before anything
        // is sent.
        if(secondaryID == null ||
           (serverNumber != 0 &&
            serverNumber != 1)){
            logger.error("invalid ESS and server combination given: " + 
                    secondaryID + "c" + serverNumber);
            throw new NIUnavailableServerException(
                    "Server " + secondaryID + "c" +serverNumber + " does not exist");
        }

        // Each connection gets its own proxy, with the node name built as the ESS name plus the
        // controller number, for example "X" and 1 give "X1".
        ivr = (NIInternalFCCWService) 
            Proxy.newProxyInstance( 
                NIFastCCWServiceImpl.class.getClassLoader(),
                new Class[] {NIInternalFCCWService.class},
                new NIFastCCWInvocationHandler(
                        rcc,
                        secondaryID.toString() + serverNumber));
        
        // The null argument is replaced by the client connection token in
        // NIFastCCWInvocationHandler.getCommands.
        ivr.connect(null);
        
        // The stream is built only after connect returns, so a failed connect never gives back a
        // stream.
        stream = new NIFastCCWIOStreamClient(ivr, queueSize);
        
        return stream;
    }
    
}
