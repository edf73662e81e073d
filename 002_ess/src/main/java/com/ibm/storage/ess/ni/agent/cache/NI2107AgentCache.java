package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * The leader is server 0, or this server when the peer is not running.
 *
 */
public class NI2107AgentCache extends NICECAgentCache 
{
	private static final Logger logger = NILoggerFactory.getLogger(NI2107AgentCache.class);
	
	protected NI2107AgentCache()
	{
		super();
	}

	/**
	 * Never leader while an update is running; otherwise server 0 leads, or this server when the
	 * peer is down.
	 */
	protected boolean isAgentLeader() 
	{
		return !isUpdating() && (serverNum == NIAgentCache.SERVER_0  || !NIPeerMonitor.PEER_MONITOR.isPeerRunning());
	}

}
