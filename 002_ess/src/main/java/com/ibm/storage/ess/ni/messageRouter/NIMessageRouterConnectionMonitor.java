package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;

/**
 * This class is the monitor of the connections.
 *
 */
public class NIMessageRouterConnectionMonitor {

	/**
	 * The singleton.
	 */
	private static NIMessageRouterConnectionMonitor monitor = null;

	/**
	 * Logger instance.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIMessageRouterConnectionMonitor.class);

	/**
	 * Hold the list of the connections.
	 */
	private NIMessageRouterConnectionTable connectionTable = null;

	/**
	 * Private constructor.
	 */
	private NIMessageRouterConnectionMonitor() {
		connectionTable = NIMessageRouterConnectionTable.getConnectionTable();
	}

	/**
	 * This method is to return the object.
	 * 
	 * @return NIMessageRouterConnectionMonitor
	 */
	public synchronized static NIMessageRouterConnectionMonitor getConnectionMonitor() {
		if (monitor == null) {
			monitor = new NIMessageRouterConnectionMonitor();
		}
		return monitor;
	}

	/**
	 * This method is to send the message.
	 * 
	 * @param routingTableEntry
	 * @param message
	 * @return NIMessageRouterReturnStatus
	 */
	protected NIMessageRouterReturnStatus writeMessage(
			NIRoutingTableEntry routingTableEntry, NIMessage message) {
		NIMessageRouterReturnStatus status = new NIMessageRouterReturnStatus(9);
		Object obj = null;
		NIMessageRouterConnection connection;

		synchronized (this) {
			connection = connectionTable.get(routingTableEntry.getEssServerName());
			if (connection == null) {
				connection = routingTableEntry.getConnection();
				if (connection != null) {
					add(connection);
				} else {
					status = new NIMessageRouterReturnStatus(-12);
				}
			}
		}

		try {
		if (connection != null && status.getStatus() == 9) {
			status = connection.writeMessage(message);
			status = checkBrokenSocket(routingTableEntry, connection, message,
					status.getStatus(), true);
			if ((status.isSuccessful() == true)
					&& (message.getMessageHeader().getMessageType() != 99)
					&& (message.getCommandID() != null)) {
				logger.debug_general("Message sent from: "
						+ NIMessageRouterMetaData.getEssServerName()
						+ " by Interface/Port "
						+ ((NIMessageRouterSocketConnection) connection)
								.getName()
						+ " Src: "
						+ message.getMessageHeader().getSourceAddress()
								.toString()
						+ " Dest: "
						+ message.getMessageHeader().getDestinationAddress()
								.toString() + " type = "
						+ message.getMessageHeader().getMessageType() + " "
						+ message.getCommandID());
			}
			if(status.getStatus() != 9){
				// remove the current connection
				remove(connection.getKey());
			}
		}
		}
		catch (NullPointerException noel) {
			// The connection is not synchronized, so another thread may
			// have removed it while this write was in progress.
			logger.error("Null pointer. Connection must have been removed");
			status = new NIMessageRouterReturnStatus(-12);
		}
		return status;

	}

	/**
	 * Add a connection to the connection table.
	 * 
	 * @param connection
	 */
	public void add(NIMessageRouterConnection connection) {
		connectionTable.add(connection);
	}

	/**
	 * This method is to get the connection table.
	 * 
	 * @return NIMessageRouterConnectionTable
	 */
	public NIMessageRouterConnectionTable getConnectionTable() {
		return connectionTable;
	}

	/**
	 * Replace a connection.
	 * 
	 * @param connection
	 */
	protected synchronized void replace(NIMessageRouterConnection connection)
			throws NIMessageRouterException {
		NIMessageRouterConnection old = connectionTable
				.get(connection.getKey());
		if (old != null) {
			old.close();
		}
		add(connection);
	}

	/**
	 * Remove a connection.
	 * 
	 * @param key
	 * @return NIMessageRouterConnection which was removed
	 */
	public NIMessageRouterConnection remove(String key) {
		NIMessageRouterConnection removed = connectionTable.get(key);
		if (removed != null) {
			logger.debug_general("Removing connection " + key);
			synchronized (this) {
				removed = connectionTable.remove(key);
			}
			if (removed != null) {
				removed.close();
			}
		}
		return removed;
	}

	/**
	 * Remove the primary or secondary connection.
	 * 
	 * @param key
	 * @param primary
	 *            true for primary connection removal. False for secondary
	 *            connection removal
	 */
	protected NIMessageRouterConnection remove(String key, boolean primary) {
		NIMessageRouterConnection removed = connectionTable.get(key);
		boolean doClose = false;
		if (removed != null) {
			logger.debug_general("Removing connection " + key);

			synchronized (this) {
				if (primary && removed.isUsingPrimaryConnection()) {
					removed = connectionTable.remove(key);
					doClose = true;
				} else if (primary == false
						&& removed.isUsingPrimaryConnection() == false) {
					removed = connectionTable.remove(key);
					doClose = true;
				} else {
					// ignore the removal request since the connection in the
					// table is not the one to remove
				}
			}
			if (doClose && removed != null) {
				removed.close();
			}
		}
		return removed;
	}

	/**
	 * Check for the connection to still be in use.
	 * 
	 * @param routingTableEntry
	 * @param connection
	 * @param message
	 * @param status
	 * @param retry
	 * @return NIMessageRouterReturnStatus
	 */
	private NIMessageRouterReturnStatus checkBrokenSocket(
			NIRoutingTableEntry routingTableEntry,
			NIMessageRouterConnection connection, NIMessage message,
			int status, boolean retry) {
		NIMessageRouterReturnStatus returnStatus = new NIMessageRouterReturnStatus(
				status);

		if (status == -14
				|| status == -15
				|| status == -9) {
			logger.warning("Stale socket found. Refreshing socket. " + status);
			connection.close();
			returnStatus = connection.writeMessage(message);
			if (returnStatus.getStatus() == 9) {
				logger.debug_general("Socket refreshed and message sent successful.");
			} else {
				logger.error("Unable to refresh socket.");
			}
		}
		return returnStatus;
	}

/**
 * Gets the version.
 * 
 * @param connectionKey key of the connection
 * @return the version of the connection, or null if there is no such connection
 */	
	public NICodeVersion getVersion(String connectionKey)
	{
		NICodeVersion msgRouterVersion = null;
		NIMessageRouterSocketConnection connection = (NIMessageRouterSocketConnection) connectionTable.get(connectionKey);

		if (connection != null)
		{
			msgRouterVersion=connection.getVersion();
		}
		return msgRouterVersion;
	}

	public void changeName(String outsideKey) {
		logger.debug_general("Changing connection key - " + outsideKey);
		connectionTable.changeName(outsideKey);
	}

	public void changeName(String key, String newName) {
		logger.debug_general("Changing connection key - " + key + ":" + newName);
		connectionTable.changeName(key, newName);
	}
}
