package com.ibm.storage.ess.ni.communication.extensions.client;

/**
 * Receives notifications about status changes of an NICommunicationClient.
 *
 */

public interface NICommunicationClientStatusListener {

	/**
	 * This method is called by the NICommunicationClient object to notify
	 * clients that the status of the communication protocol in connection with
	 * the server has changed. This may have been brought on by explicit
	 * disconnection/connection messages from the client, or may have been the
	 * result of an established connection being lost or regained.
	 * 
	 * @param status
	 *            One of the following: 
	 *            NICommunicationConstants.DISCONNECTED,
	 *            NICommunicationConstants.CONNECTED or
	 *            NICommunicationConstants.CONNECTING
	 */
	public void commClientStatusChanged(NICommunicationClient commClient, int status);
}
