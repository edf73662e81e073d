/*
 * Builds the command asking one server's logical configuration service for all extent pools of the
 * queried ESS. NIPerformanceQuery calls constructCommand for each of its two server names, pairs
 * and sends the two commands, then collects their NIResult replies into one list. Only the method
 * lookup, the argument and the addresses are set here.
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

/**
 * Query for the extent pools of an ESS.
 * 
 * @see NIPerformanceQuery
 */
public class NIExtentPoolQuery extends NIPerformanceQuery {
	private static final Logger logger = NILoggerFactory.getLogger(NIExtentPoolQuery.class);
    
    /**
     * Looked up with a single NIESSID parameter; a name mismatch makes getMethod throw, which
     * yields a null command.
     */
    private static final String METHOD_QUERY_EXTENT_POOLS = "getExtentPools";
    
    public NIExtentPoolQuery(NIMRCommandCommunicator communicator, NIESSID  essID) {
		super(communicator, essID);
	}

	/**
	 * Constructs a getExtentPools() command.
	 * 
	 * @see NIPerformanceQuery#constructCommand(String)
	 */
	protected NICommand constructCommand(String serverName) throws Exception {
        Method method = null;
		NICommand command = null;
        try {
            method = NILogicalConfigurationService.class.getMethod(METHOD_QUERY_EXTENT_POOLS, new Class[] { NIESSID.class });
        } catch (Exception e) {
            logger.throwable(e);
            logger.error("Service method unavailable");
            return null;
        }
        Object[] args = new Object[1];
        // essID comes from the base class and is non-null here, since getPerfQueryCommands only
        // calls this when it is set.
        args[0] = essID;
        
        command = new NILogicalConfigCommand(method, args);
		// serverName is the ESS ID string followed by 0 or 1, one per command of the pair.
		command.getAddress().setDestinationAddress(new NIMessageRouterAddress(1, serverName));
		command.getAddress().setReturnAddress(new NIMessageRouterAddress(22, NIMessageRouterMetaData.getEssServerName()));
		command.setPerformanceSampleQuery(true);
		
		return command;
	}
}
