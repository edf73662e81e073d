/*
 * Builds a logical configuration command that fetches the rank list of the storage unit in essID
 * from a named server. It calls getRanks on NILogicalConfigurationService, found by reflection,
 * and the command is still flagged as a performance sample query, so it travels the same way as
 * the metric queries.
 */
package com.ibm.storage.ess.ni.performance.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NILogicalConfigCommand;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.lang.reflect.Method;

public class NIRankQuery extends NIPerformanceQuery {
	
	private static final Logger logger = NILoggerFactory.getLogger(NIRankQuery.class);
	private static final String METHOD_QUERY_RANKS = "getRanks";


	public NIRankQuery(NIMRCommandCommunicator commadCommunicator, NIESSID essID) {
		super(commadCommunicator, essID);		
	} 

	protected NICommand constructCommand(String serverName) throws Exception {
		Method m = null;
		NICommand command = null;
		try {
			// If there is no public getRanks(NIESSID), the failure is logged and null is returned,
			// so the caller gets no command.
			m = NILogicalConfigurationService.class.getMethod(METHOD_QUERY_RANKS, new Class[] {NIESSID.class});

		}catch (Exception e) {
			logger.throwable(e);
			logger.error("Service method unavailable");
			return command;
		}		
		Object[] args = new Object[]{essID};
		// This uses NILogicalConfigCommand rather than a performance service command because the
		// target method belongs to the configuration service.
		command = new NILogicalConfigCommand(m, args);

		// route 1 is the command agent, route 22 the return channel
		command.getAddress().setDestinationAddress(new NIMessageRouterAddress(1,serverName));
		command.getAddress().setReturnAddress(new NIMessageRouterAddress(22,NIMessageRouterMetaData.getEssServerName()));
		command.setPerformanceSampleQuery(true);
		return command;
	}

}
