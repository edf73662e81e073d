package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.lang.reflect.Method;

/**
 * The NIEventServiceInvocationHandler provides the implementation for 
 * processing NIEventService requests.
 * 
 *
 */
 public class NIEventServiceInvocationHandler extends NIInvocationHandler {
    
    ///////////////////////////
    // Static Member Vars    //
    ///////////////////////////
    private static final Logger logger = 
        NILoggerFactory.getLogger(NIEventServiceInvocationHandler.class);
    
    ///////////////////////////
    // Instance Member Vars  //
    ///////////////////////////
    private NIReliableCommunicationsClient rcc = null;

    /**
     * NIEventServiceInvocationHandler 
     * 
     * @param rcc setup to be used directly for communication
     */
    public NIEventServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
        super(rcc);
        this.rcc = rcc;
    }
    
     /**
     * 
     * {@inheritDoc}
     */
     public Object invoke(Object proxy, Method method, Object[] arg) throws Throwable {
         // Parameter types are passed through, but getCommands here does not use them.
         Class[] argsClass = method.getParameterTypes();
         
         //
         // Events service cannot utilize toString()
         //
         if (method.getName().equals("toString")) {
             // Returns locally so that a toString call never sends two commands to the HMC.
             return method.getDeclaringClass().toString();
         }
         
         NICommand[] commands = getCommands(method, arg, argsClass);
 
         // Both copies are sent together; processResults tolerates one of them failing.
         return processResults(rcc.sendAll(commands));
     }

     protected Object processResults(NICommand[] commands) throws Exception {
         //
         // The Event Service should always handle the case when one of the
         // two servers in a given ESS is down.  If ONE of the servers
         // returns, no exception should be thrown.  The application should get
         // a true/false response.
         //
         boolean firstRunThru = true;
         // Results are combined with AND, and the loop stops at the first false reply.
         boolean results = true;
         boolean receivedResponse = false;
         boolean receivedNullResponse = false;
         // A null reply makes unboxing throw NullPointerException, which the inner catch logs and
         // skips.
         Boolean res = null;

         
         ///////////////////////////////////////////////////
         // Obtain the status if no exception is received.//
         ///////////////////////////////////////////////////
         for(int i=0; i < commands.length && results ; i++){
             try{ 
                 commands[i].checkException();
                 try{
                     res = (Boolean)commands[i].retrieveResponseData();
                     results = results && res.booleanValue();
                     receivedResponse = true;
                 }catch(NullPointerException npe){
                     //
                     // One of the responses had null as the result, don't
                     // consider this failure yet, others may succeed
                     //
                     logger.debug_general("response #" + i + " had null result");
                 }
             }catch(NIUnavailableServerException e){
                 logger.warning("could not send command, server unavailable: " + commands[i]);
                 // The first unavailable server is tolerated; a second one in the same call is
                 // rethrown.
                 if(!firstRunThru){
                     logger.error("could not send to either server");
                     logger.throwable(e);                    
                     // the second time it failed, give application error
                     throw e;
                 }
                 firstRunThru = false;
             }catch(NullPointerException npe){
                 // Reached when checkException itself hits a null, for example a missing reply.
                 receivedNullResponse = true;
             }
         }

         // Missing replies with no real answer are reported as a timeout.
         if(!receivedResponse && receivedNullResponse){
             logger.error("Some responses not received, the rest are null... throwing timeout exception");
             throw new NITimeoutServerException(
                      0);            
         } else if(!receivedResponse) {
             logger.error("All responses were null, throwing server exception");
             throw new NIServerException(
                     0, "Invalid response received");
         }
         
         //
         // Always return the result.
         //
         return new Boolean(results);
     } 

    protected NICommand[] getCommands(Method method, Object[] objects, Class[] classes)
            throws NIParameterInvalidServerException {
       
        // Two identical commands to the HMC give redundancy, so one reply is enough.
        NICommand[] commands = new NICommand[2];
       
        for (int i = 0; i < commands.length; i++) {
            commands[i] = new NICommand(method, objects);
            commands[i].getAddress().setDestinationAddress(new NIMessageRouterAddress(
                    2, "HMC"));
        }
       
        return commands;
    }
}
