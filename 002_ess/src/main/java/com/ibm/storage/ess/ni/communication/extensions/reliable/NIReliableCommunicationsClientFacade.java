package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.client.extensions.services.event.NIEventServiceFacade;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIEventService;

import java.net.InetAddress;

/**
 * The purpose of this class is to protect the narrow API of the NIReliableCommunication from the broad API of the
 * NIClient. Basically, there is an NIClient that has a huge number of public APIs that are needed within the
 * communication (but should not be exposed to the user) and this class just allows you to have appropriate access to
 * the versions of the functions that the NIReliableCommunicationsClient exposes.
 * 
 */
class NIReliableCommunicationsClientFacade implements NIReliableCommunicationsClient {
	/** The client implementation that backs this facade. */
	private NIReliableCommunicationsClientImpl impl;
	/** An integer that specifies this facade's ID. */
	private int id;

	private NIEventService eventServiceFacade; // events facade for this client

	/**
	 * The logger is keyed to the implementation class, so facade messages are logged under that
	 * name.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIReliableCommunicationsClientImpl.class);

	/**
	 * facadeConnected gates nearly every call; until connect succeeds, the methods return defaults
	 * or throw.
	 */
	boolean facadeConnected = false; // defaults to not connected
	/**
	 * numActiveCommands is changed directly by NICommandTransmissionBlock.setRCCF, without this
	 * facade's lock.
	 */
	int numActiveCommands = 0;

	boolean revertToLocal = false;

	/**
	 * Stored in milliseconds while the getter and setter use seconds; 900000 ms reads back as 900
	 * seconds.
	 */
	long commandTimeout = 900000L; // milliseconds
	boolean commandTimeoutModified = false;

	// return code of the last connect call
	private int connectRC;
	private String threadID = null;

	/**
	 * This creates a new class that encapsulates access to the implementation used for creating communications.
	 * 
	 * @param impl
	 *            the global implementation
	 * @param id
	 *            the id of this specific NIReliableCommunicationsClient
	 */
	NIReliableCommunicationsClientFacade(NIReliableCommunicationsClientImpl impl, int id) {
		this.impl = impl;
		this.id = id;
		// The creating thread's name is captured here because genLabel falls back to it when no
		// connection token is available yet.
		threadID = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";
	}

	private String genLabel() {
		// format: <client #[threadId or ct]:[facadeID]>
		NIClientConnectionToken ct = null;
		if (impl != null) {
			ct = impl.getClientConnectionToken();
		}
		return "<client #" + ((ct != null) ? ct.toString() : threadID) + ":" + id + "> ";
	}

	/**
	 * after its been disconnected (if it ever has been connected) this facade will ... be disconnected
	 */
	public synchronized void disconnect() {
		// Only a connected facade calls impl.disconnect, so repeated disconnects reach the
		// implementation once.
		if (facadeConnected) {
			impl.disconnect();
			facadeConnected = false;
		}
	}

	/**
	 * Check if we're still connected.
	 * 
	 * @return true if so, otherwise false
	 */
	public synchronized boolean checkConnection() {
		if (facadeConnected) {
			return impl.checkConnection();
		}
		else {
			return false;
		}
	}

	/**
	 * Connects through the implementation if this facade is not connected yet.
	 * 
	 * @return the return code that it got when it really did connect (from connect)
	 */
	public synchronized int connect() throws NIAuthenticationFailureException, NIUnavailableServerException {
		// Once connected, later calls return the cached code of the earlier connect without
		// reconnecting.
		if (!facadeConnected) {
			try {
				connectRC = impl.connect();
				if ((connectRC == 1)
						|| (connectRC == 0)) {
					facadeConnected = true;
				}
			}
			catch (NIAuthenticationFailureException afe) {
				throw afe;
			}
			catch (NIUnavailableServerException use) {
				throw use;
			}
		}
		return connectRC;
	}

