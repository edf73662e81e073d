/*
 * Port numbers, a connection limit and timing values, inlined as compile-time constants into every
 * class that reads them, so changing one means recompiling those classes.
 */
package com.ibm.storage.ess.ni.communication.common;

public interface  NICommunicationConstants
{
	public static final int SECURE_COMMAND_PORT  = 1718;
	public static final int SECURE_EVENT_PORT    = 1719;
	public static final int CONNECTION_TIMEOUT_PERIOD = 60000;
	public static final int MAX_CONNECTIONS = 200;
	public static final int CONNECTION_SERVER_RESTART_DELAY = 10000;
	public static final int HEARTBEAT_TIME  = 60000;
}
