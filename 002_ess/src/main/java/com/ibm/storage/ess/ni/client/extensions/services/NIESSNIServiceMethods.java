package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NIStopESSNIServer;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NIESSNIService;

/**
 * 
 * This class will perform the client operations for the ESSNI service directly
 * without any invocation handlers.
 * 
 * 
 *
 */
public class NIESSNIServiceMethods {

    ///////////////////////////
    // Instance Member Vars  //
    ///////////////////////////
    private NIReliableCommunicationsClient rcc = null;

    
    /**
     * NIESSNIServiceMethods 
     * 
     * @param rcc setup to be used directly for communication
     */
    public  NIESSNIServiceMethods(NIReliableCommunicationsClient rcc) {
        this.rcc = rcc;
    } 
    
    /**
     * isOnlineAvailable
     * 
     * @return true if commands can be sent with this client.
     */
    public boolean isOnlineAvailable() {
        // Connection type 10 is the only value treated as unable to send commands.
        return rcc.getConnectionType() != 10;
    }
    
    /**
     * getCommandTimeout
     * 
     * @return the command timeout of the client
     */
    public long getCommandTimeout() {
        return rcc.getCommandTimeout();
    }
    
    /**
     * setCommandTimeout
     * 
     * @param time the command timeout for the client
     */
    public void setCommandTimeout(long time) {
        rcc.setCommandTimeout(time);
    }
    
    /**
     * getRetryAmount
     * 
     * @return always 0
     */
    public int getRetryAmount() {
        // Retries are not configurable here; setRetryAmount ignores its argument to match.
        return 0;
    }
    
    /**
     * setRetryAmount
     * 
     * @param retries ignored
     */
    public void setRetryAmount(int retries) {
        
    }
    
    /**
     * getNumberOfActiveCommands
     * 
     * @return number of commands waiting for a response from the server
     */
    public int getNumberOfActiveCommands() {
        return rcc.getNumberOfActiveCommands();
    }
    
    /**
     * stopServer
     * 
     * Invokes the stop server method with local rcc.
     * 
     * @throws Exception if the server is unable to complete the request
     */
    public synchronized void stopServer() throws Exception {
        
        // The stop request always goes to the HMC at address type 2, never to a node.
        NIMessageRouterAddress hmcAddr = new NIMessageRouterAddress(
                        2,
                        "HMC");
        
        NICommand command = new NIStopESSNIServer();
        command.getAddress().setDestinationAddress(hmcAddr);  
        
        // Blocks until the reply arrives and rethrows any server-side exception it carries.
        rcc.send(command).checkException();

    }
    
    /**
     * getStatusOfConnectionToHMC
     * 
     * @param index of hmc to poll for status
     * @return value of connection to hmc
     */
    public int getStatusOfConnectionToHMC(int index)  {
        return rcc.getStatusOfConnectionToHMC(index);
   }
    
   /**
    * whoami
    * 
    * Invokes the whoami method with local rcc.
    * 
    * @return NIClientDescriptor of descriptor for this client or null if not found among the connected clients
    * @throws NIServerException
    * @throws Throwable
    */
   public NIClientDescriptor whoami() throws NIServerException, Throwable {
       NICommand command = new NICommand(
               NIESSNIService.class.getMethod("getConnectedClients"),
           null);
       command.getAddress().setDestinationAddress(
               new NIMessageRouterAddress(
                   2, 
                   "HMC"));
       
       // Uses the returned command, since the response data is carried on it and not on the
       // request.
       command = rcc.send(command);
       command.checkException();
       
       // A null array would throw NullPointerException in the loop below.
       NIClientDescriptor[] clients = (NIClientDescriptor[])command.retrieveResponseData();
       NIClientDescriptor client = null;
       String us = rcc.getClientConnectionToken().toString();
       
       for (int i = 0; i < clients.length; i++) {
           // A null token on any client before a match means the server predates token reporting,
           // so the whole call is rejected and not just that entry skipped.
           if (clients[i].getClientConnectionToken() == null) {
               throw new NIUnsupportedException("ESSNI Server does not support whoami() command.");
           } else if(clients[i].getClientConnectionToken().equals(us)) {
               client = clients[i];
               break;
           }
       }
       
       // Null when no connected client carries this client's token.
       return client;
     
    }
    
}
