package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

import java.io.IOException;

/**
 * This is the interface definition for NICommandCommunicator's.  The
 * command agent interacts with its communication mechanism through this 
 * interface.
 * 
 */
public interface NICommandCommunicator {
    /**
     * Method used to get the next available command is one is ready.  If
     * the next command is not yet ready (i.e. the next block of FCCW commands has 
     * not been completed yet), blocking receives will block until the next command
     * is ready or an error occurs and the receive can no longer proceed.
     * 
     * @return the next command.
     * @throws Exception which indicates a general error.
     * @throws InterruptedException which indicates that the receive can no longer proceed. 
     * @throws IOException which indicates and error occured during an IO operation
     */
    public NICommand receive() throws Exception, InterruptedException, IOException;
    
    /**
     * Method to send a command to the intended recipient after execution. There may be conditions under which this operation is not successful
     * and therefore boolean return value of the operation is returned
     * @param toSend
     * @return True if send was successful. False if the send operation encountered problem
     */
    public boolean send(NICommand toSend);
    
    /**
     * Method used to connect to the communication mechanism.
     * 
     * @return <code>true</code> if connection was successful, <code>false</code> otherwise.
     * @throws Exception which indicates a general error.
     */
    public boolean connect() throws Exception;
    
    /**
     * Method used to disconnect from the communication mechanism.
     *
     */
    public boolean disconnect();
}
