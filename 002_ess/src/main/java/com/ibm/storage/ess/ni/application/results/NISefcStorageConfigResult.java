package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.util.List;

/**
* Storage Configuration related query results in case of SEFC.
*/
public interface NISefcStorageConfigResult extends NIConfigResult {

	/**
	 * The associated extent pool.
	 * @return extentpool id
	 */
	public NIExtentPoolID getExtentPoolId();

	/**
	 * The associated RAV.
	 * @return RAV device id
	 */
	public NIAuxVolumeID getRavId();

	/**
	 * The associated VRAVS.
	 * @return a list of VRAV ids
	 */
	public List getVravIds();
}
