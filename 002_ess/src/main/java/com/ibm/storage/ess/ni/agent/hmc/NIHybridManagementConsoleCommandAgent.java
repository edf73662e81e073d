package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.commandagent.NICommandAgentStartupException;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

/**
 * NIHybridManagementConsoleCommandAgent is a management command agent
 * that registers the event server, the initial configuration service
 * and the persistent data service.
 * 
  */
public class NIHybridManagementConsoleCommandAgent 
	extends NIManagementCommandAgent
{
	/**
	 * Public constructor.  Establishes direct dependency on the event
	 * server.  Establishes indirect dependency on the message router through
	 * the management command agent public constructor.
	 * 
	 * @param eventServer The live event server that will be used within the 
	 * service agent implementation.
	 * @param serverAddress Address to the message router.
	 */
	public NIHybridManagementConsoleCommandAgent(
		NIEventServer eventServer,
		NIMessageRouterAddress serverAddress)
	{
		// The parent constructor keeps the event server, which start() registers as a service
		// class.
		super(eventServer, serverAddress);
	} // Constructor

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.commandagent.NICommandAgent#start()
     */
    @Override
    public void start() throws NICommandAgentStartupException
    {    
		// set the service classes that we are supporting
		this.cmdAgent.setServiceClasses(new Object[]
		    {
		        eventServer,
		        new
		            NIInitialConfigurationServiceImpl(),
		        new
		            NIPersistentDataServiceAgent()
		        });
        
		// The service classes must be set before the parent start() runs, so that they are
		// registered when the agent starts up.
		super.start();
    } // start
    
} // NIHybridManagementConsoleCommandAgent
