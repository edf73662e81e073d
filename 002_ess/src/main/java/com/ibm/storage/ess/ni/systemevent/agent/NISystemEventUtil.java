package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Lookups by ID against the logical configuration service; each returns null on failure or no
 * match instead of throwing.
 */
public class NISystemEventUtil {

    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventUtil.class);

    public static String getPoolNameFromID(NISystemEventAgent agent, NIExtentPoolID poolID) {
        String poolName = null;
        try {
            NIConfigQueryResult it = agent.getLogicalConfigurationService().getExtentPools(new NIExtentPoolID[] { poolID });
            if (it != null && it.isSuccessful() && it.getResourceList().size() != 0) {
                NIExtentPool pool = (NIExtentPool) it.getResourceList().get(0);
                poolName = pool.getUserName();
                // The user name is combined with the pool number, so the result differs from the
                // plain user name.
                poolName = NIConfigurationAdvisor.decoratePoolName(poolName, poolID.getExtentPoolNumber());
            }
        } catch (NIServerException e) {
            logger.throwable(e);
        }
        return poolName;
    }

    public static String getVolumeNameFromID(NISystemEventAgent agent, NIVolumeID volumeID) {
        String volName = null;
        try {
            // Invoke configurationService API that returns
            // the volumeName for the volumeID specified in
            // the trigger event.

            NIConfigQueryResult it = agent.getLogicalConfigurationService().getVolumes(new NIVolumeID[] { volumeID });
            // Only the first match is used if the service returns several.
            if (it != null && it.isSuccessful() && it.getResourceList().size() > 0) {
                NIVolume volume = (NIVolume) it.getResourceList().get(0);
                volName = volume.getUserName();
                volName = NIConfigurationAdvisor.decorateVolumeName(volName, volumeID);
            }
        } catch (NIServerException e) {
            logger.throwable(e);
        }

        return volName;
    }

    public static String getResourceGroupLabelFromID(NISystemEventAgent agent, NIResourceGroupID rgID) {
        String rgLabel = null;
        try {
            // Invoke configurationService API that returns
            // the label for the resource group ID specified.
            NIConfigQueryResult it = agent.getLogicalConfigurationService().getResourceGroups(new NIResourceGroupID[] {rgID});
            if (it != null && it.isSuccessful() && !it.getResourceList().isEmpty()) {
                NIResourceGroup rg = (NIResourceGroup) it.getResourceList().get(0);
                rgLabel = rg.getLabel();
            }
        } catch (NIServerException e) {
            logger.throwable(e);
        }

        return rgLabel;
    }

    public static String getEssName(NISystemEventAgent agent) {
        String essName = null;

        // Unlike the other lookups, a null agent or service here causes a NullPointerException
        // instead of a null result.
        NILogicalConfigurationServiceAgent lca =
            (NILogicalConfigurationServiceAgent) agent.getLogicalConfigurationService();
        try {
            // Assumes a single ESS and takes the first one listed.
            NIConfigQueryResult it = lca.getESSs();
            if (it != null && it.isSuccessful() && !it.getResourceList().isEmpty()) {
                NIESS ess = (NIESS) it.getResourceList().get(0);
                essName = ess.getUserName();
            }
        } catch (NIServerException e) {
            logger.error("Unable to get ess from essid.");
            logger.throwable(e);
        }
        return essName;
    }

    public static String getVolumeGroupNameFromID(NISystemEventAgent agent, NIVolumeGroupID volumeGroupID) {
        String volumeGroupName = null;

        // Only this lookup checks its arguments for null first.
        if (agent == null || volumeGroupID == null) {
            return volumeGroupName;
        }

        try {
            NIConfigQueryResult result = agent.getLogicalConfigurationService()
                    .getVolumeGroups(new NIVolumeGroupID[] { volumeGroupID });
            if (result != null && result.isSuccessful() && !result.getResourceList().isEmpty()) {
                NIVolumeGroup volumeGroup = (NIVolumeGroup) result.getResourceList().get(0);

                volumeGroupName = volumeGroup.getUserName();
            }
        } catch (NIServerException e) {
            logger.throwable(e);
        }

        return volumeGroupName;
    }

    /**
     * Utility function to return a 4 digit hexadecimal equivalent of a specified integer value.
     *
     * @param value integer value to be converted.
     * @return String representation.
     */
    public static String intTo4DigitHex(int value) {
        return intToNDigitHex(value, 4);
    }

    /**
     * Utility function to return a N digit hexadecimal equivalent of a specified integer value.
     *
     * @param value integer value to be converted.
     * @param numDigits No of digits
     * @return String representation.
     */
    public static String intToNDigitHex(int value, int numDigits) {
        String retval = "";
        // Negative values give the 8-digit two's complement form, e.g. -1 becomes FFFFFFFF.
        String s = Integer.toHexString(value).toUpperCase(); // initial hex string of 1-8 digits
        // fix up the string to be numDigits wide.
        if (s.length() > numDigits) {
            // Too many digits: keep only the last numDigits characters.
            s = s.substring(s.length() - numDigits);
        } else {
            // it does not have enough, pad it with zeros.
            int nPad = numDigits - s.length();
            // Left-pads with zeros, e.g. 0xA with 4 digits gives 000A.
            for (int i = 0; i < nPad; i++) {
                s = "0" + s;
            }
        }
        return s;
    }

}
