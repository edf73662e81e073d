/*
 * Routes each command to the NICommandRouterThread for its destination server name, creating and
 * starting that thread on first use, so commands for different destinations are sent on separate
 * threads. Commands without a destination name share the thread keyed "default".
 */
package com.ibm.storage.ess.ni.server.command;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class to manage the map of command router threads keyed by the destination ESS server name.
 *
 */
public class NICommandRouterThreadPool
{
	private NIMessageRouterChannel channel;
	private static final Logger logger = NILoggerFactory.getLogger(NICommandRouterThreadPool.class);
	/**
	 * Static and locked during lookup and creation, so two callers cannot start two threads for
	 * the same name. Entries are only added, never removed.
	 */
	private static Map commandRouterThreadMap = new HashMap();

	private static NICommandRouterThreadPool instance = null;

	private NICommandRouterThreadPool(NIMessageRouterChannel channel)
	{
		this.channel = channel;
	}

	/**
	 * Only the first call's channel is used; later calls return the same instance.
	 */
	public static synchronized NICommandRouterThreadPool getInstance(NIMessageRouterChannel channel)
	{
		if(instance == null)
			instance = new NICommandRouterThreadPool(channel);
		return instance;
	}
	
	private String getCommandDestinationEssServerName(NICommand command){
		String destName = "default";
		if (  command != null && command.getAddress() != null && 
				command.getAddress().getDestinationAddress() != null &&
				command.getAddress().getDestinationAddress().getEssServerName() != null)
		{
			destName = command.getAddress().getDestinationAddress().getEssServerName();
		} 
		
		return destName;
	}

	public void send(NICommand command){
		NICommandRouterThread t;
		String commandDestinationEssServerName = getCommandDestinationEssServerName(command);

		synchronized(commandRouterThreadMap)
		{
			t = (NICommandRouterThread) commandRouterThreadMap.get(commandDestinationEssServerName);
			if ( t == null)
			{
				t = new NICommandRouterThread(channel,commandDestinationEssServerName);
				commandRouterThreadMap.put(commandDestinationEssServerName, t);
				t.start();
				logger.debug_general("Creat and start new thread { " +  t +" } ");
			}
		}
		// Enqueueing happens outside the map lock, so waiting on one destination's queue does not
		// block lookups for other destinations.
		t.enqueueCommand(command);
	}
}
