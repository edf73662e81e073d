package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;

/**
 * Auxiliary volume resource. Setters that are part of the NIAuxVolume interface record changes
 * through addChangedMethod; setters for capacities, states, virtual rank and error code update
 * silently.
 */
public class NIAuxVolumeImpl extends NIResourceImpl implements NIAuxVolume {
	private static final long serialVersionUID = 1L;

	protected NIAuxVolumeID id;

	protected String userName;

	protected NIExtentPoolID extentPool;

	protected NIVirtualRankID virtualRank;

	protected int storageAllocationMethod;

	protected NIAuxVolumeType auxVolumeType;

	protected int logicalTrackThreshold;

	protected int logicalTrackStatus;

	protected long capacityUsable;

	protected long capacityAllocated;

	protected long capacityRequested;

	protected int dataState;

	protected int configState;

	/**
	 * Not set by either constructor, so it stays 0 until setErrorCode is called.
	 */
	protected long errorCode;

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Constructs a auxiliary volume impl from given parameters
	 */
	public NIAuxVolumeImpl(NIAuxVolumeID id, String userName, NIExtentPoolID extentPool, NIVirtualRankID virtualRank,
	        int storageAllocMethod, NIAuxVolumeType auxVolumeType, int logicalTrackThreshold, int logicalTrackStatus,
	        long capUsable, long capAlloc, long capRequested, int dataState, int configState) {
		// The constructor does not set errorCode; a fresh object reports 0.
		this.id = id;
		this.userName = userName;
		this.extentPool = extentPool;
		this.virtualRank = virtualRank;
		this.storageAllocationMethod = storageAllocMethod;
		this.auxVolumeType = auxVolumeType;
		this.logicalTrackThreshold = logicalTrackThreshold;
		this.logicalTrackStatus = logicalTrackStatus;
		this.capacityUsable = capUsable;
		this.capacityAllocated = capAlloc;
		this.capacityRequested = capRequested;
		this.dataState = dataState;
		this.configState = configState;
	}

	/**
	 * Constructs the auxiliary volume impl
	 */
	public NIAuxVolumeImpl() {
	}

	/**
	 * @return id
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getID()
	 */
	@Override
	public NIResourceID getID() {
		return id;
	}

	/**
	 * @return userName
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getUserName()
	 */
	@Override
	public String getUserName() {
		return this.userName;
	}

	/**
	 * @return extentPool
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getExtentPool()
	 */
	@Override
	public NIExtentPoolID getExtentPool() {
		return extentPool;
	}

	/**
	 * @return storageAllocationMethod
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getStorageAllocMethod()
	 */
	@Override
	public int getStorageAllocMethod() {
		return storageAllocationMethod;
	}

	/**
	 * @return auxVolumeType
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getAuxVolumeType()
	 */
	@Override
	public NIAuxVolumeType getAuxVolumeType() {
		return auxVolumeType;
	}

	/**
	 * @return capacityUsable
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getCapacityUsable()
	 */
	@Override
	public long getCapacityUsable() {
		return capacityUsable;
	}

	/**
	 * @return capacityAllocated
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getCapacityAllocated()
	 */
	@Override
	public long getCapacityAllocated() {
		return capacityAllocated;
	}

	/**
	 * @return capacityRequested
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getCapacityRequested()
	 */
	@Override
	public long getCapacityRequested() {
		return capacityRequested;
	}

	/**
	 * @return dataState
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getDataState()
	 */
	@Override
	public int getDataState() {
		return this.dataState;
	}

	/**
	 * @return logicalTrackThreshold
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getLogicalTrackThreshold()
	 */
	@Override
	public int getLogicalTrackThreshold() {
		return logicalTrackThreshold;
	}

	/**
	 * Sets log trk threshold
	 */
	@Override
	public void setLogicalTrackThreshold(int logTrkThreshold) {
		addChangedMethod("setLogicalTrackThreshold");

		this.logicalTrackThreshold = logTrkThreshold;
	}

	/**
	 * @return logicalTrackStatus
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getLogicalTrackStatus()
	 */
	@Override
	public int getLogicalTrackStatus() {
		return logicalTrackStatus;
	}

	/**
	 * @return configState
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getConfigState()
	 */
	@Override
	public int getConfigState() {
		return this.configState;
	}

	/**
	 * @return virtualRank
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuxVolume#getVirtualRank()
	 */
	@Override
	public NIVirtualRankID getVirtualRank() {
		return virtualRank;
	}

	/**
	 * Set the user specified name
	 */
	@Override
	public void setUserName(String userName) {
		addChangedMethod("setUserName");

		this.userName = userName;
	}

	/**
	 * Reassigns the internal ID of this object.
	 */
	public void setID(NIResourceID id) {
		// Throws ClassCastException if the given ID is not an NIAuxVolumeID.
		this.id = (NIAuxVolumeID) id;
	}

	/**
	 * Updates the usable capacity of this aux volume.
	 */
	public void setCapacityUsable(long capacityUsable) {
		// No addChangedMethod call: usable capacity changes are not recorded as changed.
		this.capacityUsable = capacityUsable;
	}

	/**
	 * Updates the allocated capacity of this volume.
	 */
	public void setCapacityAllocated(long capacityAllocated) {
		this.capacityAllocated = capacityAllocated;
	}

	/**
	 * Updates the requested capacity of this volume.
	 */
	@Override
	public void setCapacityRequested(long capacityRequested) {
		addChangedMethod("setCapacityRequested");

		this.capacityRequested = capacityRequested;
	}

	/**
	 * Updates the data state of the volume.
	 */
	public void setDataState(int dataState) {
		this.dataState = dataState;
	}

	/**
	 * Updates the volume configuration state.
	 */
	public void setConfigState(int configState) {
		this.configState = configState;
	}

	/**
	 * Updates the virtual rank of the volume.
	 */
	public void setVirtualRank(NIVirtualRankID virtualRank) {
		this.virtualRank = virtualRank;
	}

	/*
	 * @see NIAuxVolume#getErrorCode()
	 */
	@Override
	public int getErrorCode() {
		// Stored as long but returned as int; the cast keeps only the low 32 bits, so for example
		// 4294967297 comes back as 1.
		return (int) errorCode;
	}

	/**
	 * Updates the error code of the volume.
	 */
	public void setErrorCode(long errorVal) {
		errorCode = errorVal;
	}

	/*
	 * toString output all information in string
	 */
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer("NIAuxVolume: [");
		strBuf.append("id = " + id + ", ");
		strBuf.append("userName = " + userName + ", ");
		strBuf.append("extentPool = " + extentPool + ", ");
		strBuf.append("virtualRank = " + virtualRank + ", ");
		strBuf.append("auxiliary volumeType = " + auxVolumeType + ", ");

		strBuf.append("storageAllocationMethod = " + storageAllocationMethod + ", ");
		strBuf.append("logicalTrackThreshold = " + logicalTrackThreshold + ", ");
		strBuf.append("logicalTrackStatus = " + logicalTrackStatus + ", ");
		strBuf.append("capacityRequested = " + capacityRequested + ", ");
		strBuf.append("capacityUsable = " + capacityUsable + ", ");
		strBuf.append("capacityAllocated = " + capacityAllocated + ", ");
		strBuf.append("dataState = " + dataState + ", ");
		strBuf.append("configState = " + configState + ", ");
		// Prints the full long value, which can differ from what getErrorCode returns.
		strBuf.append("errorCode = " + errorCode + "] ");

		return strBuf.toString();
	}
}
