package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.cache.NIAgentState;
import com.ibm.storage.ess.ni.agent.cache.NIPeerMonitor;
import com.ibm.storage.ess.ni.agent.cache.NIPeerStateListener;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandAddress;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.util.ackManager.NIACKManager;
import com.ibm.storage.ess.ni.util.ackManager.NIACKTask;
import com.ibm.storage.ess.ni.util.ackManager.NINACKProcessor;

/**
 * This class mirrors commands to the peer server and tracks ACKs for them. When the peer goes down
 * or fails to ACK in time, it redrives the command locally or answers it on the peer's behalf.
 */
public class NIPeerCommandManager implements NINACKProcessor, Runnable,
		NIPeerStateListener {
	private NIPeerMonitor pm = null;
	private NICommandScheduler scheduler = null;
	private NIMRCommandCommunicator peerCommunicator;
	private NIMRCommandCommunicator responseCommunicator;
	private NIMessageRouterAddress localAddress;
	private NIMessageRouterAddress peerAddress;
	private NICommandAddress commandAddress;
	private final static char SERVER_NUMBER_1 = '1';
	private final static char SERVER_NUMBER_0 = '0';
	private boolean enabled = true;
	private Thread recvThread;
	private NIAgentState peerState = new NIAgentState(0);
	private final static Logger logger = NILoggerFactory
			.getLogger(NIPeerCommandManager.class);
	private NIACKManager ackManager;
	private String peerServerName;
	
	public NIPeerCommandManager(NIPeerMonitor pm,
			NICommandScheduler scheduler) {
	    // This local is never read.
	    final int constant = 57;
		this.pm = pm;
		this.scheduler = scheduler;
		this.ackManager = new NIACKManager();
		
		// Any failure during setup is only logged. The object is still constructed, possibly with
		// no communicator, no addresses and no receive thread, so later calls can hit nulls.
		try {
		this.pm.registerForStateChangeEvents(this);
		peerState = pm.getPeerState();

			String mySrvrName = NIMessageRouterFactory.getInstanceOf().getEssServerName();

			localAddress = new NIMessageRouterAddress(
					13,
					mySrvrName);
			
			peerCommunicator = new NIMRCommandCommunicator(localAddress);
			peerCommunicator.connect();

			// the peer server name differs from ours only in the trailing server number
			peerServerName = mySrvrName.substring(0, mySrvrName.length()-1);
			char peerNumber = mySrvrName.charAt(mySrvrName.length()-1);
			if (peerNumber == SERVER_NUMBER_0)
				peerNumber = SERVER_NUMBER_1;
			else
				peerNumber = SERVER_NUMBER_0;
			peerServerName = peerServerName + peerNumber ;
			this.peerAddress = new NIMessageRouterAddress(
					13,
					peerServerName);

			this.commandAddress = new NICommandAddress();
			commandAddress.setDestinationAddress(peerAddress);
			commandAddress.setReturnAddress(localAddress);

			// The receive thread starts last, so the addresses it relies on are already set.
			this.recvThread = new Thread(this, "PCM");
			this.recvThread.start();
		} catch (Exception e) {
			logger.throwable(e);
			logger.error("exception caught when trying to set up PCM");
		}
	}
	
	/**
	 * @param responseCommunicator to set responseCommunicator to
	 */
	public void setResponseCommunicator(NIMRCommandCommunicator responseCommunicator) {
		this.responseCommunicator = responseCommunicator;
	}
	
	/**
	 * receiving logic for the PCM.  receive ACKs from the peerCommunicator and 
	 * notify the ackManager of the received id
	 */
	@Override
	public void run() {
		NIACKCommand command=null;
		while(enabled) {
			try {
				//the try statement is for the receive...if receive throws an exception, we catch it and if 
				//we are still enabled, go back to the beginning and receive again
				command = (NIACKCommand) peerCommunicator.receive();
				ackManager.ackReceived(command.getID());
			} catch (Exception e) {
				if (enabled) {
					logger.throwable(e);
					logger.error("exception caught when trying to receive ACK");
				} else {
					//we are disabled, so terminate the loop...nothing more to do
					break;
				}
			}
		}
		//we don't want to be waiting for acks anymore since we are shutting down
		ackManager.kill();
		ackManager = null;
	}
	

	public void shutdown(){
		logger.debug_general("shutting down the PCM, interrupt the receive thread");
		// enabled is cleared before the interrupt, so the resulting exception is treated as
		// termination and not logged as an error.
		enabled = false;
		recvThread.interrupt();
	}

	/**
	 * handle the peer command now if the peer state is bad, otherwise schedule a wait for its ACK
	 * @param parameterCommand the original command received
	 */
	void commandReceived(NICommand parameterCommand) {
		NICommand peerCommand = parameterCommand.getPeerCommandClone();
		if (peerCommand != null) {
			NIACKManager manager = ackManager;
			logger.debug_general("peerCommand: "+peerCommand+" resourcesOnNode: "+peerCommand.areResourceOnNode());
			// State 0 means the peer is down, so the clone is handled at once and not waited on. A
			// timeout of 0 means no limit was given, and a 24-hour wait is used instead.
			if (peerState != null && peerState.getState() == 0) {
				// peer isn't in a good state, deal with the command now
				logger.debug_general("state is bad ["+peerState+"], dealing with command now");
				handleCommand(peerCommand);
			} else if (manager == null) {
				logger.debug_general("PCM is shut down, not waiting for ACK: "+peerCommand);
			} else if (peerCommand.getTimeout() != 0) {
				//wait for the ACK using the timeout from the original command
				manager.scheduleACK(new NIACKTask(peerCommand, this), peerCommand.getTimeout());
			}
			else{
				// This is 86400000 ms, which is 24 × 60 × 60 × 1000.
				manager.scheduleACK(new NIACKTask(peerCommand, this), 86400000L);  //24 hours
			}
		}
	}

	/**
	 * send an ACK back to the originating peer
	 * @param parameterCommand the original command needing an ACK
	 */
	void responseSent(NICommand parameterCommand) {
		// Only commands that came from a peer, which means they have a peer ID, are acknowledged.
		// The ACK carries the command's own ID.
		if (parameterCommand.getPeerID() != null) {
			NIACKCommand memento = new NIACKCommand(parameterCommand.getID());
			memento.setAddress(commandAddress);

			peerCommunicator.send(memento);
		}
	}

	/**
	 * the peer state listener that listens to the plugin for an updated peer
	 * state and updates the local variable
	 */
	@Override
	public void processPeerStateChange(NIAgentState peerState) {
		logger.debug_general("processPeerStateChange: "+peerState);
		this.peerState = peerState;
		// When the peer goes down, pending ACK tasks are flushed, but only after the next cache
		// update completes. The flush runs on a daemon thread so that this listener is not
		// blocked. It still flushes even if the wait is interrupted.
		if (peerState.getState() == 0) {
			Thread flushThread = new Thread("PCM flush thread") {
				@Override
				public void run() {
					logger.debug_general("PCM flush thread: waiting for next update to complete");
					try {
						NIAgentCache.CACHE.waitForNextUpdate();
					} catch (InterruptedException ie) {
						logger.error("PCM flush thread: interrupted while waiting for update to complete");
						logger.throwable(ie);
					}
					logger.debug_general("PCM flush thread: flushing all commands");
					NIACKManager manager = ackManager;
					if (manager != null)
						manager.flush();
				}
			};
			flushThread.setDaemon(true);
			flushThread.start();
		}
	}

	/**
	 * notification recieved that a command has not been acknowledged.  commands
	 * coming from a flush are handled here
	 */
	@Override
	public void processNACK(NIACKTask task, boolean hotPlugged) {
		logger.debug_general("processNACK called for task: "+task+" fromFlush: "+hotPlugged);
		// Only flushed tasks are handled. Ordinary timeouts, which are not hot-plugged, are only
		// logged.
		if (hotPlugged)
			handleCommand(task.getCommand());
	}

	private void handleCommand(NICommand command) {
		if (command == null) {
			logger.warning("Task with null command processed, exiting");
			return;
		}

		// The command is only scheduled again if it is idempotent, because rerunning it is
		// harmless. Otherwise the caller is told it may or may not have run.
		if (!command.areResourceOnNode()) {
			logger.debug_general("no resources on node for: "+command);
			respondNoResult(command);
		} else if (command.isIdempotent()) {
			try {
				scheduler.schedule(command);
			} catch (Exception e) {
				logger.throwable(e);
				logger.error("unable to redrive command, sending EXECUTED_MAYBE response: "+command);
				respondExecutedMaybe(command);
			}
		} else {
			logger.debug_general("command not idempotent, sending EXECUTED_MAYBE response: "+command);
			respondExecutedMaybe(command);
		}
	}

	private void respondExecutedMaybe(NICommand command) {
		if (responseCommunicator != null) {
			String strippedServerName = peerServerName;
			// The trailing server number is dropped from non-"HMC" names. For example, "srv1"
			// becomes "srv", so the exception names the machine and not the single server.
			if (strippedServerName != null && strippedServerName.length() > 0 &&
					!strippedServerName.startsWith("HMC"))
                                strippedServerName = strippedServerName.substring(0, strippedServerName.length()-1);
			command.setException(new NIUnavailableServerException(
					4, "Detected peer down, responding to peer command: " + command,
					strippedServerName));
			// The address is reversed so that the response goes back to the command's original
			// sender.
			command.getAddress().reverseAddress();
			responseCommunicator.send(command);
		} else {
			logger.error("responseCommunicator is null when trying to send back a MAYBE response... not good: "+command);
		}
	}

	private void respondNoResult(NICommand command) {
		if (responseCommunicator != null) {
			command.getAddress().reverseAddress();
			responseCommunicator.send(command);
		} else {
			logger.error("responseCommunicator is null when trying to send back an empty response... not good: "+command);
		}
	}
}
