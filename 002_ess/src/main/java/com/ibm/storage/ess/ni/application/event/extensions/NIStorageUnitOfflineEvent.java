package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * An event indicating that all the details of storage unit in an offline clusters. Such information may include clusters of
 * Storage Unit,the indication of ess.
 */
public interface NIStorageUnitOfflineEvent extends NIConnectionEvent
{

	/**
	 * Returns the cluster in the offline state.
	 * 
	 * @return cluster of the storage unit in offline state.
	 */
	public int getCluster();

	/**
	 * Returns the ess which owns the clusters in offline state.
	 * 
	 * @return ess owns the cluster storage unit in offline state
	 */
	public NIESSID getESS();
}
