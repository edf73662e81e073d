/*
 * Result interface giving extent counts (total, allocated, migrating) along with configuration and
 * data state for one array, pool and extent type.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

// Internal interface - no need for doc.
public interface NIMArrayExtentUsageResult extends NIResult
{

public	int getConfigSate();
public	int getDataState();
public	int getNumExtents();
public	int getNumExtentsAllocated();
public	NIExtentPoolID getPool();
public	NIMArrayID getMArray();
public	NIExtentType getExtentType(); 
/**
 * Migrating extents are counted separately as migration sources and migration targets.
 */
public	int getNumExtentsMigratingSource();
public	int getNumExtentsMigratingTarget();

}