	/**
	 * get the command timeout used by this client.
	 * 
	 * @return the timeout in seconds
	 */
	public long getCommandTimeout() {
		// Integer division drops the remainder, e.g. 1500 ms reads back as 1 second.
		return commandTimeout / 1000;
	}

	/**
	 * set the command timeout for this client.
	 * 
	 * @param timeout
	 *            timeout in seconds
	 */
	public void setCommandTimeout(long timeout) {
		// Multiplying by 1000 can overflow for very large second values.
		commandTimeout = timeout * 1000;
		commandTimeoutModified = true;
	}

	/**
	 * @return the event service facade, or null if this facade has not been connected
	 */
	public synchronized NIEventService getEventService() {
		if (facadeConnected) {
			// The event facade is created once on first use and reused afterwards, including after
			// a disconnect.
			if (eventServiceFacade == null) {
				eventServiceFacade = new NIEventServiceFacade(impl.getEventService(), id, this);
			}
		}
		return eventServiceFacade;
	}

	/**
	 * @return the connect token for the target client
	 */
	public NIClientConnectionToken getClientConnectionToken() {
		if (facadeConnected) {
			return impl.getClientConnectionToken();
		}
		return null;
	}

	/**
	 * given an HMC index number, returns whether the HMC is active or not.
	 * 
	 * @param hmcIndex
	 *            the HMC to look at
	 * @return active or inactive (defaults to inactive if it has not yet been connected.
	 */
	public synchronized int getStatusOfConnectionToHMC(int hmcIndex) {
		if (facadeConnected) {
			return impl.getStatusOfConnectionToHMC(hmcIndex);
		}
		else {
			// 1 means inactive here, since the interface treats 0 as active.
			return 1;
		}
	}

	/**
	 * Return the type of connection, or 0 if not connected.
	 * 
	 * @return connection type
	 */
	public int getConnectionType() {
		if (facadeConnected) {
			return impl.getConnectionType();
		}
		else {
			return 0;
		}
	}

	/**
	 * Get the number of currently active commands
	 * 
	 * @return the number of active commands
	 */
	public int getNumberOfActiveCommands() {
		if (facadeConnected) {
			return numActiveCommands;
		}
		return 0;
	}

	/**
	 * update the connection's current password to a new value
	 * 
	 * @param userIDIn - the user ID associated with the original password
	 * @param newPassword - the new password to use
	 */
	public void updateConnectionPassword(String userIDIn, String newPassword) {
		if (facadeConnected) {
			impl.updateConnectionPassword(userIDIn, newPassword);
		}
	}

	/**
	 * Send a command over this facade.
	 * 
	 * @param command
	 *            the command to send over.
	 * @return the returned command
	 * @see com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClientImpl#send
	 */
	public NICommand send(NICommand command) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException {
		if (facadeConnected) {
			return impl.send(command, this);
		}
		else {
			logger.debug_general(genLabel() + "send called when not connected");
			throw new NIUnavailableServerException(3,
					"All connections disconnected");
		}
	}

	/**
	 * Send a group of commands over this facade.
	 * 
	 * @param commands
	 *            the commands to send over.
	 * @return the returned commands
	 * @see com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClientImpl#send
	 */
	public NICommand[] sendGroup(NICommand[] commands) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException {
		if (facadeConnected) {
			return impl.sendGroup(commands, this);
		}
		else {
			logger.debug_general(genLabel() + "sendGroup called when not connected");
			throw new NIUnavailableServerException(3,
					"All connections disconnected");
		}
	}

	/**
	 * Send a group of commands over this facade.
	 * 
	 * @param commands
	 *            the commands to send over.
	 * @return the returned commands
	 * @see com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClientImpl#send
	 */
	public NICommand[] sendGroupNonBlock(NICommand[] commands) throws NIServerException,
			NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException {
		if (facadeConnected) {
			return impl.sendGroupNonBlock(commands, this);
		}
		else {
			logger.debug_general(genLabel() + "sendGroupNonBlock called when not connected");
			throw new NIUnavailableServerException(3,
					"All connections disconnected");
		}
	}

