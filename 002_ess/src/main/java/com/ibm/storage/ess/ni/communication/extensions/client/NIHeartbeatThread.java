package com.ibm.storage.ess.ni.communication.extensions.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.security.NoSuchAlgorithmException;

/**
 * Maintains connection quality by sending periodic heartbeats to the server via the client end of
 * the NICommunication interface, and restores the connection when asked to.
 * 
 * 
 */
class NIHeartbeatThread extends Thread {
	private static final Logger logger = NILoggerFactory.getLogger(NIHeartbeatThread.class);

	private NICommunicationClient commClient;

	/**
	 * The heartbeat is defined to check the health of the connection after this
	 * number of milliseconds
	 */
	private long interval = -1;

	/**
	 * If this is set to false, the thread will end its life.
	 */
	private volatile boolean running = true;
	/**
	 * This is just a label used in log messages to identify the connection...
	 */
	private String label = "<client #?> ";

	private String threadID;

	/**
	 * Connection token representing this client instance.
	 */
	private NIClientConnectionToken token;

	/**
	 * Causes the heartbeat thread to skip sending the next heartbeat. Armed by calls to stop the
	 * thread or restore the connection. Disarmed at the start of the next interval.
	 */
	private boolean skipIt = false;

	/**
	 * will be set to true when the client calls restoreConnection() and reset to false after a
	 * successful connection via the restoreConnection attempt.
	 */
	private volatile boolean reconnecting = false;

	/**
	 * Serializes callers of restoreConnection().
	 */
	private final Object restoreLock = new Object();

	/**
	 * The number of times we have tried to restore the communication client's connection.
	 */
	private int numTries = 0;

	private Thread executionThread;

	/**
	 * Create the heartbeat thread for this client
	 * 
	 * @param commClient
	 *            The client end of the NICommunication interface which this thread is managing
	 * @param interval
	 *            The interval to wait in between heartbeats.
	 */
	public NIHeartbeatThread(NICommunicationClient commClient, long interval) {
		super("NIHeartbeatThread");
		this.interval = interval;
		this.commClient = commClient;
		this.threadID = "[" + Thread.currentThread().getName() + "@"
				+ Thread.currentThread().hashCode() + "]";
		this.label = "<client #" + threadID + "> ";
	}

	/**
	 * Heartbeat once per interval, or try to reconnect while a reconnection is pending
	 */
	public void run() {
		executionThread = Thread.currentThread();
		while (running) {
			if (reconnecting) {
				NIClientConnectionToken newToken = null;
				try {
					try {
						newToken = commClient.connect(token);
						if (newToken != null) {
							logger.debug_general(this.label + "connection reestablished");
							reconnecting = false;
						} else {
							logger.warning(this.label
									+ "connect returned null, continuing");
						}
					} catch (NIUnavailableServerException ex) {
						if (numTries % 100 == 0) {
							logger
									.debug_general(
											this.label + "reconnect attempt #" + numTries
													+ " got unavailable server exception, trying again");
							logger.throwable(ex);
						}
					} catch (NIAuthenticationFailureException ex) {
						logger
								.error(this.label
										+ "received authentication exception when trying to reconnect");
						logger.throwable(ex);
						commClient.disconnect(true);
						return;
					} catch (NoSuchAlgorithmException ex) {
						logger.error(this.label
								+ "NoSuchAlgorithmException due to low level jre!\n"
								+ "Upgrade your jre to IBM Java1.6(SR10) or oracle java1.7 to provide support to more secure connection");
						logger.throwable(ex);
						commClient.disconnect(true);
						return;
					} catch (Throwable t) {
						logger
								.error(this.label
										+ "caught some throwable from connect...");
						logger.throwable(t);
					}

					if (reconnecting) {
						try {
							synchronized (this) {
								this.wait(5000);
							}
						} catch (InterruptedException iex) {
							logger.error(this.label
									+ "interrupted while delaying before next reconnect attempt");
						}
					}
					numTries++;
				} catch (Throwable t) {
					logger.error(this.label + "caught throwable");
					logger.throwable(t);
				}
			} else {
				try {
					synchronized (this) {
						try {
							skipIt = false;
							this.wait(interval);
						} catch (InterruptedException e) {
							logger
									.debug_general(this.label
											+ "interrupted while sleeping for interval");
						}
					}
					if (!skipIt) {
						executeHeartbeat();
					}
				} catch (Throwable t) {
					logger.warning(this.label + "caught throwable in HB thread");
					logger.throwable(t);
				}
			}

		}
	}

	/**
	 * Stops the heartbeat thread's execution. May interrupt the sleep of the heartbeat thread in
	 * order to stop the thread more rapidly than it would otherwise see its next interval.
	 */
	public synchronized void stopRunning() {
		running = false;
		skipIt = true;

		/*
		 * If we are being called from outside the heartbeat thread, interrupt it so it will exit
		 * promptly... Otherwise it will eventually wake up when it sees it should check its
		 * connection.
		 */
		if (Thread.currentThread() != executionThread) {
			this.interrupt();
		}
	}

	/**
	 * Checks the connection to the server once and logs an error if it fails
	 */
	private void executeHeartbeat() {
		if (!commClient.checkConnection(false) && running) {
			logger.error(this.label + "unable to heartbeat the server");
		}
	}

	/**
	 * Attempts to restore communication to the server.
	 */
	public void restoreConnection() {
		synchronized (restoreLock) {
			logger.debug_general(this.label + "restoreConnection called, reconnecting is "
					+ reconnecting);
			if (!reconnecting) {
				this.commClient.disconnect(false);
				synchronized (this) {
					reconnecting = true;
					numTries = 0;
					skipIt = true;
					if (Thread.currentThread() != executionThread) {
						this.interrupt();
					}
				}
			}
		}
	}

	public void setToken(NIClientConnectionToken token) {
		this.token = token;
		this.label = "<client #" + ((token == null) ? threadID : token.toString()) + "> ";
	}

	public void changeInterval(int newInterval) {
		logger.debug_general(this.label + "changing interval from " + interval + " to "
				+ newInterval);
		this.interval = newInterval;
	}

}
