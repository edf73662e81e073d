/*
 * Holds extent usage for one rank within an extent pool as a result object. It records the raw
 * configuration and data state codes, the total, used and allocated extent counts, and the counts
 * of extents that are migration sources and migration targets, next to the success flag and code
 * from NIResultImpl. The constructor sets everything once, the getters return the stored values,
 * and toString lists them after the parent's text.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.io.Serializable;

public class NIExtentUsageResultImpl extends NIResultImpl implements
		NIExtentUsageResult, Serializable {

	/**
	 * logging for NI
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIAsyncPPRCMasterInfoImpl.class);

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	private int configState;
	private int dataState;
	/**
	 * All extent counts here are int, so they are passed and returned without any widening or
	 * check.
	 */
	private int numExtents;
	private int numExtentsUsed;
	private NIExtentPoolID pool;
	private NIRankID rank;
	private NIExtentType type;
	/**
	 * Kept apart from numExtentsUsed; nothing here ties the two counts together.
	 */
	private int numExtentsAllocated;
	private int numExtentsMigratingSource;
	private int numExtentsMigratingTarget;

	public NIExtentUsageResultImpl(boolean successful, long code,
			int configState, int dataState, int numExtents,
			int numExtentsUsed, NIExtentPoolID pool, NIRankID rank,
			NIExtentType type, int numExtentsAllocated,
			int numExtentsMigratingSource, int numExtentsMigratingTarget) {
		// The parent constructor records success and code first, as Java requires before the
		// fields are set.
		super(successful, code);
		this.configState = configState;
		this.dataState = dataState;
		this.numExtents = numExtents;
		this.numExtentsUsed = numExtentsUsed;
		this.pool = pool;
		this.rank = rank;
		this.type = type;
		this.numExtentsAllocated = numExtentsAllocated;
		this.numExtentsMigratingSource = numExtentsMigratingSource;
		this.numExtentsMigratingTarget = numExtentsMigratingTarget;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIExtentUsageResult
	 */
	public int getConfigurationSate() {
		// Returns configState under the method name the interface declares.
		return this.configState;
	}

	public int getDataState() {
		return this.dataState;
	}

	public int getNumExtents() {
		return this.numExtents;
	}

	public int getNumExtentsUsed() {
		return this.numExtentsUsed;
	}

	public NIExtentPoolID getPool() {
		return this.pool;
	}

	public NIRankID getRank() {
		return this.rank;
	}

	public NIExtentType getType() {
		return this.type;
	}

	public int getNumExtentsAllocated() {
		return this.numExtentsAllocated;
	}

	public int getNumExtentsMigratingSource() {
		return this.numExtentsMigratingSource;
	}

	public int getNumExtentsMigratingTarget() {
		return this.numExtentsMigratingTarget;
	}

	public String toString() {

		// The output puts the allocated count right after used, before pool and rank, which
		// differs from the constructor's argument order.
		return super.toString() + "; Config state: " + this.configState
				+ "; Data state: " + this.dataState + "; # extents: "
				+ this.numExtents + "; # extents used: " + this.numExtentsUsed
				+ "; # extents allocated: " + this.numExtentsAllocated
				+ "; Extent pool: " + this.pool + "; Rank: " + this.rank
				+ "; Type: " + this.type + "; extents in migrating source: "
				+ this.numExtentsMigratingSource
				+ "; extents in migrating target: "
				+ this.numExtentsMigratingTarget;
	}

}
