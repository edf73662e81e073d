package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.application.results.NIMrpdQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Properties;

/**
 * Interface for querying and controlling the ESSNI server itself: HMC connections, clients,
 * timeouts, retries and MRPD data.
 */
public interface NIESSNIService {

	// Constants
	public static final int HMC_CONNECTED = 0;
	/**
	 * These are the return values of getStatusOfConnectionToHMC.
	 */
	public static final int HMC_DISCONNECTED = 1;
	public static final int HMC_CONNECTION_DEAD = 2;

	/**
	 * Connection indexes are 0-based (0 and 1), whereas NIDomainService numbers its HMCs 1 and 2.
	 * Do not mix the two numbering schemes.
	 */
	public static final int FIRST_HMC = 0;
	public static final int SECOND_HMC = 1;
	
	/**
	 * this server status for dual mode that when both server'state is online
	 */
	public static final int SERVER_STATUS_DUAL_MODE_ONLINE = 0;
	/**
	 * this server status for dual mode that when primary server is online 
	 */
	public static final int SERVER_STATUS_DUAL_MODE_PRIMARY_SERVER_ONLINE = 1;
	/**
	 * this server status for dual mode that when secondry server is online
	 */
	public static final int SERVER_STATUS_DUAL_MODE_SECONDRY_SERVER_ONLINE = 2;
	/**
	 * this server status for single mode 
	 */
	public static final int SERVER_STATUS_SINGLE_MODE_ONLINE = 3;

	/**
	 * Returns the status of the specified connection
	 * 
	 * @param connection
	 *            Specified connection. Valid values are FIRST_HMC or
	 *            SECOND_HMC
	 * @return status of the connection
	 * @see #HMC_CONNECTED
	 * @see #HMC_DISCONNECTED
	 * @see #HMC_CONNECTION_DEAD
	 * 
	 * @throws NIUnsupportedException 
	 */
	public int getStatusOfConnectionToHMC(final int connection) throws NIUnsupportedException;


	/**
	 * Obtains descriptors for all connected clients on this server
	 * 
	 * @return client descriptors
	 * 
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 *             with <code>NIEssniConstants.COMMUNICATION_ERROR</code> if a
	 *             permanent failure has been noted or
	 *             <code>NIEssniConstants.EXCEPTION</code>
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#COMMUNICATION_ERROR
	 * @see NIEssniConstants#EXCEPTION
	 */
	public NIClientDescriptor[] getConnectedClients()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * This function obtains the client descriptor associated with the current
	 * client; the real value of userID has to be determined by the caller
	 * 
	 * @return NIClientDescriptor
	 * @throws NIServerException
	 */
	public NIClientDescriptor whoami() throws NIServerException;

	/**
	 * Returns the command timeout currently used by the server
	 * 
	 * @return Command timeout
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code>
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public long getCommandTimeout() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Sets the command timeout currently used by the server
	 * 
	 * @param timeout
	 *            Command timeout, 0 for infinity
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code> if <code>timeout</code>
	 *             is less than zero
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public void setCommandTimeout(final long timeout)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns the retry amount currently used by the server
	 * 
	 * @return Retry amount
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code>
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public int getRetryAmount() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Sets the retry amount currently used by the server
	 * 
	 * @param retry
	 *            Retry amount
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code> if <code>retry</code>
	 *             is less than zero
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public void setRetryAmount(final int retry)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns the amount of commands currently active
	 * 
	 * @return Amount of active commands
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code>
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public int getNumberOfActiveCommands() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns the readable state of the server
	 * 
	 * @return Whether online mode is available
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code>
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public boolean isOnlineAvailable() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Stops the server if not used anymore
	 * 
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code>
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public void stopServer() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns client descriptors as an array. whoOnServer below is a separate call that returns
	 * the same descriptor type.
	 */
	public NIClientDescriptor[] who() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,NIUnauthorizedServerException;

	public NIClientDescriptor[] whoOnServer()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Records a usage entry for the given element string.
	 */
	public void logUsage(final String element)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * MRPD data is collected here and sent to the peer with syncMrpdDataToPeer.
	 */
	public NIMrpdQueryResult collectMrpdData()
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * The essIDs and essProps arrays are passed side by side, so each properties entry is expected
	 * at the same index as its ESS ID.
	 */
	public void syncMrpdDataToPeer(NIESSID[] essIDs, Properties[] essProps)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns one of the SERVER_STATUS constants (0 to 3). Only NIUnsupportedException is
	 * declared.
	 */
	public int getESSNIServerStatus() throws NIUnsupportedException;
	
}
