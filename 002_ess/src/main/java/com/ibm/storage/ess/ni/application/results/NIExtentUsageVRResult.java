/*
 * Same shape as NIExtentUsageResult, but keyed to an NIVirtualRankID and without the allocated or
 * migration counts.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

public interface NIExtentUsageVRResult extends NIResult{
    
    public boolean isSuccessful();
    
    public int getCode();
    
    public int getConfigurationSate();
    
    public int getDataState();
    
    public int getNumExtents();
    
    public int getNumExtentsUsed();
    
    public NIExtentPoolID getPool();
    
    public NIVirtualRankID getVirtualRank();
    
    public NIExtentType getType();
}
