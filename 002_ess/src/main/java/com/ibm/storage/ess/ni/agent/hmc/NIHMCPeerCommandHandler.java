package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

import java.lang.reflect.Method;

/**
 * This singleton acts as a manager of the commands that need to be sent to our peer-HMC
 * in order to accomplish something.
 *
 * A Command is sent to the peer, along with a command identifier - that allows us to determine
 * when the appropriate response is received.  If there are multiple requests going on at the same
 * time, then we will block some calls until the current request is done.
 */
public class NIHMCPeerCommandHandler {

	private static final Logger logger = NILoggerFactory.getLogger
    (NIHMCPeerCommandHandler.class);

	/**
	 * Our singleton
	 */
	private static NIHMCPeerCommandHandler singleton = new NIHMCPeerCommandHandler();

	/**
	 * The response that we are expecting for this command
	 */
	private NICommand currResponse = null;

	/**
	 * Our lock for the singleton
	 */
	private Object lock = new Object();

	/**
	 * The response interface that will allow us to send commands and receive responses.
	 */
	private NIMRCommandCommunicator responseInterface = null;

	/**
	 * Identifier of the most recently sent command, used to match responses
	 */
	private static volatile int id = 0;

	/**
	 * Thread that is listening to see what is received from the peer-hmc.
	 */
	private NIResponseListenerThread thread = null;

	/**
	 * Return the singleton instance for this class.  It needs to be the singleton
	 * becasue the peer-hmc should only send us replies to requests that we ourselves
	 * have sent.
	 */
	public static NIHMCPeerCommandHandler getInstanceOf() {
		return singleton;
	}

	/**
	 * Constructs this object.
	 */
	private NIHMCPeerCommandHandler() {
		// initialize the connection to the MessageRouter...
		NIMessageRouterAddress responseAddr = new NIMessageRouterAddress(21,
																		 NIMessageRouterMetaData.getEssServerName());
		responseInterface = new NIMRCommandCommunicator(responseAddr);

		// start up the thread that will listen for responses from NIMRC
		thread = new NIResponseListenerThread();
		// The listener starts before connect; if connect fails, that is only logged and later
		// sends will report failure.
		thread.start();

		try {
			responseInterface.connect();
		} catch (NIMessageRouterException nimre) {
			logger.throwable(nimre);
		}
	}

	/**
	 * Method used to send a command to the peer HMC, and receive back the response.  It is possible
	 * that this call will be blocked by other threads, as this is synchronized.
     *
     * @param classToQuery - the class the command is to operate on.
     * @param methodName - name of the method to call on the server.
     * @param parameterTypes - the parameters for this method type.
     * @param arguments - the arguments for the actual call.
	 * @return Object
	 */
	public synchronized Object execCommandInPeerHMC(Class classToQuery, String methodName, Class[] parameterTypes, Object[] arguments) throws Exception {

		// no command response yet, reset...
		Object response = null;

		Method myMethod;

		// Create method to pass to server...
		try {
			myMethod = classToQuery.getMethod(methodName,parameterTypes);
		} catch (Exception ex) {
			// An unknown method or wrong parameter types become a server error before anything is
			// sent.
			throw new NIServerException(2,ex.getMessage());
		}

		NICommand commandToExecute = new NICommand(myMethod, arguments);

		// who is the peer HMC that we should talk to?
		String currHmc = NIMessageRouterFactory.getInstanceOf().getEssServerName();
		String peerHmc;

		// Current security info
		NIAuthorizationInfo	authInfoCurrent= ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();

		// Get the addresses of where the message should be sent and where it should come back.
		if ("HMC1".equals(currHmc))
			peerHmc = "HMC2";
		else
			peerHmc = "HMC1";

		NIMessageRouterAddress peerHmcAddr = new NIMessageRouterAddress(2,peerHmc);
		NIMessageRouterAddress response_addr = new NIMessageRouterAddress(21,
				  NIMessageRouterMetaData.getEssServerName());
		commandToExecute.getAddress().setDestinationAddress(peerHmcAddr);
		commandToExecute.getAddress().setReturnAddress(response_addr);

		synchronized (lock) {

			// command id is used to sync up the calls
			NICommandID tempcommandId = new NICommandID();
			commandToExecute.setID(tempcommandId);
			commandToExecute.setAuthorizationInfo(authInfoCurrent);

			// The id is bumped and the response slot cleared under the lock, so a late reply to an
			// earlier timed-out command is dropped as stale.
			id ++;
			tempcommandId.setCommandID(id);

			// No current response.  Send out the command
			currResponse = null;

			if (!responseInterface.send(commandToExecute)) {
				throw new NIServerException(2,"Fail to send command to peer hmc.");
			}

			try {

				// wait for up to 1 minute
				long deadline = System.currentTimeMillis() + 60000;
				long remaining = 60000;
				while (currResponse == null && remaining > 0) {
					lock.wait(remaining);
					remaining = deadline - System.currentTimeMillis();
				}

				// If we didnt get a response data, then we have timed out...
				if(currResponse == null) {
					throw new NITimeoutServerException(0);
				}

			} catch (InterruptedException ex) {
				// After an interrupt a server error reaches the caller.
				logger.error("Interrupted");
				logger.throwable(ex);
				throw new NIServerException(2,"Interrupted while waiting for peer hmc.");
			}

			// we have returned.  determine if there are errors?
			Object obj = null;

			if (currResponse != null) {
				// Rethrows any exception the peer recorded in its reply, before the data is read.
				currResponse.checkException();
				obj = currResponse.retrieveResponseData();
			}

			response = obj;

		} //end sychronized

		return response;
	}

	/**
	 * called by our thread (from the run() code) to set the current reposnse.  We come here from
	 * the response thread...
	 * @param command
	 */
	private void processResponse(NICommand command) {

		synchronized (lock) {

			//if the command is null OR the id is different (then what we expect) then if could be a "late" timeout
			//response. Or... it is for another one of the threads...
			if ((command != null) && (command.getID().getCommandID() == id)) {
				currResponse = command;
				// release the caller in execCommandInPeerHMC
				lock.notify();

			}
		}
	}

	/**
	 * Thread used to listen to what the peer HMC has sent us for an answer to our command
	 * request.
	 *
	 */
	class NIResponseListenerThread extends Thread {

		private volatile boolean shutdown = false;

		/**
		 * Constructs this object.
		 */
		public NIResponseListenerThread() {
			super();
		}

		public void run() {
			NICommand newResponse = null;

			while (!shutdown) {
				try {
					// newResponse is not cleared before the call, so after a receive error the
					// previous response is offered again, where the id check discards it.
					newResponse = responseInterface.receive();
				} catch (InterruptedException e) {
					logger.error("Interrupted exception when reading object from peer response channel");
					logger.throwable(e);
				} catch (NIMessageRouterException e) {
					logger.error("Message router exception when reading object from peer response channel");
					logger.throwable(e);
				} catch (Exception e) {
					logger.error("Exception when dealing with object when reading object from peer response channel");
					logger.throwable(e);
				}

				// set the response in an attempt to release our caller
				processResponse(newResponse);
			}
		}

		public void shutdown() {
			shutdown = true;
		}
	}

}
