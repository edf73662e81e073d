package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.common.NITokenUnavailableException;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.net.InetAddress;

/**
 * The NIHMCReconnectionThread class creates a thread whose purpose is just to wait for 30 seconds then try to reconnect
 * to an HMC.
 * 
 */
public class NIHMCReconnectionThread implements Runnable {
	private static final Logger logger = NILoggerFactory.getLogger(NIHMCReconnectionThread.class);
	private NIReliableCommunicationsClient rcc = null; // the RCC facade for the given client
	private InetAddress hmcIP = null; // ip address for the hmc
	private Thread executionThread = null;
	private boolean enabled = true;
	private static final int RECONNECT_WAIT_TIME = 30000; // 30 seconds

	/**
	 * The constructor takes the arguments and stores them as values.
	 * 
	 * @param rcc
	 * @param hmcIP
	 */
	public NIHMCReconnectionThread(NIReliableCommunicationsClient rcc, InetAddress hmcIP) {
		this.rcc = rcc;
		this.hmcIP = hmcIP;
	}

	/**
	 * Really just creates the thread then leaves it for the run() method
	 */
	public void start() {
		// Without both an rcc and an address no thread is started, so run never executes.
		if ((rcc != null) && (hmcIP != null)) {
			executionThread = new Thread(this, "NIHMCReconnectionThread");
			executionThread.start();
		}
	}

	/**
	 * 1) wait for 30 seconds 2) try to call addPeerHMCConnection 3) if it returns (with any result) then stop
	 * 4) if the server is unavailable then go back to step #1
	 * 
	 * NOTE: The thread stops when the call returns, when it is killed, or when an exception other than
	 * NIUnavailableServerException or InterruptedException occurs.
	 */
	public void run() {
		// This counter is never read; attempts repeat until enabled becomes false.
		int reconnectAttempts = 3;
		while (enabled) {
			synchronized (this) {
				try {
					// Waiting on this monitor rather than sleeping lets kill() wake the thread at
					// once; enabled is checked again afterwards so a kill during the wait skips
					// the connect.
					wait(RECONNECT_WAIT_TIME); // sleep
					if (enabled) {
						logger.debug_general("trying to reconnect to " + hmcIP);
						// lets start by trying to connect using the addPeer connection type
						int conTest = rcc.addPeerHMCConnection(hmcIP);
						if (conTest != 0) {
							logger.error("bad return from addPeerHMCConnection, giving up: "
									+ NIReliableCommunicationsClientImpl.resultToString(conTest));
						}
						// Any returned code ends the thread, a nonzero one after logging it.
						enabled = false;
					}
				}
				catch (InterruptedException ie) {
					// log it and keep trying
					logger.error("interrupted exception caught when trying to reconnect");
					logger.throwable(ie);
				}
				catch (NITokenUnavailableException tue) {
					logger.error("token unavailable exception caught when trying to reconnect, giving up");
					enabled = false;
				}
				catch (NIUnavailableServerException use) {
					// the connection wasn't successful this time around, but maybe next
					// so just keep going around
				}
				catch (NIAuthenticationFailureException afe) {
					logger.error("authentication failure exception when trying to reconnect, giving up");
					enabled = false;
				}
			} // synchronized
		} // while enabled
	} // run

	/**
	 * Call this method to kill the thread
	 */
	public synchronized void kill() {
		enabled = false;
		notify();
	}

} // class
