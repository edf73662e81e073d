package com.ibm.storage.ess.ni.application.resource;

/**
 * ESS object that represents an ESS that is offline.
 */
public interface NIOfflineESS extends NIESS
{

	/**
	 * Licensed functions recorded for the offline ESS.
	 */
	public NIOfflineLicensedFunction[] getLicensedFunction();
    /**
     * Replaces the whole array of licensed functions.
     */
    public void setLicensedFunction(NIOfflineLicensedFunction[] licFeatureInformations);
	
}
