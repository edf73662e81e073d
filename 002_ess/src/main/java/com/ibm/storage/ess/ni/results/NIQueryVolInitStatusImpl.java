/*
 * Reports the initialization status of a single volume: whether the query succeeded, its error
 * code, the volume and the count of out-of-sync tracks. It implements the result interface
 * directly instead of extending NIResultImpl, so it keeps its own success flag and code and
 * defines no toString. All values are set once in the constructor and read back unchanged.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;

public class NIQueryVolInitStatusImpl implements NIQueryVolInitStatus,
        Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The initial values here and on the fields below are always replaced, because the only
     * constructor assigns all four fields.
     */
    private boolean isSuccessful = true;

    private int errorCode = 0;

    private NIVolumeID volume;

    private long outOfSyncTracks = 0;

    public NIQueryVolInitStatusImpl(boolean isSuccessful, int errorCode,
            NIVolumeID volume, long outOfSyncTracks) {
        this.isSuccessful = isSuccessful;
        this.errorCode = errorCode;
        this.volume = volume;
        this.outOfSyncTracks = outOfSyncTracks;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIResult#isSuccessful()
     */
    public boolean isSuccessful() {
        return isSuccessful;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIResult#getCode()
     */
    public int getCode() {
        return errorCode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus#getVolumeID()
     */
    public NIVolumeID getVolumeID() {
        return this.volume;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus#getOutOfSyncTracks()
     */
    public long getOutOfSyncTracks() {
        return this.outOfSyncTracks;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus#getResourcePair()
     */
    public NIResourceIDPair getResourcePair() {
        // No resource pair is kept, so this always returns null; the volume is available only
        // through getVolumeID().
        return null;
    }

}
