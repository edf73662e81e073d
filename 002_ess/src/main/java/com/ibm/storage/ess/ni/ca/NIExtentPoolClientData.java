package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

import java.io.Serializable;

/**
 * The Class NIExtentPoolClientData. NIMC internal use only provides
 * information about ExtentPool(EP).
 */
public class NIExtentPoolClientData implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The extent pool being described. */
    private NIExtentPool extentPool;

    /** The raid types supported by the extentPool. */
    private NIRaidType[] raidTypes;

    /** The total storage allocated to this EP. */
    private double totalStorageGB;

    /** The total raw storage for the EP. */
    private double totalRawStorageGB;

    /** The storage allocated to volumes. */
    private double allocatedStorageGB;

    /** The storage reserved for use by volumes. */
    private double reservedStorageGB;

    /** The available storage, what can actually be allocated. */
    private double availableStorageGB;

    /** The available virtual storage. */
    private double availableVirtualStorageGB;

    /** The available raw storage. */
    private double availableRawStorageGB;

    /** The threshold exceeded. */
    private boolean thresholdExceeded;

    /**
	 * Instantiates a new nI extent pool client data.
	 *
	 * @param epool the epool
	 * @param raidTypeList the raid type list
	 * @param totalStorage the total storage
	 * @param totalRawStorage the total raw storage
	 * @param allocatedStorage the allocated storage
	 * @param reservedStorage the reserved storage
	 * @param availableStorage the available storage
	 * @param availableVirtualStorage the available virtual storage
	 * @param availableRawStorage the available raw storage
	 * @param exceeded the exceeded
	 */
protected NIExtentPoolClientData(NIExtentPool epool,
			NIRaidType[] raidTypeList, double totalStorage,
			double totalRawStorage, double allocatedStorage,
			double reservedStorage, double availableStorage,
			double availableVirtualStorage, double availableRawStorage,
			boolean exceeded) {
		// The array and pool are stored as given, so later changes by the caller show through the
		// getters.
		extentPool = epool;
		raidTypes = raidTypeList;
		totalStorageGB = totalStorage;
		totalRawStorageGB = totalRawStorage;
		allocatedStorageGB = allocatedStorage;
		reservedStorageGB = reservedStorage;
		availableStorageGB = availableStorage;
		availableVirtualStorageGB = availableVirtualStorage;
		availableRawStorageGB = availableRawStorage;
		thresholdExceeded = exceeded;
	}

	/**
	 * Gets the extent pool described by this object.
	 *
	 * @return the extent pool
	 */
	public NIExtentPool getExtentPool() {
		return extentPool;
	}
	
	/**
	 * Gets the extent pool id of the EP described by this object.
	 *
	 * @return the extent pool id
	 */
	public NIExtentPoolID getExtentPoolID() {
		// This assumes the pool's ID is an NIExtentPoolID. Any other ID type throws
		// ClassCastException, and a null pool throws NullPointerException.
		return (NIExtentPoolID) extentPool.getID();
	}

	/**
	 * Gets the raid types supported.
	 *
	 * @return the raid types
	 */
	public NIRaidType[] getRaidTypes() {
		return raidTypes;
	}

	/**
	 * Gets the total storage.
	 *
	 * @return the total storage
	 */
	public double getTotalStorageGB() {
		return totalStorageGB;
	}

	/**
	 * Gets the total raw storage.
	 *
	 * @return the total raw storage
	 */
	public double getTotalRawStorageGB() {
		return totalRawStorageGB;
	}

	/**
	 * Gets the allocated storage.
	 *
	 * @return the allocated storage
	 */
	public double getAllocatedStorageGB() {
		return allocatedStorageGB;
	}

	/**
	 * Gets the reserved storage.
	 *
	 * @return the reserved storage
	 */
	public double getReservedStorageGB() {
		return reservedStorageGB;
	}
	
	/**
	 * Gets the available storage.
	 *
	 * @return the available storage
	 */
	public double getAvailableStorageGB() {
		return availableStorageGB;
	}

	/**
	 * Gets the available virtual storage.
	 *
	 * @return the available virtual storage
	 */
	public double getAvailableVirtualStorageGB() {
		return availableVirtualStorageGB;
	}

	/**
	 * Gets the available raw storage.
	 *
	 * @return the available raw storage
	 */
	public double getAvailableRawStorageGB() {
		return availableRawStorageGB;
	}

	/**
	 * Gets the threshold exceeded.
	 *
	 * @return the threshold exceeded
	 */
	public boolean getThresholdExceeded() {
		return thresholdExceeded;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// The returned string is always empty, whatever the fields hold.
		StringBuffer local = new StringBuffer();
		
		return local.toString();
	}
}
