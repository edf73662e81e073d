/*
 * Wraps the HARD data read for a volume with the query outcome, marking the error code of a failed
 * query with fixed high bits.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult;

public class NIQueryVolumeHARDResultImpl extends NIResultImpl implements
        NIQueryVolumeHARDResult {

    private static final long serialVersionUID = 1L;
    private NIVolumeHARDData data;
    private static final long FB_HARD_ERROR_CODE_MASK = 0xFFFFFFFFBE7F0000L;

    public NIQueryVolumeHARDResultImpl(
            NIVolumeHARDData volumeHARD, boolean success, long code) {
        // On failure the mask is ORed into the code; its low 16 bits are zero, so a code of 0x12
        // becomes 0xFFFFFFFFBE7F0012. A successful code passes unchanged.
        super(success, code | (success ? 0 : FB_HARD_ERROR_CODE_MASK));
        this.data = volumeHARD;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult#getVolumeHARD()
     */
    public NIVolumeHARDData getVolumeHARD() {
        return this.data;
    }

}
