/*
 * Extends the extent-pool repository result with pool and repository space figures, ESE and TSE
 * capacity figures, and three repository-state flags. The full constructor passes its first eleven
 * arguments to the superclass and stores the rest here. The short constructor fills every value
 * with a default: -1 for numbers, false for flags, and a null pool ID. toString chains onto the
 * superclass output, so a successful result prints the base text, then the repository section,
 * then this allocation section.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIQueryExtentPoolRepositoryAllocResultImpl extends NIQueryExtentPoolRepositoryResultImpl implements
		NIQueryExtentPoolRepositoryAllocResult {

	private static final long serialVersionUID = 8313870387475182669L;
	
	/**
	 * The space and capacity values are plain ints, and the code gives them no unit.
	 */
	private int extentPoolSize;
	private int allocatedSpaceForExtentPool;
	private int sizeOfRepository;
	private int allocatedSpaceForRepository;
	private int guaranteedSpaceForRepository;
	private boolean spaceAllocNotAvailable;				// true if space is not available for allocation. false if space is available
	private boolean repositoryAtWarningMark;			// true if repository is at warning (threshold) value
	private boolean repositoryFull;						// true if repository is full
	private int allocatedSpaceForESE;
	private int virCapAllocatedForESE;
	private int virCapAllocatedForTSE;
	/**
	 * Set from the constructor argument capcityAllocatedVRAV and read through
	 * getCapcityAllacatedVRAV.
	 */
	private int capcityAllacatedVRAV;
	
	public NIQueryExtentPoolRepositoryAllocResultImpl(NIResourceID resourceID,
			boolean successful, long timeStamp) {
		// The arguments fill every slot of the full constructor in order: a null pool ID, two -1
		// percentages, five false superclass flags, nine -1 size and capacity values, and three
		// false repository flags. Callers that test these values must expect -1 and false here,
		// not real readings.
		this(resourceID, successful, timeStamp, null, -1, -1, false, false, false, false, false, -1, -1, -1, -1, -1, -1, -1, -1, -1, false, false, false);
	}

	/**
	 * The nine int values come one after another with the same type, so swapping two of them still
	 * compiles. The argument order must match the field meanings: pool size, pool allocation,
	 * repository size, repository allocation, guaranteed repository space, ESE allocation, ESE
	 * virtual capacity, TSE virtual capacity, VRAV capacity.
	 */
	public NIQueryExtentPoolRepositoryAllocResultImpl(NIResourceID resourceID,
				boolean successful, long timeStamp, NIExtentPoolID extentPoolID, int repositoryFullWarningPercentage,
				int extentPoolFullWarningPercentage, boolean repositoryConfigured, boolean ckdExtentPool,
				boolean areThereOverProvisionVolInExtentPool, boolean isExtentPoolAtWarningPercentageMark,
				boolean isExtentPoolFull, int extentPoolSize, int allocatedSpaceForExtentPool, int sizeOfRepository,
				int allocatedSpaceForRepository, int guaranteedSpaceForRepository, 
				int allocatedSpaceForESE,
				int virCapAllocatedForESE,
				int virCapAllocatedForTSE,
				int capcityAllocatedVRAV,
				boolean spaceAllocNotAvailable, boolean repositoryAtWarningMark, boolean repositoryFull) {
		super(resourceID, successful, timeStamp, extentPoolID, repositoryFullWarningPercentage, extentPoolFullWarningPercentage, 
				repositoryConfigured, ckdExtentPool, areThereOverProvisionVolInExtentPool, isExtentPoolAtWarningPercentageMark, isExtentPoolFull);
		
		this.extentPoolSize = extentPoolSize;
		this.allocatedSpaceForExtentPool = allocatedSpaceForExtentPool;
		this.sizeOfRepository = sizeOfRepository;
		this.allocatedSpaceForRepository = allocatedSpaceForRepository;
		this.guaranteedSpaceForRepository = guaranteedSpaceForRepository;
		this.spaceAllocNotAvailable = spaceAllocNotAvailable;
		this.repositoryAtWarningMark = repositoryAtWarningMark;
		this.repositoryFull = repositoryFull;
		
		this.allocatedSpaceForESE = allocatedSpaceForESE;  	
		this.virCapAllocatedForESE = virCapAllocatedForESE;		
		this.virCapAllocatedForTSE = virCapAllocatedForTSE;  	
		this.capcityAllacatedVRAV = capcityAllocatedVRAV;		
	}

	public int getExtentPoolSize() {
		return extentPoolSize;
	}
	public int getAllocatedSpaceForExtentPool() {
		return allocatedSpaceForExtentPool;
	}
	/**
	 * Returns sizeOfRepository. The next getter likewise returns allocatedSpaceForRepository.
	 */
	public int getSizeOfExtentPoolRepository() {
		return sizeOfRepository;
	}
	public int getAllocatedSpaceForExtentPoolRepository() {
		return allocatedSpaceForRepository;
	}
	public int getGuaranteedSpaceForRepository() {
		return guaranteedSpaceForRepository;
	}

	public int getAllocatedSpaceForESE() {
		return allocatedSpaceForESE;
	}

	public boolean isSpaceAllocNotAvailable() {
		return spaceAllocNotAvailable;
	}

	public boolean isRepositoryAtWarningMark() {
		return repositoryAtWarningMark;
	}

	public boolean isRepositoryFull() {
		return repositoryFull;
	}

	public int getVirCapAllocatedForESE() {
		return virCapAllocatedForESE;
	}

	public int getVirCapAllocatedForTSE() {
		return virCapAllocatedForTSE;
	}

	public int getCapcityAllacatedVRAV() {
		return capcityAllacatedVRAV;
	}

	/**
	 * Prints eleven of the twelve fields of this class. capcityAllacatedVRAV can be read only
	 * through its getter. The fields are separated by ", " up to repositoryFull, and by "," after
	 * that.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer(super.toString());
		// For a failed result, only the superclass text appears, with no allocation values.
		if (super.isSuccessful()){
			buffer.append("NIQueryExtentPoolRepositoryAllocResultImpl: [");
			buffer.append("extentPoolSize = ").append(extentPoolSize).append(", ");
			buffer.append("allocatedSpaceForExtentPool = ").append(allocatedSpaceForExtentPool).append(", ");
			buffer.append("sizeOfRepository = ").append(sizeOfRepository).append(", ");
			buffer.append("allocatedSpaceForRepository = ").append(allocatedSpaceForRepository).append(", ");
			buffer.append("guaranteedSpaceForRepository = ").append(guaranteedSpaceForRepository).append(", ");
			buffer.append("spaceAllocNotAvailable = ").append(spaceAllocNotAvailable).append(", ");
			buffer.append("repositoryAtWarningMark = ").append(repositoryAtWarningMark).append(", ");
			buffer.append("repositoryFull = ").append(repositoryFull).append(",");
			buffer.append("virCapAllocatedForTSE = ").append(virCapAllocatedForTSE).append(",");
			buffer.append("virCapAllocatedForESE = ").append(virCapAllocatedForESE).append(",");
			buffer.append("allocatedSpaceForESE = ").append(allocatedSpaceForESE).append("]");
		}
		return buffer.toString();
	}

}
