package com.ibm.storage.ess.ni.communication.extensions.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.NILowLevelCommunication;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.net.InetAddress;

/**
 * Low-level communication object used to create a connection with the server by the client
 * 
 */
public class NIConnectionCommunication implements NILowLevelCommunication {
	private static final long serialVersionUID = 2L;

	private static final Logger logger = NILoggerFactory
			.getLogger(NIConnectionCommunication.class);

	protected Exception exception = null;

	protected NIClientConnectionToken connectionToken;

	private NIAuthenticationInfo securityInfo;

	/**
	 * Original version of the protocol. Had OS specific intervals between heartbeats, and didn't
	 * ack any of the connection commands.
	 */
	public static final int VERSION_ORIGINAL = 0;

	/**
	 * Added functionality. Client acks the server connection request, and the connection
	 * termination command before it closes the sockets. Client acks the infrastructure
	 * configuration change event as well.
	 */
	public static final int VERSION_ACKS = 1;

	/**
	 * Added functionality. Client and server may zip the commands when communicating. Enables acks
	 * on server connection request and disconnection.
	 */
	public static final int VERSION_ZIP_CLIENT = 2;
	public static final int VERSION_ZIP_SERVER = 3;

	/**
	 * Added functionality. Client and server heartbeat in event channel. Client
	 * and server support uniform heartbeating.
	 */
	public static final int VERSION_EVT_HB_CLIENT = 4;
	public static final int VERSION_EVT_HB_SERVER = 5;

	/**
	 * Client generates new response acks and expects server generated response acks in return.
	 */
	public static final int VERSION_RESP_ACK_CLIENT = 6;
	public static final int VERSION_RESP_ACK_SERVER = 7;

	/**
	 * Client and server do plex-specific connection mgmt.
	 */
	public static final int VERSION_PLEX_ID_CLIENT = 8;
	public static final int VERSION_PLEX_ID_SERVER = 9;

	/**
	 * Client and server exchange symmetric acks for all command connection traffic.
	 */
	public static final int VERSION_ACK_ALL_CMD_CLIENT = 10;
	public static final int VERSION_ACK_ALL_CMD_SERVER = 11;

	/**
	 * Keep track of the latest client version here, as it's referenced from multiple places.
	 */
	public static final int LATEST_CLIENT_VERSION = VERSION_ACK_ALL_CMD_CLIENT;

	/**
	 * Protocol version of the communication; the constructors set it to LATEST_CLIENT_VERSION.
	 */
	private int versionCode = VERSION_ORIGINAL;

	/**
	 * Type of the client, for generating debugging context around the current state.
	 */
	private String clientType;

	/**
	 * Version of the client that initiated the communication. This isn't compared to anything,
	 * and here to convey the version around the clients issuing commands.
	 */
	private String clientVersion;

	/**
	 * The address from which AUTHENTICATION is done
	 */
	private InetAddress userAddress;

	/**
	 * Gets the clientVersion
	 * 
	 * @return the clientVersion
	 */
	public String getClientVersion() {
		return clientVersion;
	}

	/**
	 * Gets the clientType
	 * 
	 * @return the clientType
	 */
	public String getClientType() {
		return clientType;
	}

	/**
	 * Gets the userAddress
	 * 
	 * @return the userAddress
	 */
	public InetAddress getUserAddress() {
		return userAddress;
	}

	public NIConnectionCommunication(NIClientConnectionToken token, NIAuthenticationInfo info,
			String clientType, String clientVersion, InetAddress userAddr) {
		connectionToken = token;
		this.securityInfo = info;
		versionCode = LATEST_CLIENT_VERSION;

		this.clientType = clientType;
		this.clientVersion = clientVersion;

		this.userAddress = userAddr;
	}

	public NIConnectionCommunication(NIClientConnectionToken token, NIAuthenticationInfo info,
			String clientType, String clientVersion) {
		this(token, info, clientType, clientVersion, null);
	}

	public NIConnectionCommunication(NIClientConnectionToken token, NIAuthenticationInfo info) {
		this(token, info, "Unknown", "Unknown");
	}

	public void handleException(Exception e) {
		if (e instanceof NIUnavailableServerException)
			exception = e;
		else if (e instanceof NIAuthenticationFailureException)
			exception = e;
		else {
			logger.throwable(e);
			exception = new NIUnavailableServerException();
		}
	}

	public void checkException() throws NIUnavailableServerException,
			NIAuthenticationFailureException {
		if (exception != null) {
			if (exception instanceof NIAuthenticationFailureException)
				throw (NIAuthenticationFailureException) exception;

			if (exception instanceof NIUnavailableServerException)
				throw (NIUnavailableServerException) exception;

			// Unexpected exception happened...
			throw new NIUnavailableServerException("unexpected exception");
		}
	}

	public NIClientConnectionToken getClientConnectionToken() {
		return connectionToken;
	}

	public void setClientConnectionToken(NIClientConnectionToken token) {
		connectionToken = token;
	}

	public NIAuthenticationInfo getAuthenticationInfo() {
		return this.securityInfo;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int version) {
		versionCode = version;
	}

	public static String versionToString(int version) {
		String versionString = null;

		switch (version) {
		case VERSION_ORIGINAL:
			versionString = "NIConnectionCommunication.VERSION_ORIGINAL";
			break;
		case VERSION_ACKS:
			versionString = "NIConnectionCommunication.VERSION_ACKS";
			break;
		case VERSION_ZIP_CLIENT:
			versionString = "NIConnectionCommunication.VERSION_ZIP_CLIENT";
			break;
		case VERSION_ZIP_SERVER:
			versionString = "NIConnectionCommunication.VERSION_ZIP_SERVER";
			break;
		case VERSION_EVT_HB_CLIENT:
			versionString = "NIConnectionCommunication.VERSION_EVT_HB_CLIENT";
			break;
		case VERSION_EVT_HB_SERVER:
			versionString = "NIConnectionCommunication.VERSION_EVT_HB_SERVER";
			break;
		case VERSION_RESP_ACK_CLIENT:
			versionString = "NIConnectionCommunication.VERSION_RESP_ACK_CLIENT";
			break;
		case VERSION_RESP_ACK_SERVER:
			versionString = "NIConnectionCommunication.VERSION_RESP_ACK_SERVER";
			break;
		case VERSION_PLEX_ID_CLIENT:
			versionString = "NIConnectionCommunication.VERSION_PLEX_ID_CLIENT";
			break;
		case VERSION_PLEX_ID_SERVER:
			versionString = "NIConnectionCommunication.VERSION_PLEX_ID_SERVER";
			break;
		case VERSION_ACK_ALL_CMD_CLIENT:
			versionString = "NIConnectionCommunication.VERSION_ACK_ALL_CMD_CLIENT";
			break;
		case VERSION_ACK_ALL_CMD_SERVER:
			versionString = "NIConnectionCommunication.VERSION_ACK_ALL_CMD_SERVER";
			break;
		default:
			versionString = "UNKNOWN SERVER VERSION (" + version + ")";
			break;
		}

		if (version == LATEST_CLIENT_VERSION || version == (LATEST_CLIENT_VERSION + 1)) {
			versionString += " (LATEST_CLIENT_VERSION)";
		}

		return versionString;
	}
}
