/*
 * Decides whether the local server should act as the HMC leader. It names the peer "HMC2" when the
 * local name is "HMC1" and "HMC1" otherwise, then returns true in three cases: dual-HMC mode is
 * off, the local server is "HMC1", or the peer is not online.
 */
package com.ibm.storage.ess.ni.systemevent.hmc;

import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;

public class NIHMCUtil {
    public static boolean isHMCLeader(){
        boolean dualHMCsMode = NIManagementCommandAgent.dualHMCsConfigured();
        NIMessageRouter messageRouter = NIMessageRouterFactory.getInstanceOf();
        String myName = messageRouter.getEssServerName();
        String remoteName = "HMC1";
        if("HMC1".equals(myName))
            remoteName = "HMC2";
        boolean remoteExist = messageRouter.isESSServerOnline(remoteName);
        if(!dualHMCsMode || myName.equals("HMC1") || !remoteExist)
            return true;
        else
            return false;
    }
}
