/*
 * Carries the answer to a space-efficient volume query: the extent pool and volume it concerns,
 * the space allocated from the pool's repository, the repository size, the volume type and
 * capacity, plus a validity flag and a space-availability flag. The resource id, success flag and
 * error code are held by NIConfigResultImpl through the super call. Every other field is set once
 * at construction and only read back through getters. The three-argument constructor fills the
 * data fields with default values, and toString adds those fields only when the result is
 * successful.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public class NIQuerySpaceEfficientVolumeResultImpl extends NIConfigResultImpl implements NIQuerySpaceEfficientVolumeResult {

	private static final long serialVersionUID = 6796936430178381378L;
	

	private NIExtentPoolID extentPool;
	private NIVolumeID volume;
	private int spaceAllocFromRepository;
	private int repositorySize;
	private boolean isValid;
	private boolean spaceAllocNotAvailable;
	private int volType;
	private int volCap;
	
	public NIQuerySpaceEfficientVolumeResultImpl(NIResourceID id, boolean success, long errCode){
		// For results that carry only the outcome, this sets volume and pool to null, space
		// allocated, repository size and capacity to -1, volume type to 0 and both flags to false.
		// Callers test the numeric fields for -1, since they cannot be null.
		this(id, success,errCode, null, null, -1,
				-1, 0,false,false, -1);
	}
	public NIQuerySpaceEfficientVolumeResultImpl(NIResourceID id,boolean success, long errCode, NIExtentPoolID extPool, NIVolumeID volume
			, int spaceAllocated, int repositorySize, int volType, boolean isValid, boolean spaceAllocNotAvailable, 
				int volCap){
		
		// The parent is initialised first because it keeps the id, success flag and error code
		// that isSuccessful() and the parent toString() rely on.
		super(id,success, errCode);
		
		extentPool = extPool;
		this.volume = volume;
		spaceAllocFromRepository = spaceAllocated;
		this.repositorySize = repositorySize;
		this.volType = volType;
		this.isValid = isValid;
		this.spaceAllocNotAvailable = spaceAllocNotAvailable;
		this.volCap = volCap;
		
	}
	
	
	
	public boolean isValid() {
		return isValid;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult#getVolType()
	 */
	public int getVolType() {
		return volType;
	}
	


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult#isSpaceAllocNotAvailable()
	 */
	public boolean isSpaceAllocNotAvailable() {
		return spaceAllocNotAvailable;
	}

	public NIVolumeID getVolume(){
		return volume;
	}
	
	
	/**
	 * @return Returns the extentPool.
	 */
	public NIExtentPoolID getExtentPoolID() {
		return extentPool;
	}

	public int getSpaceAllocatedFromExtentPoolRepository(){
		return spaceAllocFromRepository;
	}
	
	public int getExtentPoolRepositorySize(){
		return repositorySize;
	}

	public int getVolumeCapacity(){
		return volCap;
	}
	
	
	public String toString(){
		// Starts from the parent's text so the outcome always appears; the pool, space, type, flag
		// and capacity fields follow only when super.isSuccessful() is true, so a failed result
		// prints just the outcome part.
		StringBuffer sBuffer = new StringBuffer(super.toString());
		if (super.isSuccessful()) {
			sBuffer.append("NIQuerySpaceEfficientVolumeResultImpl: [");
			sBuffer.append("extentPoolID = ").append(extentPool).append(", ");
			sBuffer.append("spaceAllocFromRepository = ").append(spaceAllocFromRepository).append(", ");
			sBuffer.append("repositorySize = ").append(repositorySize).append(", ");
			sBuffer.append("volType = ").append(volType).append(", ");
			sBuffer.append("isValid = ").append(isValid).append(", ");
			sBuffer.append("spaceAllocNotAvailable = ").append(spaceAllocNotAvailable).append(", ");
			sBuffer.append("VolumeCapacity = ").append(volCap).append("]");
		}
		return sBuffer.toString();
	}
	

}
