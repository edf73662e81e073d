package com.ibm.storage.ess.ni.communication;

/**
 * This interface allows for classes to handle communication errors.  The NIHandler
 * will inform the monitor if a problem has occurred.
 */
public interface NIHandlerMonitor
{
	/**
	 * Handle a connection problem.  The assumption is that the socket connection
	 * has completely failed.  The connection should be re-established or the
	 * running client shutdown.
	 * @param responder	the communication handler with the connection problem.
	 */
	public void handleConnectionProblem(NIHandler responder);
	
	/**
	 * Handle an unsupported communication object.
	 * @param responder the communication handler that received it.
	 */
	public void handleUnsupportedCommunication(NIHandler responder);
}
