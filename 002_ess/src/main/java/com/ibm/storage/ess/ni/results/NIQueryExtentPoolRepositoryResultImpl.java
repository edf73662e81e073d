/*
 * Describes one extent pool's repository settings: the pool ID, the repository and pool warning
 * percentages, and flags for repository configured, CKD pool type, over-provisioned volumes, and
 * whether the pool is at its warning mark or full. The full constructor sets these once after the
 * base result is built. The short constructor fills in defaults. toString adds them after the base
 * text when the result succeeded, and the allocation subclass adds its own section after that.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIQueryExtentPoolRepositoryResultImpl extends NIConfigResultImpl
		implements NIQueryExtentPoolRepositoryResult {

	private static final long serialVersionUID = 3068281200737007644L;
	private NIExtentPoolID extentPoolID;
	private int repositoryFullWarningPercentage;
	private int extentPoolFullWarningPercentage;
	private boolean repositoryConfigured;
	private boolean ckdExtentPool;
	private boolean overProvVolsInExtPool;
	private boolean extentPoolAtWarningMark;
	private boolean extentPoolFull;
	
	public NIQueryExtentPoolRepositoryResultImpl(NIResourceID resourceID,
			boolean successful, long timeStamp) {
		// Default values for when no details are known: a null pool ID, -1 for both percentages,
		// and false for all five flags.
		this(resourceID, successful, timeStamp, null, -1, -1, false, false, false, false, false);
	}
	
		/**
		 * The last five parameters are all booleans in a fixed order: repository configured, CKD
		 * pool, over-provisioned volumes, pool at warning, pool full. Swapping two of them still
		 * compiles.
		 */
		public NIQueryExtentPoolRepositoryResultImpl (NIResourceID resourceID, boolean successful,
			long timeStamp, NIExtentPoolID extentPoolID, int repositoryFullWarningPercentage, int extentPoolFullWarningPercentage, 
			boolean repositoryConfigured, boolean ckdExtentPool, boolean areThereOverProvVolsInExtentPool,
			boolean extentPoolAtWarning, boolean isExtentPoolFull){
		// The base result is built from the resource ID. The extent-pool ID is kept apart in this
		// class's own field.
		super(resourceID, successful, timeStamp);
		
		this.extentPoolID = extentPoolID;
		this.repositoryConfigured = repositoryConfigured;
		this.repositoryFullWarningPercentage = repositoryFullWarningPercentage;
		this.extentPoolFullWarningPercentage = extentPoolFullWarningPercentage;
		this.ckdExtentPool = ckdExtentPool;
		this.overProvVolsInExtPool = areThereOverProvVolsInExtentPool;
		this.extentPoolAtWarningMark = extentPoolAtWarning;
		this.extentPoolFull = isExtentPoolFull;
	}
		
	public NIExtentPoolID getExtentPoolID() {
		return extentPoolID;
	}
	public boolean isExtentPoolRepositoryConfigured() {
		return repositoryConfigured;
	}
	public int getExtentPoolRepositoryFullWarningPercentage() {
		return repositoryFullWarningPercentage;
	}
	public int getExtentPoolFullWarningPercentage() {
		return extentPoolFullWarningPercentage;
	}
	public boolean isCKDExtentPoolType() {
		return ckdExtentPool;
	}
	public boolean areThereOverProvisionVolInExtentPool() {
		return overProvVolsInExtPool;
	}
	public boolean isExtentPoolAtWarningPercentageMark() {
		return extentPoolAtWarningMark;
	}
	public boolean isExtentPoolFull() {
		return extentPoolFull;
	}	
	/**
	 * Both the base text and the subclass's toString build on this method. A failed result prints
	 * only the base text, with none of these fields.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer(super.toString());
		if (super.isSuccessful()){
			buffer.append("NIQueryExtentPoolRepositoryResultImpl: [");
			buffer.append("extentPoolID = ").append(extentPoolID).append(", ");
			buffer.append("repositoryConfigured = ").append(repositoryConfigured).append(", ");
			buffer.append("repositoryFullWarningPercentage = ").append(repositoryFullWarningPercentage).append(", ");
			buffer.append("extentPoolFullWarningPercentage = ").append(extentPoolFullWarningPercentage).append(", ");
			buffer.append("ckdExtentPool = ").append(ckdExtentPool).append(", ");
			buffer.append("overProvVolsInExtPool = ").append(overProvVolsInExtPool).append(", ");
			buffer.append("extentPoolAtWarningMark = ").append(extentPoolAtWarningMark).append(", ");
			buffer.append("extentPoolFull = ").append(extentPoolFull).append("]");
		}
		return buffer.toString();
	}
}
