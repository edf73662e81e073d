package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.lang.reflect.Method;

/**
 * NIFastCCWInvocationHandler 
 * 
 * Extension for reliable invocation handler, used only in conjunction with the 
 * fast CCW service.
 * 
 *
 */
public class NIFastCCWInvocationHandler extends NIInvocationHandler {
    
    ///////////////////////////
    // Static Member Vars    //
    ///////////////////////////
    private static final Logger logger = 
        NILoggerFactory.getLogger(NIFastCCWInvocationHandler.class);
    
    ///////////////////////////
    // Instance Member Vars  //
    ///////////////////////////
    private NIMessageRouterAddress destAddr;
    /**
     * NIFastCCWInvocationHandler 
     * 
     * @param rcc Reliable Communications Client set to send commands
     * @param destinationName to dispatch method invocation to.
     */
    public NIFastCCWInvocationHandler(
            NIReliableCommunicationsClient rcc, 
            String destinationName) {
        super(rcc);
        
        destAddr = new NIMessageRouterAddress(
                1, 
                destinationName);
    }
    
    /**
     * getCommands
     * 
     * This class will create a single commands to send to the specific ESS node.
     * It sets the first parameter to the client connection token, but anything 
     * the user gives in the others does not get changed.
     * 
     * @return An array containing a single NICommand, for the given method.
     */
    protected NICommand[] getCommands(
            Method method, 
            Object[] objects,
            Class[] classes) throws NIParameterInvalidServerException {
        
        // Exactly one command goes to the node fixed in the constructor.
        NICommand[] commands = new NICommand[1];
        //
        // The first parameter is expected to be the client connection token
        // and will always be overridden here with the client's token.
        //
        objects[0] = rcc.getClientConnectionToken();
        // objects must have at least one element, so a method with no parameters throws here.
        commands[0] = new NICommand(method, objects);
        commands[0].getAddress().setDestinationAddress(destAddr);
        //
        // Fail fast is disabled for fast CCW commands.
        //
        commands[0].setFailFast(false);
               
        return commands;
    }
    
    /**
     * processResults
     * 
     * This class expects just a single response, it will return any exceptions
     * received to the caller as applicable.  The thrown exceptions will come
     * from the server being dispatched too.
     * 
     * @return Object with the result of the command.
     */
    protected Object processResults(NICommand[] commands) throws Exception {
        Object res = null;
        //
        // Handle check what kind of response was received.
        //
        if (commands == null || commands.length < 1 || commands[0] == null) {
            // A null or empty response array is read as a timeout, not as an empty result.
            logger.error("Did not receive response, command timed out");
            throw new NITimeoutServerException(0);
        } else {
            // Server exceptions are rethrown before any data is read.
            commands[0].checkException();
            res = commands[0].retrieveResponseData();             
        }
        
        return res;
    }
    
}
