package com.ibm.storage.ess.ni.application.results;

/**
 * The results of a status query regarding VPN connection. 
 */
public interface NIVPNQueryResult extends NIDomainResult {	
	
	/**
	 * Returns true if and only if a call home VPN connection is currently active.
	 * @return true if vpn is active
	 */
	public boolean isRemoteSupportVPNActive();
	
	/**
	 * @return the Id of the HMC being queried.
	 */
	int getHMC();
}
