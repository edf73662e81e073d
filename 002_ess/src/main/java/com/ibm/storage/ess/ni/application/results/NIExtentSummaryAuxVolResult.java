/*
 * Reports one aux volume's extent summary as an NIResult: its ID, extent type and aux volume type,
 * two integer states, an allocation method code, and extent counts.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

/**
 *
 * An aux volume's details from the ESC
 *
 */
public interface NIExtentSummaryAuxVolResult extends NIResult
{
    
    public NIAuxVolumeID getAuxVolume();
	
    public NIExtentType getExtentType();
    
    
    public int getAuxVolumeDataState();
    
    public int getAuxVolumeConfigurationState();
    
    
    /**
     * The counts are long, so totals above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    public long getNumExtents();
    
    public long getNumRealExtents();
    
    
    public long getNumVirtualExtents();
	
    public int getStorageAllocMethod();
	
NIAuxVolumeType getAuxVolumeType();
}
