package com.ibm.storage.ess.ni.agent.sfiserver.fastccw;

import com.ibm.storage.ess.ni.application.fastccw.NIFastCCWIOStream;

/**
 * The interface definition for the Fast CCW server object.
 */
public interface NIFastCCWServer
{
	/**
	 * Accepts a connection from a client.
	 * 
	 * @param stream the io stream of the client connection
	 * @param userid the user of the client connection
	 * 
	 * @return the return code for this method
	 */
	public int acceptConnection(NIFastCCWIOStream stream, String userid);

	/**
	 * Success return code for acceptConnection() method.
	 */
	public static final int ACCEPT_SUCCESSFUL = 0;

	/**
	 * Failure return code for acceptConnection() method.
	 */
	public static final int ACCEPT_FAILED = 1;
}
