package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * Decoded view of an XDC out-of-sync status query. It includes the return-code conditions and the
 * session the status refers to.
 */
public interface NIXDCOutOfSyncStatus extends NIRawQueryResult {
    public byte[] getRawData();

    public boolean allOOSBitmapsForAllVolumesAreZero();

    /*
     * This method would return true, if it is timed out or in a incorrect state
     */
    public boolean sessionIsTimedOutOrIncorrectState();

    public boolean dataIsInaccessible();

    public boolean rcForVolumesSuspendedSimplexEtc();

    public boolean rcForCannotActivateChgRecording();

    public boolean rcForVolumesInaccessibleOfflineEtc();

    public boolean rcForIncorrectStateFromWriteSameEtc();

    public NISessionID getSessionID();
    
    /**
     * Number of volumes whose out-of-sync bitmap is not zero.
     */
    public int getNumVolumesWithoutZeroedBitmapForOOS();
}
