package com.ibm.storage.ess.ni.eventManager.client;

import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;

/**
 * Interface to the Event Server class in the client and server interprocess communication framework. 
 */
public interface NIEventServer
{

	   /**
    * Set subscribers for the NIEventImpl array passed in.
    * @param connectionToken - the connection token
    * @param eventImpls - the NIEventImpl array to register for
    * @return true if success
    * @throws NIUnavailableServerException - if the server is not available
    * @throws NIServerException - if any unhandled error occurred calling the server
    */
   boolean setSubscriber(NIClientConnectionToken connectionToken, NIEventImpl[] eventImpls) throws NIUnavailableServerException, NIServerException;
   
	/**
	 * Shutdown the event server.
	 */
	void shutdown();

}
