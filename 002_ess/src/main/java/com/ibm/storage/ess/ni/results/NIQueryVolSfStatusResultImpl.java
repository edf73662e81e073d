/*
 * Answers the soft-fence query for a volume (isSoftFenceEnabled), and also carries the volume's
 * name and whether it is an alias. The id, success flag and code go to NIConfigResultImpl. The
 * six-argument constructor fills every field; the three-argument one records only the outcome.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public class NIQueryVolSfStatusResultImpl extends NIConfigResultImpl implements
        NIQueryVolSfStatusResult {

    private static final long serialVersionUID = 1L;

    private boolean isSfEnabled;

    private boolean isAlias;

    private String volName;

    public NIQueryVolSfStatusResultImpl(NIVolumeID id, String name,
            boolean isSfEnabled, boolean isAlias, boolean isSuccessful,
            int errorCode) {
        super(id, isSuccessful, errorCode);

        this.volName = name;
        this.isSfEnabled = isSfEnabled;
        this.isAlias = isAlias;
    }

    /**
     * Accepts any resource id, not only a volume id, and leaves volName null and both flags false
     * by Java defaults.
     */
    public NIQueryVolSfStatusResultImpl(NIResourceID resID, boolean isSucc,
            int errorCode) {
        super(resID, isSucc, errorCode);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult#isSoftFenceEnabled()
     */
    public boolean isSoftFenceEnabled() {
        return isSfEnabled;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult#isAliasVolume()
     */
    public boolean isAliasVolume() {
        return isAlias;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult#getVolumeName()
     */
    public String getVolumeName() {
        return this.volName;
    }

}
