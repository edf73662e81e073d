/*
 * Holds the extent summary of one auxiliary volume as a result object. It keeps the volume ID,
 * extent type, raw data and configuration state codes, the total, real and virtual extent counts,
 * the volume type and the storage allocation method, next to the success flag and code kept by
 * NIResultImpl. Every value is passed in once through the constructor and then only read back
 * through getters. toString adds them all after the parent's text.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.io.Serializable;

public class NIExtentSummaryAuxVolResultImpl extends NIResultImpl implements
		NIExtentSummaryAuxVolResult, Serializable {

	/**
	 * logging for NI
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIAsyncPPRCMasterInfoImpl.class);

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	private NIAuxVolumeID auxVolume;

	private NIExtentType extentType;

	/**
	 * The state fields hold raw integer codes from the caller; no mapping or range check is
	 * applied here.
	 */
	private int volumeDataState;

	private int volumeConfigurationState;

	/**
	 * The three extent counts are separate inputs; nothing here forces total to equal real plus
	 * virtual.
	 */
	private long numExtents;

	private long numRealExtents;

	private long numVirtualExtents;

	/**
	 * These initial values are always overwritten by the only constructor, so a null type or 0
	 * method seen later came from the caller.
	 */
	private NIAuxVolumeType auxVolumeType = null;

	private int storageAllocMethod = 0;

	public NIExtentSummaryAuxVolResultImpl(boolean successful, long code,
			NIAuxVolumeID auxVolume, NIExtentType extentType,
			int volumeDataState, int volumeConfigurationState, long numExtents,
			long numRealExtents, long numVirtualExtents,
			NIAuxVolumeType auxVolumeType, int storageAllocMethod) {
		// The parent stores the success flag and code first; the fields below only add the volume
		// details.
		super(successful, code);
		this.auxVolume = auxVolume;
		this.extentType = extentType;
		this.volumeDataState = volumeDataState;
		this.volumeConfigurationState = volumeConfigurationState;

		this.numExtents = numExtents;
		this.numRealExtents = numRealExtents;
		this.numVirtualExtents = numVirtualExtents;
		this.auxVolumeType = auxVolumeType;
		this.storageAllocMethod = storageAllocMethod;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public NIAuxVolumeID getAuxVolume() {
		return auxVolume;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public NIExtentType getExtentType() {
		return extentType;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public int getAuxVolumeDataState() {
		return volumeDataState;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public int getAuxVolumeConfigurationState() {
		return volumeConfigurationState;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public long getNumExtents() {
		return numExtents;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public long getNumRealExtents() {
		return numRealExtents;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult
	 */
	public long getNumVirtualExtents() {
		return numVirtualExtents;
	}

	public String toString() {

		// All fields are appended whether or not the call succeeded, so a failed result still
		// lists its volume and zero or null values after the parent's text.
		return super.toString() + "; Auxiliary Volume: " + auxVolume
				+ "; Extent type: " + extentType + "; Vol data state: "
				+ volumeDataState + "; Vol config state: "
				+ volumeConfigurationState + "; # extents: " + numExtents
				+ "; # real extents: " + numRealExtents
				+ "; # virtual extents: " + numVirtualExtents
				+ "; Volume Type: " + auxVolumeType
				+ "; allocation method: " + storageAllocMethod;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult#getStorageAllocMethod()
	 */
	public int getStorageAllocMethod() {
		return storageAllocMethod;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult#getAuxVolumeType()
	 */
	public NIAuxVolumeType getAuxVolumeType() {
		// Returns the stored type, which is null whenever the caller passed null.
		return this.auxVolumeType;
	}

}
