/*
 * Holds the extent summary of one volume as a result object. It keeps the volume ID, extent type,
 * raw data and configuration state codes, the extent counts, the volume type and the allocation
 * method, plus the number of extents in migration and the pools they are migrating from. All
 * values come in through a single constructor and are only read back through getters. toString
 * adds them after NIResultImpl's success and code text.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

import java.io.Serializable;

public class NIExtentSummaryResultImpl extends NIResultImpl implements
		NIExtentSummaryResult, Serializable {

	/**
	 * logging for NI
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIAsyncPPRCMasterInfoImpl.class);

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	private NIVolumeID volume;

	private NIExtentType extentType;

	private int volumeDataState;

	private int volumeConfigurationState;

	/**
	 * The total, real and virtual counts are stored as given; no relation between them is checked.
	 */
	private long numExtents;

	private long numRealExtents;

	private long numVirtualExtents;

	/**
	 * Overwritten by the constructor in every case, so this initial null only shows that null is
	 * an allowed value.
	 */
	private NIVolumeType volumeType = null;

	private int storageAllocMethod = 0;
	
	/**
	 * An int, unlike the long extent counts above, so it is narrower than numExtents.
	 */
	private int numExtentsMigrating = 0;
	
	/**
	 * The source pools of the migrating extents; the constructor stores whatever array reference
	 * it is given, null included.
	 */
	private NIExtentPoolID[] extentPoolsMigratingFrom;

	public NIExtentSummaryResultImpl(boolean successful, long code,
			NIVolumeID volume, NIExtentType extentType,
			int volumeDataState, int volumeConfigurationState, long numExtents,
			long numRealExtents, long numVirtualExtents,
			NIVolumeType volumeType, int storageAllocMethod,
			int numExtentsMigrating, NIExtentPoolID[] extentPoolsMigratingFrom) {
		// The success flag and code go to the parent before any volume detail is stored.
		super(successful, code);
		this.volume = volume;
		this.extentType = extentType;
		this.volumeDataState = volumeDataState;
		this.volumeConfigurationState = volumeConfigurationState;

		this.numExtents = numExtents;
		this.numRealExtents = numRealExtents;
		this.numVirtualExtents = numVirtualExtents;
		this.volumeType = volumeType;
		this.storageAllocMethod = storageAllocMethod;
		
		this.numExtentsMigrating = numExtentsMigrating;
		// The array is kept, not copied, so later changes by the caller to its elements show up
		// through getExtentPoolsMigratingFrom().
		this.extentPoolsMigratingFrom = extentPoolsMigratingFrom;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public NIVolumeID getVolume() {
		return volume;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public NIExtentType getExtentType() {
		return extentType;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public int getVolumeDataState() {
		return volumeDataState;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public int getVolumeConfigurationState() {
		return volumeConfigurationState;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public long getNumExtents() {
		return numExtents;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public long getNumRealExtents() {
		return numRealExtents;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult
	 */
	public long getNumVirtualExtents() {
		return numVirtualExtents;
	}

	public String toString() {

		// The migration count is printed but the pool array is not, so the source pools never
		// appear in this text.
		return super.toString() + "; Volume: " + volume
				+ "; Extent type: " + extentType + "; Vol data state: "
				+ volumeDataState + "; Vol config state: "
				+ volumeConfigurationState + "; # extents: " + numExtents
				+ "; # real extents: " + numRealExtents
				+ "; # virtual extents: " + numVirtualExtents
				+ "; Volume Type: " + volumeType
				+ "; allocation method: "  + storageAllocMethod
				+ "; number of extents in migration: " + numExtentsMigrating;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult#getStorageAllocMethod()
	 */
	public int getStorageAllocMethod() {
		return storageAllocMethod;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult#getVolumeType()
	 */
	public NIVolumeType getVolumeType() {
		return this.volumeType;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult#getNumExtentsMigrating()
	 */
	public int getNumExtentsMigrating() {
		return this.numExtentsMigrating;
	}
	
	/**
	 * Returns the stored array itself; a caller that writes into it changes this result.
	 */
	public NIExtentPoolID[] getExtentPoolsMigratingFrom() {
		return this.extentPoolsMigratingFrom;
	}

}
