package com.ibm.storage.ess.ni.communication.extensions.common;

/**
 * Low-level communication object used to create an event connection with the server using
 * registration tokens by the client
 * 
 * 
 */
public class NIEventConnectionCommunication extends NIConnectionCommunication {
	private static final long serialVersionUID = 1L;

	public NIEventConnectionCommunication(NIClientConnectionToken token) {
		super(token, null);
	}
}
