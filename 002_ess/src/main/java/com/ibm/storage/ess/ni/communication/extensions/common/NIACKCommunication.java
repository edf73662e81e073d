package com.ibm.storage.ess.ni.communication.extensions.common;

import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.communication.extensions.NILowLevelCommunication;

/**
 * low level communication object used when the NICommunicationObject being acked does not support
 * the optional response from a remote peer.
 * 
 */
public class NIACKCommunication implements NILowLevelCommunication {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;
	private NICommandID id;

	public NIACKCommunication(NICommandID id) {
		this.id = id;
	}

	public NICommandID getID() {
		return this.id;
	}

	@Override
	public String toString() {
		return "NIACKCommunication: " + this.id;
	}
}
