package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMHeartbeatThread;
import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareEventListener;
import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareResourceQueryAdapter;
import com.ibm.storage.ess.ni.agent.hmc.mrpd.NIMrpdMonitor;
import com.ibm.storage.ess.ni.commandagent.NICommandAgentStartupException;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.emailer.NIEmailerClient;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.performance.NIPerformanceDatabaseManager;
import com.ibm.storage.ess.ni.performance.agent.NIPerformanceQueryThread;
import com.ibm.storage.ess.ni.performance.agent.NIPerformanceResultMonitor;
import com.ibm.storage.ess.ni.systemevent.NISystemEventDatabaseManager;
import com.ibm.storage.ess.ni.systemevent.NISystemEventManager;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;

/**
 * The command agent running on the HMC.  This represents the HMC Specific set
 * of specific command agent based operations
 */
public class NIHMCCommandAgent extends NIManagementCommandAgent {

    /** Logger */
    private static final Logger logger = NILoggerFactory.getLogger
    (NIHMCCommandAgent.class);

    /** The Service objects */
    NIDomainServiceAgent dsa					= null;

    NICommunicationServer commServer			= null;

    /** The monitoring threads */
    NIPerformanceQueryThread perfQueryThread	= null;

    /**
     * Constructor
     * @param eventServer
     * @param router
     * @param commServer
     */
    public NIHMCCommandAgent(NIEventServer eventServer,NIMessageRouterAddress router, NICommunicationServer commServer) {
    	super(eventServer,router);

        this.commServer = commServer;
    }

    /**
     * Get the NIDomainServiceAgent
     * @return
     */
    public NIDomainServiceAgent getDomainServiceAgent(){
    	return dsa;
    }

    /**
     * Stop the performance query thread and close the performance database
     */
    public void stop() {

    	// The performance database is closed even when monitoring never started.
    	if (perfQueryThread != null)
    		perfQueryThread.stopRunning();

    	NIPerformanceDatabaseManager.getInstance().closeDatabase();
    	super.stop();
    }

    /**
     * Start all the agents and monitoring thread needed for HMC operation
     *  @throws NICommandAgentStartupException
     */
    public void start() throws NICommandAgentStartupException {

    	NIDomainServiceAgent serviceAgent = null;
    	// Any property value other than exactly "false" counts as simulator mode.
    	String propVal = System.getProperty(
        		"com.ibm.storage.ess.ni.agent.SimulatorProperty", "false");

    	// The domain service agent is only created when not running in the simulator
    	if (propVal.compareTo("false") == 0) {
        	dsa = new NIDomainServiceAgent(cmdAgent);
    		serviceAgent = dsa;
    	}

        // In simulator mode dsa is still null here, and null is what gets passed to these and the
        // later consumers.
        NIHardwareResourceQueryAdapter.initDomainService(dsa);
        NIHardwareEventListener.initDomainServiceAgent(dsa);

        NISystemEventDatabaseManager systemEventDBManager = null;
        if (NISystemEventAgent.isSystemEventEnabled()) {
	        NISystemEventAgent.getSystemEventAgent().setDomainService(dsa);
	        // Without system events the event database manager stays null and the system event
	        // service agent receives null.
	        systemEventDBManager = NISystemEventManager.getSystemEventManager().getEventDatabaseManager();
	    }

        // Both dsa and serviceAgent are registered; serviceAgent stays null in simulator mode just
        // like dsa.
        cmdAgent.setServiceClasses(new Object[] {
        		dsa,
        		eventServer,
        		serviceAgent,
        		NIHMCPhysicalConfigurationServiceAgent.getInstance(),
        		new NIPersistentDataServiceAgent(),
        		new NIESSNIServiceAgent(commServer),
        		new NIEKMServiceAgent(dsa),
        		new NIDiagnosticControlServiceAgent(),
        		new NIFileManagementServiceAgent(dsa),
        		new NISystemEventServiceAgent(systemEventDBManager),
        		new NIPerformanceServiceAgent()
        });

        //register HMC DomainService with the event server
        ((NIEventServerImpl)(eventServer)).setDomainService(dsa);

        //register HMC DomainService with emailer
        NIEmailerClient.getInstance().setDomainService(dsa);

        // Start up EKM heartbeat thread on HMC
        NIEKMHeartbeatThread ekmHBThread = NIEKMHeartbeatThread.getNIEKMHeartbeatThread();
        ekmHBThread.setDomainServiceAgent(dsa);
        ekmHBThread.start();
        logger.debug_general("EKM Heartbeat Thread Started");

        // Query Manager Resource Pool Data
        NIMrpdMonitor mrpdMonitor = new NIMrpdMonitor(dsa);
		mrpdMonitor.start();
		logger.debug_general("MRPD monitor Thread Started");

		//Starts Performance monitoring, unless a TouchFile is in place...
		if (NIPerformanceResultMonitor.isPerformanceMonitoringEnabled()) {
			perfQueryThread = new NIPerformanceQueryThread(dsa);
			perfQueryThread.start();
			logger.debug_general("Performance Monitoring Thread Started");
		}
		else {
			logger.debug_general(NIPerformanceResultMonitor.touchFileName + " touch file present, Performance Monitoring Thread Disabled");
		}

		// The base agent is started last, after the service classes are registered and the monitor
		// threads are running.
		super.start();
    }

}
