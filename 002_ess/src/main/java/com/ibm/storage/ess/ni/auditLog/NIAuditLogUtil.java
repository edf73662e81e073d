package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogConstants;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;

public class NIAuditLogUtil implements NIAuditLogConstants
{

    /**
     * Derives the log location from the ESS server name.
     * 
     * @return "0" for HMC1, "1" for HMC2, otherwise an empty string
     * 
     */
    public static String getLogLocation()
    {
        // LOG_LOCATION
        String logLocation = "";
        // Only the exact names "HMC1" and "HMC2" map to a location. Any other name gives an empty
        // string.
        String serverName = NIMessageRouterFactory.getInstanceOf().getEssServerName();
        if (serverName.equals("HMC1"))
            logLocation = "0";
        else if (serverName.equals("HMC2"))
            logLocation = "1";

        return logLocation;
    }

}// NIAuditLogUtil
