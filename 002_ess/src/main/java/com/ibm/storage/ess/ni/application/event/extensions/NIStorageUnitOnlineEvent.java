package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * An event indicating that all the details of storage unit in an ONLINE clusters. Such information may include clusters of
 * Storage Unit, the indication of ess.
 */
public interface NIStorageUnitOnlineEvent extends NIConnectionEvent
{

	/**
	 * Returns the cluster in the ONLINE state.
	 * 
	 * @return cluster of the storage unit in ONLINE state.
	 */
	public int getCluster();

	/**
	 * Returns the ess which owns the clusters in ONLINE state.
	 * 
	 * @return ess owns the cluster storage unit in ONLINE state
	 */
	public NIESSID getESS();
}
