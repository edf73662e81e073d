package com.ibm.storage.ess.ni.sa.remotevpn;

/**
 * Provides the IBMRemoteClient of this process.
 */
public class IBMRemoteClientFactory {

	private static IBMRemoteClient instance = null;

	private IBMRemoteClientFactory() {
	}

	/**
	 * Returns the remote client, creating it on first use. When the IBMRemote
	 * library is absent the client's methods report the link error.
	 *
	 * @return the remote client
	 */
	public static synchronized IBMRemoteClient getInstance() {
		if (instance == null) {
			instance = new IBMRemoteClientImpl();
		}
		return instance;
	}
}
