package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.services.NIEventService;

import java.net.InetAddress;

/**
 * This is the main interface to the Reliable Communication.
 * Before anything else, the client must create a client by fetching it from the
 * NIReliableCommunicationsClientFactory then call the connect method to connect
 * the client to the HMC. The HMC must be configured to receive connections from
 * that application, or the handshake will fail.
 * <p>
 * Once the connection is made, the client can issue commands to the HMC (as it
 * does so, the reliable connections will handle all the communication).
 * <p>
 * This class can also send a series of individual commands as a group.
 * <p>
 * In general, constructors for this class are found entirely within the
 * factory.
 * 
 * 
 */
public interface NIReliableCommunicationsClient {

	/** Send a command to the server and block until the response comes back.
	 * <p>
	 * Note: Commands send with this method will timeout based on the command's
	 * timeout value and the client set command timeout value (by
	 * setCommandTimeout). The user timeout will be used instead of the command
	 * timeout if the user timeout is smaller than command timeout. Whichever
	 * timeout value used it must elapse before a timeout exception is thrown.
	 * 
	 * @param command
	 *            - the command to send to the server
	 * @return the server's response
	 */
	public NICommand send(NICommand command) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException;

	/**
	 * This method will send a command to NI and wait until the response returns. This
	 * method is similar to the send(NICommand) method but it will process the command inline 
	 * within the calling thread instead of dispatching to a worker thread. It is recommended 
	 * that only time critical commands use this method.
	 */
	public NICommand sendLocal(NICommand command) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException;
	
	/**
	 * Send a series of commands to the server and block until the responses for
	 * each comes back.
	 * <p>
	 * Note: Commands send with this method will timeout based on the
	 * command's timeout value and the client set command timeout value (by
	 * setCommandTimeout). The user timeout will be used instead of the command
	 * timeout if the user timeout is smaller than command timeout. Whichever
	 * timeout value used it must elapse before a timeout exception is thrown.
	 * 
	 * @param commands
	 *            - the commands to send to the server
	 * @return the server's response
	 */
	public NICommand[] sendGroup(NICommand[] commands) throws NIServerException,
			NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException;

	/**
	 * Send a series of commands to the server without blocking until the
	 * responses for each comes back.
	 * <p>
	 * Note: Commands send with this method will not timeout based on any timeout value.
	 * 
	 * 
	 * 
	 * @param commands
	 *            - the commands to send to the server
	 * @return the server's response
	 */
	public NICommand[] sendGroupNonBlock(NICommand[] commands) throws NIServerException,
			NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException;

	/**
	 * Send a series of commands to ALL the HMCs and block until the responses for each
	 * comes back.
	 * <p>
	 * Note: Commands send with this method will timeout based on the command's timeout
	 * value and the client set command timeout value (by setCommandTimeout). The user
	 * timeout will be used instead of the command timeout if the user timeout is smaller
	 * than command timeout. Whichever timeout value used it must elapse before a timeout
	 * exception is thrown.
	 * 
	 * @param commands
	 *            - the commands to send to the server
	 * @return the server's response
	 */
	public NICommand[] sendAll(NICommand[] commands) throws NIServerException, NIUnauthorizedServerException,
			NIUnsupportedException, NIUnavailableServerException;

	/**
	 * Disconnect this client.
	 */
	public void disconnect();

	/**
	 * Perform a connectivity check with the target HMC.
	 * 
	 * @return true if working, or false otherwise
	 */
	public boolean checkConnection();

	/**
	 * Connect to the HMC.
	 * 
	 * @return the result code of the connection attempt
	 */
	public int connect() throws NIAuthenticationFailureException, NIUnavailableServerException;

	/**
	 * get the command timeout used by this client.
	 * 
	 * @return the timeout in seconds
	 */
	public long getCommandTimeout();

	/**
	 * set the command timeout for this client.
	 * @param timeout timeout in seconds
	 */
	public void setCommandTimeout(long timeout);

	/**
	 * Get the facade to the event service the HMC exposes to this client.
	 */
	public NIEventService getEventService();

	/**
	 * check to see whether the status of a given connection is active or not Note: If your client is connected to m
	 * hosts and you have n connections, the order of the connections indexes is: Host 1 - conn 1 Host 1 - conn 2
	 * ......... Host 1 - conn n/m Host 2 - conn n/m + 1 Host 2 - conn n/m + 2 .........
	 * 
	 * @param hmcIndex
	 *            0 <= hmcIndex < n
	 * @return 0 if active or non-zero if inactive
	 */
	public int getStatusOfConnectionToHMC(int hmcIndex);

	/**
	 * returns the type of connection
	 * 
	 * @return the connection type
	 */
	public int getConnectionType();
	
	/**
	 * Get the number of currently active commands
	 * 
	 * @return the number of active commands
	 */
	public int getNumberOfActiveCommands();
	
	/**
	 * update the connection's current password to a new value
	 * 
	 * @param userIDIn - the user ID associated with the original password
	 * @param newPassword - the new password to use
	 */
	public void updateConnectionPassword(String userIDIn, String newPassword);
	
	/**
	 * Set the revert to local setting for this connection.
	 * 
	 * @param newIP - if non-null, the IP address to revert to if the target HMC is lost, if
	 * null, this connection will NOT try to reconnect to the same HMC.
	 */
	public void setRevertToAddress(InetAddress newIP);
	
	/**
	 * Get the revert to local setting for this connection.
	 *    
	 * @return the IP address to revert to if the target HMC is lost, or null
	 */
	public InetAddress getRevertToAddress();

	/**
	 * returns the HMC address this connection is connected to if it is connected
	 * <p>
	 * NOTE: if it is a reporting connection, it could be connected to multiple
	 * HMCs. In that case, the caller should use the method,
	 * getHMCsAddress(),which will return an array of HMCs this reporting connection
	 * is connected to.
	 *
	 * @Returns: null if not connected to any HMC
	 * @Returns: the HMC address this connection is connected to if it is only
	 *           connected to one HMC
	 */
	public InetAddress getServerAddressByIndex(int i);

	/**
	 * returns the HMCs address this connection is connected to if it is a
	 * reporting connection
	 * 
	 * @Returns: null if not connected to any HMC
	 * @Returns: if this connection is a subscription or peer connection, it will
	 *           return an array of size 1 that contains the IP address of the HMC
	 *           it is connected to
	 * @Returns: if this connection is a reporting connection, it will return an
	 *           array that contains all the IP addresses of the HMCs it is
	 *           connected
	 */
	public InetAddress[] getHMCsAddress();

	/**
	 * Get the client connection token for this facade's target client.
	 * 
	 * @return the client's connection token
	 */
	public NIClientConnectionToken getClientConnectionToken();

	/**
	 * add an additional peer connection to a (possibly) new HMC.
	 *   
	 * @return the result code of the connection attempt
	 */
	public int addPeerHMCConnection(InetAddress server) throws NIAuthenticationFailureException, NIUnavailableServerException;
} // interface
