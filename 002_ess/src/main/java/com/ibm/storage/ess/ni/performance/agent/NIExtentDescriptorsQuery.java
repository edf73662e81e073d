/*
 * Builds the command that asks the logical configuration service on one server for the extent
 * descriptors of a fixed set of extent pools. The base NIPerformanceQuery calls constructCommand
 * once for each of its two server names, links the two commands as peers, sends them and merges
 * their NIResult replies into one list. This subclass only supplies the reflective method, its
 * single argument and the addressing, and the pool IDs given to the constructor are reused for
 * both commands.
 */
package com.ibm.storage.ess.ni.performance.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NILogicalConfigCommand;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.lang.reflect.Method;

/**
 * Query for the Extent descriptor instances of the given extentpools of an ESS.
 * 
 * @see NIPerformanceQuery
 * @see NILogicalConfigurationService
 */
public class NIExtentDescriptorsQuery extends NIPerformanceQuery {
	private static final Logger logger = NILoggerFactory.getLogger(NIExtentDescriptorsQuery.class);

	private NIExtentPoolID[] poolIDs;
    
    /**
     * Must match a public method on NILogicalConfigurationService taking one NIExtentPoolID[]
     * parameter, or getMethod fails.
     */
    private static final String METHOD_QUERY_EXTENT_DESCRIPTORS = "queryExtentDescriptors";
    
    public NIExtentDescriptorsQuery(NIMRCommandCommunicator communicator,
                                    NIESSID                 essID,
                                    NIExtentPoolID[]        poolIDs)
	{
		super(communicator, essID);
		this.poolIDs = poolIDs;
	}

	/**
	 * Constructs a queryExtentDescriptors() command.
	 * 
	 * @see NIPerformanceQuery#constructCommand(String)
	 */
	protected NICommand constructCommand(String serverName) throws Exception {
        Method method = null;
		NICommand command = null;
        try {
            method = com.ibm.storage.ess.ni.services.NILogicalConfigurationService.class.getMethod(METHOD_QUERY_EXTENT_DESCRIPTORS, new Class[] { NIExtentPoolID[].class });
        } catch (Exception e) {
            // After a failed lookup null is returned; getPerfQueryCommands then stops with null
            // entries, and query() logs the error and returns null.
            logger.throwable(e);
            logger.error("Service method unavailable");
            return null;
        }
        Object[] args = new Object[1];
        // Wrapping the array keeps it as one argument, matching the single-parameter signature
        // looked up above.
        args[0] = poolIDs;
        
        command = new NILogicalConfigCommand(method, args);
		// serverName is the ESS ID string with 0 or 1 appended by getPerfQueryCommands; the return
		// address carries the local ESS server name.
		command.getAddress().setDestinationAddress(new NIMessageRouterAddress(1, serverName));
		command.getAddress().setReturnAddress(new NIMessageRouterAddress(22, NIMessageRouterMetaData.getEssServerName()));
		command.setPerformanceSampleQuery(true);
		
		return command;
	}
}