	public NICommand sendLocal(NICommand command) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException {

		if (facadeConnected) {
			return impl.sendLocal(command, this);
		}
		else {
			logger.debug_general(genLabel() + "sendLocal called when not connected");
			throw new NIUnavailableServerException(3,
					"All connections disconnected");
		}
	}

	/**
	 * Send a group of commands over this facade.
	 * 
	 * @param commands
	 *            the commands to send over.
	 * @return the returned commands
	 * @see com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClientImpl#send
	 */
	public NICommand[] sendAll(NICommand[] commands) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException {
		if (facadeConnected) {
			return impl.sendAll(commands, this);
		}
		else {
			logger.debug_general(genLabel() + "sendAll called when not connected");
			throw new NIUnavailableServerException(3,
					"All connections disconnected");
		}
	}

	/**
	 * Set the revert to local setting for this connection.
	 * 
	 * @param newIP
	 *            - if non-null, the IP address to revert to if the target HMC is lost, if null, this connection will
	 *            NOT try to reconnect to the same HMC.
	 */
	public void setRevertToAddress(InetAddress newIP) {
		if (facadeConnected) {
			impl.setRevertToAddress(newIP);
		}
	}

	/**
	 * returns the HMC address this connection is connected to if it is connected to only one HMC
	 * <p>
	 * NOTE: if it is a reporting connection, it could be connected to multiple HMCs. In that case, the caller should
	 * use the method,getHMCsAddress(),which will return an array of HMCs this reporting connection is connected to.
	 * 
	 * @Returns: null if not connected to any HMC
	 * @Returns: the HMC address this connection is connected to if it is only connected to one HMC
	 */
	public InetAddress getServerAddressByIndex(int index) {
		if (facadeConnected) {
			return impl.getServerAddressByIndex(index);
		}
		return null;
	}

	/**
	 * Get the revert to local setting for this connection.
	 * 
	 * @return the IP address to revert to if the target HMC is lost, or null
	 */
	public InetAddress getRevertToAddress() {
		if (facadeConnected) {
			return impl.getRevertToAddress();
		}
		return null;
	}

	/**
	 * returns the HMCs address this connection is connected to if it is a reporting connection
	 * 
	 * @Returns: null if not connected to any HMC
	 * @Returns: if this connection is a subscription or peer connection, it will return an array of size 1 that
	 *           contains the IP address of the HMC it is connected to
	 * @Returns: if this connection is a reporting connection, it will return an array that contains all the IP addresses
	 *           of the HMCs it is connected
	 */
	public InetAddress[] getHMCsAddress() {
		// Unlike the other getters this is not gated on facadeConnected and calls through even
		// before connect.
		return impl.getHMCsAddress();
	}

	/**
	 * calculates the best timeout to use to limit the amount of time that a client waits
	 * 
	 * @param command
	 *            - the command that is submitted
	 * @return the timeout to wait for
	 */
	public long calculateTimeout(NICommand command) {
		long t;
		// A timeout set through setCommandTimeout can only shorten the command's own timeout, e.g.
		// 60 s set with a 900000 ms command gives 60000 ms.
		if (commandTimeoutModified) {
			t = Math.min(commandTimeout, command.getTimeout());
		}
		else {
			t = command.getTimeout();
		}
		return t;
	}

	/**
	 * Sets up an additional peer connection to the given HMC through the implementation.
	 * 
	 * @param server
	 *            the InetAddress of the server to get the peer connection to
	 * @return the result code of the connection attempt
	 * @throws NIAuthenticationFailureException
	 *             if the user/password failed
	 * @throws NIUnavailableServerException
	 *             if the connection failed for some reason
	 */
	public int addPeerHMCConnection(InetAddress server) throws NIAuthenticationFailureException,
			NIUnavailableServerException {
		int rc = 0;

		// Not gated on facadeConnected, so the reconnection thread can add a peer connection
		// through a disconnected facade.
		rc = impl.addPeerHMCConnection(server);

		return rc;
	}
}
