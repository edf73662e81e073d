package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.communication.common.NIGetClientTokenCommunication;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Provides the client the ability to handle incoming commands.
 */
public class NICommunicationClientExecutor extends NICommunicationExecutor
implements NICommunicationConstants
{
    /**
     * Logger
     */
    private static final Logger logger = NILoggerFactory.getLogger(NICommunicationClientExecutor.class);

    /**
     * This ID is used for receiving the response from the server.
     */
    private NIClientConnectionToken clientID = null;

    /**
     * true if the connection is establish and flags for disconnect.
     */
    private boolean connectionEstablished = false;

    /**
     * flag for thread wakeup.
     */
    private boolean communicationReceived = false;

    /**
     * Constructs the executor with the token identifying this client.
     * @param clientID the token to return to the server
     */
    public NICommunicationClientExecutor(NIClientConnectionToken clientID)
    {
        this.clientID = clientID;
    }

    @Override
	protected NICommunication executeImpl(NICommunication comm)
    {
        NIGetClientTokenCommunication commReturn = null;
        synchronized (this)
        {
    		communicationReceived= true;
    		try
			{
				commReturn = (NIGetClientTokenCommunication) comm;
				commReturn.setToken(clientID);
				connectionEstablished = true;
			}
    		catch (ClassCastException cce)
    		{
    			connectionEstablished = false;
    		}
            
    		notify();
        }
    	return commReturn;
    }

    /**
     * Check if the connection is established.  
     * If no communication has been received yet, a timed wait
     * for it begins.
     * @return the flag indicating if the connection is established.
     * @throws NIConnectionTimeoutException if the connection was not established in time
     */
    public boolean isConnectionEstablished() throws NIConnectionTimeoutException
    {
    	synchronized (this)
		{
    		if (communicationReceived == false)
    		{
	    		try
	            {
	                this.wait(60000L);
	                if (connectionEstablished == false)
	                	throw new NIConnectionTimeoutException();
	            }
	            catch (InterruptedException ie)
	            {
	            	logger.throwable(ie);
	            	Thread.currentThread().interrupt();
	            	if (connectionEstablished == false)
	            		throw new NIConnectionTimeoutException();
	            }
    		}
		}
        return connectionEstablished;
    }
}
