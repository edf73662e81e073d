package com.ibm.storage.ess.ni.sa.remotevpn;

/**
 * The result of querying connectivity status via the IBM remote support.
 * It is returned from the calls to getTestConnectionStatus and
 * getRemoteSupportConnectionStatus.
 * 
 */
public class ConnectionStatusResult extends Result {

	/**
	 * Both flags are false until set.
	 */
	private boolean modemAvailable;
	private boolean vpnAvailable;

	public boolean isModemAvailable() {
		return this.modemAvailable;
	}

	public void setModemAvailable(boolean modemAvailable) {
		this.modemAvailable = modemAvailable;
	}

	public boolean isVpnAvailable() {
		return this.vpnAvailable;
	}

	public void setVpnAvailable(boolean vpnAvailable) {
		this.vpnAvailable = vpnAvailable;
	}
}
