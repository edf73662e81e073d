/*
 * Result with its own success flag and code, reporting extent usage for one pool and rank:
 * configuration and data states, total, used and allocated extent counts, and migration source and
 * target counts.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

public interface NIExtentUsageResult extends NIResult{

    public boolean isSuccessful();

    public int getCode();

    public int getConfigurationSate();

    public int getDataState();

    public int getNumExtents();

    public int getNumExtentsUsed();

    public NIExtentPoolID getPool();

    public NIRankID getRank();

    public NIExtentType getType();

    public int getNumExtentsAllocated();

    public int getNumExtentsMigratingSource();

    public int getNumExtentsMigratingTarget();
}
