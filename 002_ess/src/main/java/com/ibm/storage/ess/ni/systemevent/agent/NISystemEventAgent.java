/*
 * Singleton that assembles the system event pipeline for this node. The generating thread is given
 * the event queue that the event monitor is built on, along with the system event queue and the
 * platform's generators. The polling manager runs pollers that are handed the same system event
 * queue, and the delivery thread is given that queue as well. Which generators and pollers exist,
 * and whether there is a peer monitor, depends on whether NIAgentProperties reports is2107MC or
 * is2107CEC. Services are injected through setters and read back through the agent.
 * getSystemEventAgent builds the instance, start launches the components and shutdown stops them.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.sfiserver.NIMArrayConfigServiceAgent;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.performance.agent.NIPerformanceResultMonitor;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.systemevent.hmc.NIHardwareSystemEventGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  System Event Agent
 *
 */
public class NISystemEventAgent {
    
    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventAgent.class);
    
    /**
     * These are marker files: if the one for the current platform exists when the class loads,
     * systemEventEnabled is false.
     */
    private static final String DISABLE_SYSTEM_EVENT_TOUCH_FILE_PATH_HMC = "/opt/essni/etc/SystemEvent.diabled";
    private static final String DISABLE_SYSTEM_EVENT_TOUCH_FILE_PATH_LPAR = "/essni/etc/SystemEvent.diabled";
    
    /**
     * Computed once in the static block below and not changed afterwards in this class. It is
     * false on a node that is neither the MC nor the CEC platform.
     */
    private static boolean systemEventEnabled;
    
    static {
        if (NIAgentProperties.is2107MC() && !(new File(DISABLE_SYSTEM_EVENT_TOUCH_FILE_PATH_HMC)).exists()) {
            systemEventEnabled = true;
        } else if (NIAgentProperties.is2107CEC() && !(new File(DISABLE_SYSTEM_EVENT_TOUCH_FILE_PATH_LPAR)).exists()) {
            systemEventEnabled = true;
        } else {
            systemEventEnabled = false;
        }
    }
    
    /* the system event agent instance */
    private static NISystemEventAgent sea = null;

    /* event queue for the agent */
    private NIEventQueue eventQueue = new NIEventQueue("SEAGENTEVENTQ");

    /* system event queue for the agent */
    private NISystemEventQueue systemEventQueue = new NISystemEventQueue("SEAGENTSYSEVENTQ");

    /* event monitor for the agent queue */
    private NISystemEventMonitor eventMonitor = new NISystemEventMonitor(eventQueue);

    /**
     * Chosen per platform in the constructor. Both stay null on a node that is neither platform
     * and are passed as they are to the generating thread and the polling manager.
     */
    private List systemEventGenerators;
    private List systemEventPollers;

    /* system event polling manager */
    private NISystemEventPollingMgr systemEventPollingManager;

    /* system event peer monitor */
    private NISystemEventPeerMonitor systemEventPeerMonitor;

    /**
     * Created once in the constructor; shutdown sets each one to null after stopping it.
     */
    private NISystemEventGeneratingThread systemEventGeneratingThread;
    private NISystemEventDeliveryThread   systemEventDeliveryThread;

    /**
     * Each service is null until its setter runs. The storage poller, for one, reads the logical
     * configuration service from the agent on every poll, so a service set after start is still
     * picked up there.
     */
    private NILogicalConfigurationService   logicalConfigurationService;
    private NIHostConfigurationService      hostConfigurationService;
    private NIDomainService                 domainService;    
    private NIMArrayConfigServiceAgent       mArrayConfigService;
    private NIPhysicalConfigurationService  physicalConfigurationService;

    /*
     * Private constructor
     */
    private NISystemEventAgent() {
        if (NIAgentProperties.is2107MC()) {
            systemEventGenerators = getHMCSystemEventGenerators();
            systemEventPollers = getHMCSystemEventPollers();        
        } else if (NIAgentProperties.is2107CEC()) {
            systemEventGenerators = getCECSystemEventGenerators();
            systemEventPollers = getCECSystemEventPollers();        
        }
        // The peer monitor exists only on the CEC platform. Elsewhere it stays null, the
        // generating thread receives null, and start and shutdown skip it.
        if (NIAgentProperties.is2107CEC()) {
            systemEventPeerMonitor = new NISystemEventPeerMonitor(this);
        }
        // The generating thread gets both queues, while the delivery thread gets only the system
        // event queue together with this agent.
        systemEventGeneratingThread = new NISystemEventGeneratingThread(eventQueue, systemEventQueue, 
                systemEventGenerators, systemEventPeerMonitor);
        systemEventDeliveryThread = new NISystemEventDeliveryThread(systemEventQueue, this);
        systemEventPollingManager = new NISystemEventPollingMgr(systemEventPollers);
    }

    /*
     * Get list of system event generators
     */
    private List getHMCSystemEventGenerators() {
        // The storage generator is registered on both platforms; here it is joined by the security
        // and hardware generators.
        List generators = new ArrayList();

        generators.add(new NIStorageSystemEventGenerator(this));
        generators.add(new NISecuritySystemEventGenerator(this));
        generators.add(new NIHardwareSystemEventGenerator(this));
        
        return generators;
    }

    /*
     * Get list of system event pollers
     */
    private List getHMCSystemEventPollers() {
        List pollers = new ArrayList();

        // performance system events are only polled when performance monitoring is not enabled
        if (!NIPerformanceResultMonitor.isPerformanceMonitoringEnabled()) {
            pollers.add(new NIPerformanceSystemEventPoller(systemEventQueue));
        }        
        pollers.add(new NIEncryptionPolicySystemEventPoller(systemEventQueue, this));
        
        return pollers;
    }
    
    /**
     * The CEC platform runs six pollers, including the feature key poller, and each one receives
     * the shared system event queue and this agent.
     */
    private List getCECSystemEventPollers() {
        List pollers = new ArrayList();
        
        pollers.add(new NIPoolSystemEventPoller(systemEventQueue, this));
        pollers.add(new NIIOPortSystemEventPoller(systemEventQueue, this));
        pollers.add(new NIMArraySystemEventPoller(systemEventQueue, this));
        pollers.add(new NIStorageSystemEventPoller(systemEventQueue, this));
        pollers.add(new NIVolumeSystemEventPoller(systemEventQueue, this));
        pollers.add(new NIHostPortSystemEventPoller(systemEventQueue, this));
        
        return pollers;
    }
    
    /**
     * Ten generators are registered for the CEC platform, and all of them receive this agent.
     */
    private List getCECSystemEventGenerators() {
        List generators = new ArrayList();
        generators.add(new NIPoolSystemEventGenerator(this));
        generators.add(new NILSSSystemEventGenerator(this));
        generators.add(new NIVolumeSystemEventGenerator(this));
        generators.add(new NIFlashCopySystemEventGenerator(this));
        generators.add(new NIStorageSystemEventGenerator(this));
        generators.add(new NIHostPortSystemEventGenerator(this));
        generators.add(new NIHostSystemEventGenerator(this));
        generators.add(new NIMArraySystemEventGenerator(this));
        generators.add(new NIResourceGroupSystemEventGenerator(this));
        generators.add(new NIEncryptionPolicySystemEventGenerator(this));
        
        return generators;
    }
            
    /**
     * Get system event agent
     * @return an instance of system event agent.
     */
    public static synchronized NISystemEventAgent getSystemEventAgent() {
        // Because the method synchronizes on the class, concurrent first callers build only one
        // agent. The instance is never cleared, not even by shutdown.
        if (sea == null) {
            sea = new NISystemEventAgent();
        }

        return sea;
    }
    
    /** 
     * Start system event agent.
     */
    public void start() {
        // Delivery starts before the generating thread and the pollers, so the reader of the
        // system event queue is already running when producers begin. The peer monitor starts last
        // and only when it exists.
        systemEventDeliveryThread.start();
        systemEventGeneratingThread.start();        
        systemEventPollingManager.startPolling();
        if (systemEventPeerMonitor != null) {
            systemEventPeerMonitor.start();
        }    
    }
    
    public void shutdown() {
        // Each component is stopped in its own try block, so a RuntimeException from one is logged
        // and the rest are still stopped. Each field is nulled after stopping, so a second call
        // skips it. The generating thread and the pollers stop before the delivery thread.
        try {
            if (systemEventGeneratingThread != null) {
                systemEventGeneratingThread.shutDown();
                systemEventGeneratingThread = null;
            }
        } catch (RuntimeException e) {
            logger.throwable(e);
        }
        
        try {
            if (systemEventPollingManager != null) {
                systemEventPollingManager.stopPolling();
                systemEventPollingManager = null;
            }        
        } catch (RuntimeException e) {
            logger.throwable(e);
        }

        try {
            if (systemEventDeliveryThread != null) {
                systemEventDeliveryThread.shutDown();
                systemEventDeliveryThread = null;
            }
        } catch (RuntimeException e) {
            logger.throwable(e);
        }
        
        try {
            if (systemEventPeerMonitor != null) {
                systemEventPeerMonitor.shutDown();
                systemEventPeerMonitor = null;
            }        
        } catch (RuntimeException e) {
            logger.throwable(e);
        }
    }
    
    /**
     * Get system event monitor
     * @return a system event monitor
     */
    public NISystemEventMonitor getEventMonitor() {
        return eventMonitor;
    }

    /**
     * Returns the flag fixed when the class was loaded.
     */
    public static boolean isSystemEventEnabled() {
        return systemEventEnabled;
    }

    /**
     * Set logical configuration service
     * @param logicalConfigurationService
     */
    public void setLogicalConfigurationService(NILogicalConfigurationService logicalConfigurationService) {
        this.logicalConfigurationService = logicalConfigurationService;
    }

    /**
     * Obtain logical configuration service
     * @return logical configuration service
     */
    public NILogicalConfigurationService getLogicalConfigurationService() {
        return logicalConfigurationService;
    }

    /**
     * Set host configuration service
     * @param hostConfigurationService
     */
    public void setHostConfigurationService(NIHostConfigurationService hostConfigurationService) {
        this.hostConfigurationService = hostConfigurationService;
    }

    /**
     * Get host configuration service
     * @return host configuration service
     */
    public NIHostConfigurationService getHostConfigurationService() {
        return hostConfigurationService;
    }
    
    /**
     * @param mArrayConfigService
     */
    public void setMArrayConfigService(NIMArrayConfigServiceAgent mArrayConfigService) {
        this.mArrayConfigService = mArrayConfigService;       
    }
    
    public NIMArrayConfigServiceAgent getMArrayConfigService() {
        return mArrayConfigService;
    }
            
    /**
     * @param physicalConfigurationService
     */
    public void setPhysicalConfigurationService(NIPhysicalConfigurationService physicalConfigurationService) {
        this.physicalConfigurationService = physicalConfigurationService;
    }
    
    public NIPhysicalConfigurationService getPhysicalConfigurationService() {
        return physicalConfigurationService;
    }

    /**
     * @return domain service
     */
    public NIDomainService getDomainService() {
        return domainService;
    }

    /**
     * @param domainService
     */
    public void setDomainService(NIDomainService domainService) {
        this.domainService = domainService;        
    }
    
    /**
     * Enqueue the input system event into the system event queue
     * @param systemEvent a system event
     * @return <code>true</code> if the event was enqueued, <code>false</code> if there is no queue
     */
    public boolean enqueueSystemEvent(NISystemEventImpl systemEvent) {
        // The queue is created along with the agent and is not reassigned in this class, so this
        // normally hands the event to the queue and returns true.
        if (systemEventQueue != null) {
            systemEventQueue.enqueueSystemEvent(systemEvent);
            return true;
        }
        else
            return false;
    }        
}
