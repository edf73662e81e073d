package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttributeResult;
import com.ibm.storage.ess.ni.application.results.NIRMResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;

/**
 * Holds the operations shared by FlashCopy and PPRC. Disabling the consistency group feature here
 * stops relations from being created or modified with the consistency group option.
 */
public interface NICopyCommonService
{
    /**
     * Query the consistency group setting of a logical subsystem.
     *
     * @param lssNum     A logical subsystem number
     * @return          NIConsistencyGroupAttributeResult
     */
    NIConsistencyGroupAttributeResult queryConsistencyGroupSetting(NILSSID lssNum)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;
    /** Cluster selection values */
	public final int C0_ONLY = 0;
	/**
	 * Interface fields are implicitly static, so these act as constants. The values are 0 for
	 * cluster 0, 1 for cluster 1 and 2 for both clusters.
	 */
	public final int C1_ONLY = 1;
	/**
	 * This value matches the site code 2 ("for 0 and 1") that changeRMPassword accepts.
	 */
	public final int BOTH_CLUSTERS = 2;

    /**
     * Enable or disable the consistency group feature. This commands is used
     * by FlashCopy and PPRC to disable and enable
     * the consistency group feature.
     * When the consistency group feature is disabled, FlashCopy and PPRC relations
     * may not be created or modified with the consistency group option.
     *
	 * @param lssNum    A logical subsystem number
     * @return          NIResult
     */
    NIResult setConsistencyGroupAttribute(NILSSID lssNum, boolean enable, long pprcRankCount, long pprcSliceCount, long fcRelationCount)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command is used for changing the Remote Mirror password for attached PE.
     * @param essNum  Serial number that identifies ESS.
     * @param origPasswd   the original or old password
     * @param newPassword  the new password for the attached PE.
     * @param site   
     *         0 - Primary
     *         1 - Secondary
     *         2 - for 0 and 1
     * @return NIRMResult
     */
    NIRMResult changeRMPassword(NIESSID essNum, String origPasswd, String newPassword, int site)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

}
