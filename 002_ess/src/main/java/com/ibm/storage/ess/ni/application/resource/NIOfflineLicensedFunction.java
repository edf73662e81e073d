package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.option.config.NILICFeature;
import com.ibm.storage.ess.ni.option.config.NILICFeatureStorage;

/**
 * Represents a licensed function of an offline ESS.
 * <p>This object is returned from NIOfflineESS.getLicensedFunction().</p>
 */
public interface NIOfflineLicensedFunction extends NIResource
{
	/**
	 * Capacity type and storage type of this licensed function.
	 */
	public NILICFeature getLICFeatureCapacityType();
	public NILICFeatureStorage getLICFeatureStorageType();
	/**
	 * getCapacity returns a whole number. getCapacityAsDouble returns the same capacity where
	 * fractions matter.
	 */
	public long getCapacity();
	public double getCapacityAsDouble();
}
