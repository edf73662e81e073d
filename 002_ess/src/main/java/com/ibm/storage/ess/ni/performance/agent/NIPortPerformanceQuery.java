/*
 * Builds the command that asks a named server for the I/O port performance samples of the storage
 * unit in essID. The command calls the queryIOPortPerformance method of NIPerformanceService,
 * which it looks up by reflection, and it carries addresses for the request and for the reply.
 */
package com.ibm.storage.ess.ni.performance.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NIPerformanceServiceCommand;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NIPerformanceService;

import java.lang.reflect.Method;

public class NIPortPerformanceQuery extends NIPerformanceQuery{
	
	private static final Logger logger = NILoggerFactory.getLogger(NIPortPerformanceQuery.class);
	private static final String METHOD_QUERY_IO_PORT_PERF = "queryIOPortPerformance";

	public NIPortPerformanceQuery(NIMRCommandCommunicator commadCommunicator, NIESSID essID) {
		super(commadCommunicator, essID);
	}
	
	protected NICommand constructCommand(String serverName) throws Exception {
		Method m = null;
		NICommand command = null; 
		try {
			// The lookup needs a public method that takes exactly one NIESSID. If there is none,
			// the error is logged and null is returned instead of a command, so callers must
			// handle a null result.
			m = NIPerformanceService.class.getMethod(METHOD_QUERY_IO_PORT_PERF, new Class[] {NIESSID.class});
			
		}catch (Exception e) {
			logger.throwable(e);
			logger.error("Service method unavailable");
			return command;
		}		
		Object[] args = new Object[]{essID};
		command = new NIPerformanceServiceCommand(m, args);
	
		// route 1 is the command agent, route 22 the return channel
		command.getAddress().setDestinationAddress(new NIMessageRouterAddress(1,serverName));
		// The return address holds this ESS server's name, read when the command is built, so the
		// reply comes back here and not to serverName.
		command.getAddress().setReturnAddress(new NIMessageRouterAddress(22,NIMessageRouterMetaData.getEssServerName()));
		command.setPerformanceSampleQuery(true);
		return command;
	}
}
