/*
 * Holds extent usage for one virtual rank within an extent pool as a result object. It records the
 * raw configuration and data state codes, the total and used extent counts, the pool and the
 * extent type, next to the success flag and code from NIResultImpl. Unlike the real-rank usage
 * result, it has no allocated or migrating counts.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageVRResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.io.Serializable;

public class NIExtentUsageVRResultImpl extends NIResultImpl implements
        NIExtentUsageVRResult, Serializable {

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
    private int numExtents;
    private int numExtentsUsed;
    private NIExtentPoolID pool;
    /**
     * A virtual rank ID, exposed through getVirtualRank() instead of a getRank() method.
     */
    private NIVirtualRankID rank;
    private NIExtentType type;

    public NIExtentUsageVRResultImpl(boolean successful, long code,
            int configState, int dataState, int numExtents, int numExtentsUsed,
            NIExtentPoolID pool, NIVirtualRankID rank, NIExtentType type) {
        // The parent stores the success flag and code before any of the usage fields are set.
        super(successful, code);
        this.configState = configState;
        this.dataState = dataState;
        this.numExtents = numExtents;
        this.numExtentsUsed = numExtentsUsed;
        this.pool = pool;
        this.rank = rank;
        this.type = type;
    }

    public int getConfigurationSate() {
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

    public NIVirtualRankID getVirtualRank() {
        return this.rank;
    }

    public NIExtentType getType() {
        return this.type;
    }

    public String toString() {

        // The virtual rank is printed under the plain label "Rank", so a log line reads like
        // real-rank output.
        return super.toString() + "; Config state: " + this.configState
                + "; Data state: " + this.dataState + "; # extents: "
                + this.numExtents + "; # extents used: " + this.numExtentsUsed
                + "; Extent pool: " + this.pool + "; Rank: " + this.rank
                + "; Type: " + this.type;
    }

}
