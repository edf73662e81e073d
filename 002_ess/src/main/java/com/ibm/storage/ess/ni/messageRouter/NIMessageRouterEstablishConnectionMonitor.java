package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This is the monitor establish the connections.
 * 
 *  
 */
public class NIMessageRouterEstablishConnectionMonitor {

	// maximum time in milliseconds that wakeup waits for the connection
	private static final int WAKEUP_TOTAL_WAIT_TIME = 240 * 1000; 

	/**
	 * Hold the list of the connections.
	 */
	private Map table = null;

	private static NIMessageRouterEstablishConnectionMonitor connectionTable = null;

	private static NISecurityTable securityTable = NISecurityTable
			.getSecurityTable();

	private static final Logger logger = NILoggerFactory
			.getLogger(NIMessageRouterSocketConnection.class);

	/**
	 * Private constructor.
	 */
	private NIMessageRouterEstablishConnectionMonitor() {
		table = Collections.synchronizedMap(new HashMap());
		logger.debug_general("Message Router Establish Connection Monitor started");
	}

	/**
	 * This method is to get the table.
	 * @return NIMessageRouterEstablishConnectionMonitor
	 */
	public synchronized static NIMessageRouterEstablishConnectionMonitor getConnectionTable() {
		if (connectionTable == null) {
			connectionTable = new NIMessageRouterEstablishConnectionMonitor();
		}
		return connectionTable;
	}

	/**
	 * This method is to add a connection.
	 * @param connection
	 */
	public void add(NIMessageRouterSocketConnection connection) {
		connection.setConnecting(true);
		Thread t = new NIMessageRouterEstablishSocketThread(connection);
		table.put(connection.getKey(), t);
		t.start();
	}

	/**
	 * This method is to remove the connection from table.
	 * @param key
	 */
	public void remove(String key) {
		table.remove(key);
		logger.debug_general("Connection to " + key + " removed.");
	}

	/**
	 * This method is to get the size of table.
	 * @return int
	 */
	public int size() {
		return table.size();
	}

	/**
	 * This method is to return the iterator.
	 * @return Iterator
	 */
	public Iterator iterator() {
		return table.values().iterator();
	}

	/**
	 * This method is to check the table.
	 * @param key
	 * @return boolean
	 */
	public boolean contains(String key) {
		return table.containsKey(key);
	}

	/**
	 * This method will notify the thread present in the table.
	 * @param key
	 */
	public void wakeup(String key) {
		Object obj = null;
		NIMessageRouterEstablishSocketThread t = (NIMessageRouterEstablishSocketThread) table
				.get(key);
		if (t != null) {
			Object obj2 = null;
			NIMessageRouterSocketConnection connection = get(key);
			if (connection != null && connection.getPrimarySocket() == null) {
				NISecurityTableNodeEntry sEntry = securityTable.getSecurityTableEntry(key);
				if (sEntry != null) {
					sEntry.setConnectionStatus(0);
					securityTable.commit();
					if (!t.isAlive()) {
						table.remove(key);
						add(connection);
					}
				}
				t.interrupt();
				int x = 0; // milliseconds waited
				try {
					// We only want to wait the total time of 4 minutes for the
					// connection
					while (x < WAKEUP_TOTAL_WAIT_TIME && connection.getPrimarySocket() == null) {
						Thread.sleep(250);
						x += 250;
					}
					logger.warning("Wakeup " + key + " found socket connected ? = " + (connection.getPrimarySocket() != null));
				} catch (InterruptedException ex) {
					// do nothing
				}
			}
		}
	}

	/**
	 * This method is to get the connection.
	 * 
	 * @param key
	 * @return NIMessageRouterSocketConnection 
	 */
	public NIMessageRouterSocketConnection get(String key) {
		NIMessageRouterEstablishSocketThread t = (NIMessageRouterEstablishSocketThread) table
				.get(key);
		if (t != null) {
			return t.getConnection();
		}
		return null;
	}

	/**
	 * This method is stop the thread.
	 * @param key
	 */
	public void stop(String key) {
		NIMessageRouterEstablishSocketThread t = (NIMessageRouterEstablishSocketThread) table
				.get(key);
		if (t != null) {
			logger.debug_general("Establisher stopping " + key);
			t.stopRunning();
			remove(key);
		}
	}

	/**
	 *  This class handles the connection.
	 * 
	 */
	private class NIMessageRouterEstablishSocketThread extends Thread {

		/**
		 * The connection reference.
		 */
		NIMessageRouterSocketConnection connection;

		/**
		 * boolean flag to maintain the status.
		 */
		private volatile boolean running = true;

		/**
		 * Constructor of the class.
		 * @param connection
		 */
		public NIMessageRouterEstablishSocketThread(
				NIMessageRouterSocketConnection connection) {
			super("Connect: " + connection.getName());
			this.connection = connection;
			logger
					.debug_general("Starting background thread [" + getName()
							+ "]");
		}

		/**
		 * This method will do thread processing until it gets the connection,
		 * is stopped or finds the connection fenced.
		 */
		public void run() {
			Socket socket;

			// Mark the connection as in progress.
			connection
					.changeConnectionStatus(1);

			do {
				long currentTimeMillis = System.currentTimeMillis();
				logger.debug_general("Attempting connection [" + getName()
						+ connection.getLocalPort() + "]");
				socket = connection.getEssServerSocket();

				if (connection.getLastStatus().isSuccessful() == false) {
					if (socket != null) {
						try {
							socket.close();
							socket = null;
						} catch (IOException e) {
							socket = null;
						}
					}
					NISecurityTableNodeEntry sEntry = securityTable
							.getSecurityTableEntry(connection.getKey());
					if (sEntry != null && sEntry.getConnectionStatus() == 2) {
						logger.warning("Found fenced connection " + getName());
						break;
					} else {
						// wait for 1 second
						try {
							logger.debug_general("Sleeping " + getName());
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
							continue;
						}
					}
				}
				try {
					// wait for 5 seconds after attempting a connection
					if (socket == null
							&& (System.currentTimeMillis() - currentTimeMillis) < 5000) {
						Thread.sleep(5000);
					}
				} catch (InterruptedException e) {
					logger
							.warning("Connection thread interrupted - "
									+ getName() + " " + running);
				}
			} while (socket == null && running);
			logger.debug_general("Connection thread done [" + getName() + "]");

			running = false;
		}

		/**
		 * This method is to stop the thread.
		 */
		public void stopRunning() {
			running = false;
			this.interrupt();
			connection.setConnecting(false);
			logger.debug_general("Stopping background thread [" + getName()
					+ "]");
		}

		/**
		 * This method is to get the connection.
		 * @return NIMessageRouterSocketConnection
		 */
		public NIMessageRouterSocketConnection getConnection() {
			return connection;
		}
	}

}
