/*
 * Starts and stops this node's command services. The constructor only creates the main command
 * agent. start() sets its local address, starts it, then calls initializeSecurity and
 * initializeIpsec in that order. initializeSecurity chooses the alternate console for the security
 * synchronizer and starts it. It starts password hashing when needed and a recovery listener, then
 * brings up a second command agent whose only service object is a NISecurityServiceAgent. stop()
 * shuts down both agents, so it expects start() to have created securityAgent.
 */
package com.ibm.storage.ess.ni.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIIPSecServiceAgent;
import com.ibm.storage.ess.ni.agent.hmc.NISecurityServiceAgent;
import com.ibm.storage.ess.ni.application.results.NIIPSecResult;
import com.ibm.storage.ess.ni.commandagent.NICommandAgent;
import com.ibm.storage.ess.ni.commandagent.NICommandAgentStartupException;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIDefaultCommandScheduler;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.security.NIHashBackgroundRequest;
import com.ibm.storage.ess.ni.security.NIRecoveryToolListener;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.NISecuritySynchronizer;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.File;
import java.net.InetAddress;

public class NIManagementCommandAgent 
{
	private static final Logger logger = NILoggerFactory.getLogger(NISecuritySynchronizer.class);
	
	protected NICommandAgent cmdAgent = null;
	protected NICommandAgent securityAgent = null;
	protected Object[] serviceClasses = null;
	protected NIEventServer eventServer;	
	
	protected static final String SIMULATOR_PROPERTY = "com.ibm.storage.ess.ni.agent.SimulatorProperty";
	private NISecurityServiceAgent ssa = null;
	private NIMessageRouterAddress localAddress;
	
	

	public NIManagementCommandAgent(NIEventServer eventServer, NIMessageRouterAddress local)
	{
		this.eventServer = eventServer;
		this.localAddress = local;
		cmdAgent = new NICommandAgent();
	}
	
	public void start() throws NICommandAgentStartupException
	{	
		cmdAgent.setLocalNodeAddress(localAddress);
		
		cmdAgent.startup();
		
		initializeSecurity();
		
		initializeIpsec();
	}
	
	private void initializeSecurity() throws NICommandAgentStartupException
	{
		//a separate Command Agent hosts the security service classes
		securityAgent = new NICommandAgent();
		
		// Kept when only one console is configured. With two, a local server named "HMC1" gets
		// "HMC2", and any other name gets "HMC1".
		String alternateServer = "NO_ALTERNATE";
		
		boolean hmc1 = localAddress.getEssServerName().equals("HMC1");
		if(dualHMCsConfigured())
		{
			if(hmc1)
				alternateServer = "HMC2";
			else
				alternateServer = "HMC1";
		}
		
		NISecuritySynchronizer securitySync = NISecuritySynchronizer.getSecuritySynchronizer();
		
		// The alternate server is set before start so the synchronizer begins with its peer known.
		securitySync.setAlternateServer(alternateServer);
		
		securitySync.start();
		
		// Hashing runs only while stored passwords are unhashed and the request reports it still
		// needs to run.
		if(!NISecurityDatabaseManager.getDatabaseHelper().getSecurityEntry().arePasswordsHashed())
		{
			NIHashBackgroundRequest hashBackgroundRequest = NIHashBackgroundRequest.getHashBackgroundRequest();
	
			if(hashBackgroundRequest.needToRun())
			{
				try
				{
					// Thread.start throws IllegalThreadStateException on a thread already started,
					// which is logged and otherwise ignored.
					hashBackgroundRequest.start();
				}
				catch(IllegalThreadStateException itse)
				{
					//thread was already started
					logger.throwable(itse);
				}
			}
		
		}
		
		new NIRecoveryToolListener(securitySync).start();
		
		// The scheduler is set before startup so the security agent is created with it; its
		// argument is 1.
		securityAgent.setCommandScheduler(new NIDefaultCommandScheduler(1));
		
		//security commands run in their own message router zone
		securityAgent.setLocalNodeAddress(new NIMessageRouterAddress(6, localAddress.getEssServerName()));
		ssa = new NISecurityServiceAgent();
		
		// The NISecurityServiceAgent is the only service class on this agent.
		securityAgent.setServiceClasses(new Object[]{ssa});
		securityAgent.startup();
	}
	
	private void initializeIpsec()
	{
		// This local logger hides the static field, so IPSec messages are logged under this class.
		Logger logger = NILoggerFactory.getLogger(NIManagementCommandAgent.class);
		
		// Nothing is started when there are no IPSec connection files.
		if(!NIIPSecServiceAgent.getConnectionFiles().isEmpty())
		{
			logger.debug_general("IPSec connection files detected, will start IPSec daemons.");
			
			try
			{
				NIIPSecResult[] ipsecResults;
				ipsecResults = NIIPSecServiceAgent.getIPSecServiceAgent().startIPSecDaemon(NISecurityUtil.getHMC());
				
				// Exactly one result is expected. A null array is logged as null, and any other
				// length is reported as "empty array".
				if(ipsecResults!=null && ipsecResults.length==1)
				{
					if(!ipsecResults[0].isSuccessful())
						logger.error("failed to start IPSec daemons, results:"+ipsecResults[0]);
				}
				else
					logger.error("failed to start IPSec daemons, results is "+(ipsecResults==null?null:"empty array"));
			}
			catch(NIServerException e)
			{
				// The error is logged and not rethrown, so start() still completes.
				logger.error("exception was caught while starting the IPSec daemons.");
				logger.throwable(e);
			}
		}
		
	}
	
	/**
	 * <code>dualHMCsConfigured</code> will return true if there are 2 HMCs configured for this installation or false if there is only one
	 * 
	 * @return	boolean
	 */
	public static boolean dualHMCsConfigured()
	{
		// On a 2107 management console, the answer is whether the marker file exists. On any other
		// type, it is whether the message router reports at least one peer IP address.
		boolean configured = false;
		
		if(NIAgentProperties.getAgentType() == NIAgentProperties.AGENT_TYPE.ONLINE_2107_MC)
		{
			File duel = new File("/opt/essni/etc/dualHMCsConfigured");
			
			if(duel.exists())
				configured = true;
		}
		else
		{
			NIMessageRouter factory = NIMessageRouterFactory.getInstanceOf();
			
			InetAddress[] peers = factory.getPeerIPAddresses();
			if(peers == null || peers.length < 1)
				configured = false;
			else
				configured = true;
		}
		
		return configured;
	}
	
	
	public void stop()
	{
		// The main agent is shut down before the security agent.
		cmdAgent.shutdown();
		securityAgent.shutdown();
	}
}
