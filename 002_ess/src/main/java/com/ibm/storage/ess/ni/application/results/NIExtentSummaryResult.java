/*
 * Read-only contract for a per-volume extent summary: volume ID, extent type, data and
 * configuration states, separate total, real and virtual extent counts, allocation method, volume
 * type, and migration details.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

public interface NIExtentSummaryResult extends NIResult {

    public final static int FB_1_GB=4;
    public final static int CKD_MOD_1=132;

    public NIVolumeID getVolume();

    public NIExtentType getExtentType();

    public int getVolumeDataState();

    public int getVolumeConfigurationState();

    /**
     * The three extent counts are long, while getNumExtentsMigrating() returns int.
     */
    public long getNumExtents();

    public long getNumRealExtents();

    public long getNumVirtualExtents();

    public int getStorageAllocMethod();

    public NIVolumeType getVolumeType();

    public int getNumExtentsMigrating();

    public NIExtentPoolID[] getExtentPoolsMigratingFrom();
}
