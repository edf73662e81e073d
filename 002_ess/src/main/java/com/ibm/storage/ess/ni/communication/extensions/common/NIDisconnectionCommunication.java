package com.ibm.storage.ess.ni.communication.extensions.common;

import com.ibm.storage.ess.ni.communication.extensions.NILowLevelCommunication;

/**
 * Low-level communication object used to close the connection with the server by the client
 * 
 */
public class NIDisconnectionCommunication implements NILowLevelCommunication {
	private static final long serialVersionUID = 1L;
}
