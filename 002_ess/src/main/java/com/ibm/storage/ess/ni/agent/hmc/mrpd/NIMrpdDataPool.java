package com.ibm.storage.ess.ni.agent.hmc.mrpd;

import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdLparData;

/**
 * This class encapsulates data collected from HMC and LPAR by MRPD statistics
 * data collector.
 * 
 */
public class NIMrpdDataPool
{
    private NIMrpdHMCData hmcData;
    private NIMrpdLparData lparData;

    /**
     * The constructor, which takes NIMrpdHMCData and NIMrpdLparData objects as
     * parameters.
     * 
     */
    public NIMrpdDataPool(NIMrpdHMCData hmcData, NIMrpdLparData lparData)
    {
        // Neither argument is checked for null; every getter dereferences one of these fields, so
        // both must be non-null.
        this.hmcData = hmcData;
        this.lparData = lparData;
    }

    /**
     * Gets the number of XO command in HMC and LPAR
     * 
     * @param commandId
     * @return
     */
    public long getCommandCount(String commandId)
    {
        // Sums the HMC and LPAR counts for the same command ID, so a command seen on both sides is
        // counted twice in the total.
        return hmcData.getCommandCount(commandId) +
                lparData.getCommandCount(commandId);
    }

    /**
     * Gets total count of query CCW commands for a specified command ID in
     * LPAR(s)
     * 
     * @param commandId
     * @return
     */
    public long getQueryCCWCommand(String commandId)
    {
        // Query CCW counts come only from the LPAR side; the HMC data is not consulted.
        return lparData.getQueryCCWCommand(commandId);
    }

    /**
     * Gets total count of non-query CCW commands for a specified command ID in
     * LPAR(s)
     * 
     * @param commandId
     * @return
     */
    public long getNonQueryCCWCommand(String commandId)
    {
        return lparData.getNonQueryCCWCommand(commandId);
    }

    /**
     * Gets the number of user ID's defined for HMC
     * 
     */
    public int getUserIdDefined()
    {
        return hmcData.getUserIdDefined();
    }

    /**
     * Gets the maximum number of successful logins per session
     * 
     */
    public int getMaxUserLogins()
    {
        return hmcData.getMaxUserLogins();
    }

    /**
     * Gets the number of user logins in HMC
     * 
     * @param userType
     */
    public int getUserLogins(String userType)
    {
        return hmcData.getUserLogins(userType);
    }

    /**
     * Gets the number of remote authentication policies defined in HMC
     * 
     */
    public int getRemotePolicyDefined()
    {
        return hmcData.getRemotePolicyDefined();
    }

    /**
     * Gets the currently used authentication policy in HMC
     * 
     */
    public int getCurrentPolicyType()
    {
        return hmcData.getCurrentPolicyType();
    }

    /**
     * Gets the authentication logins in HMC
     * 
     * @param policyType
     */
    public int getAuthPolicyLogins(int policyType)
    {
        return hmcData.getAuthPolicyLogins(policyType);
    }

    /**
     * Gets if IPSec is enabled in HMC
     * 
     * @return
     */
    public int getIPSecEnabled()
    {
        return hmcData.getIPSecEnabled();
    }

    /**
     * Gets the number of IPSec connections defined in HMC
     * 
     */
    public int getIPSecConnDefined()
    {
        return hmcData.getIPSecConnDefined();
    }

    /**
     * Gets the number of SNMP variable binds in HMC
     * 
     */
    public int getSNMPTrapCount()
    {
        return hmcData.getSNMPTrapCount();
    }

    /**
     * Gets the number of users with specific role defined in HMC
     * 
     */
    public int getUserCount(String userRole)
    {
        return hmcData.getUserCount(userRole);
    }

    /**
     * Get the generation type of the SSL certificate for the HMC IP address
     * 
     * @return 0 for type1, and 1 for type 2
     */
    public int getNICertGeneration()
    {
        // Returns the raw code; the file handler maps 0 to "1", 1 to "2" and anything else to "1".
        return hmcData.getNICertGeneration();
    }

    /**
     * Get the generation type of the SSL certificate for encryption key
     * generation.
     * 
     * @return 0 for type1, and 1 for type 2
     */
    public int getKeyCertGeneration()
    {
        // Unlike the NI certificate generation, this value is read from the LPAR data rather than
        // the HMC data.
        return lparData.getKeyCertGeneration();
    }
}
