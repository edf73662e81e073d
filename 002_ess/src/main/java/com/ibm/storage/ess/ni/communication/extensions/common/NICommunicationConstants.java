package com.ibm.storage.ess.ni.communication.extensions.common;

/**
 * Constants used for NICommunication. This interface is implemented by any class which uses
 * NICommunication.
 * 
 */
public interface NICommunicationConstants {
	/**
	 * the default secure ddmlite command port used by clients.
	 */
	public static final int SECURE_COMMAND_PORT = 1750;
	public static final int SECURE_COMMAND_PORT_NEW = 1751;
	public static final int LOCAL_COMMAND_PORT = 1752;
	public static final int DEFAULT_PORT_SETTING = -1;

	/**
	 * the default period to wait before a connection attempt to the server times out
	 */
	public static final int CONNECTION_TIMEOUT_PERIOD = 60000;

	/**
	 * the default period to wait for an ACK to a sent object before timing out
	 */
	public static final int ACK_TIMEOUT_PERIOD = 25000;

	/**
	 * the default period to wait for a heartbeat response from the server
	 */
	public static final int HB_TIMEOUT_PERIOD = 10000;

	/**
	 * Same idea as HB_TIMEOUT_PERIOD, but used when checking the version of the remote peer...
	 */
	public static final int YE_OLDE_HB_TIMEOUT_PERIOD = 60000;

	/**
	 * the default number of connections allowed by the server
	 */
	public static final int MAX_CONNECTIONS = 256;

	/**
	 * Upon infrastructure start, the server waits for incoming command connections for this period
	 * of time (in milliseconds) before giving up to initialize the other infrastructure
	 */
	public static final int CONNECTION_SERVER_RESTART_DELAY = 10000;

	/**
	 * the default timeout for a command
	 */
	public static final int DEFAULT_COMMAND_TIMEOUT = 900000;

	/**
	 * the default number of retries for a command
	 */
	public static final int DEFAULT_NUM_RETRIES = 5;

	/**
	 * the default time between heartbeats
	 */
	public static final int HEARTBEAT_TIME = 10000;

	/**
	 * The status at which the connection between client & server is not established
	 */
	public static final int DISCONNECTED = 0;

	/**
	 * The status at which the connection between client & server is established
	 */
	public static final int CONNECTED = 1;

	/**
	 * The status at which the connection between client & server is being established
	 */
	public static final int CONNECTING = 2;

	/*
	 * Time between heartbeats in the older versions of the protocol.
	 */
	public static final int YE_OLDE_HEARTBEAT_TIME = 60000;

}
