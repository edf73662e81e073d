/*
 * Configures and runs a command agent that takes commands through a message-router communicator
 * and hands them to a scheduler and processors. Settings come from a properties file named by a
 * system property and are parsed into fields. startup() then builds the scheduler, service
 * container, communicator, processor monitor and receiver, adding a peer command manager when
 * peered is set. Callers go loadConfiguration or the setters, then startup, then shutdown, which
 * clears the components so startup can build them again. sendToPeer addresses a command to a
 * partner node whose name is derived from the local server name.
 */
package com.ibm.storage.ess.ni.commandagent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.cache.NIPeerMonitor;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandAddress;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandCommunicator;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessorMonitor;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandReceiver;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandScheduler;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIDefaultCommandScheduler;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIPeerCommandManager;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIServicesContainer;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterThread;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class NICommandAgent {
	
	private static final Logger logger = NILoggerFactory.getLogger(NICommandAgent.class);
	
	/**
	 * Sentinels for "not configured". Missing or unparsable values yield them and startup swaps in
	 * the defaults, so an explicit -1 in the file counts as unset.
	 */
	private static final int INVALID_INT = -1;
	private static final double INVALID_DOUBLE = -1.0;
	
	private static final int DEFAULT_NUM_THREADS = 16;
	private static final int DEFAULT_MAX_QUEUE_SIZE = 1024;
	private static final double DEFAULT_QUEUE_REDUCTION_PERCENT = 0.25;

	private static final String KEY_MAX_QUEUE_SIZE = "maxQueueSize"; 
	private static final String KEY_QUEUE_REDUCTION_PERCENT = "queueReductionPercent";
	private static final String KEY_NODE_ADDRESS = "nodeAddress";
	private static final String KEY_PROCESS_ID = "processID";
	private static final String KEY_SERVICE_CLASSES = "serviceClasses";
	private static final String KEY_SCHEDULER_CLASS = "schedulerClass";
	
	/**
	 * Becomes true only after connect, processors and receiver have all started, and false at the
	 * end of shutdown. The four property setters refuse changes while it is true.
	 */
	private boolean running = false;
	private NICommandCommunicator communicator = null;
	private NICommandProcessorMonitor processorMonitor = null;
	private NICommandScheduler scheduler = null;
	private NIServicesInterface services = null;
	private NIResponseInterface response = null;
	private NICommandReceiver receiver = null;
	private NIPeerCommandManager peerCommandManager = null;
	
	boolean peered = false;
	
	private int maxQueueSize = INVALID_INT;
	private double queueReductionPercent = INVALID_DOUBLE;
	private Object[] serviceClasses = null;
	private NIMessageRouterAddress localNodeAddress = null;
	
	private String nodeAddress = null;
	private int processID = INVALID_INT;

	public static final String FILE_PROPERTY = "com.ibm.storage.ess.ni.agent";
	
	/**
	 * Returns null instead of throwing on any failure, including an unset system property
	 * (FileInputStream rejects a null name). The stream is closed in every case.
	 */
	public static Properties loadConfigurationFile(){
		Properties result = null;
		FileInputStream fis = null;
		try{
			result = new Properties();
			fis = new FileInputStream(System.getProperty(FILE_PROPERTY));
			result.load(fis);
		}catch ( Exception ex ){
			result = null;
			logger.throwable(ex);
		}finally{
			if ( fis != null ){
				try{
					fis.close();
				}catch( IOException ex ){
					logger.throwable(ex);
				}
			}
		}
		return result;
	}
	
	/**
	 * Starts a storage-node agent: its RMC sessions, its message router (routing table named by
	 * -DRoutingTableFileProperty) and a command agent configured from the file named by
	 * -Dcom.ibm.storage.ess.ni.agent. The process runs until it is stopped.
	 */
	public static void main(String[] args) throws Exception {
		NIMcSessionManager.establishSessions(false);
		new NIMessageRouterThread().start();
		NICommandAgent agent = new NICommandAgent();
		// Without the file there is no node address, which startup would reject anyway, so the
		// process stops here.
		Properties props = loadConfigurationFile();
		if (props == null){
			throw new IllegalStateException("command agent configuration could not be loaded from " + System.getProperty(FILE_PROPERTY));
		}
		agent.loadConfiguration(props);
		agent.startup();
	}
	
	public NICommandAgent(){
	}
	
	public NICommandAgent(boolean peered){
		this.peered = peered;
	}
	
	public void loadConfiguration(Properties props){
		this.maxQueueSize = parseInt(props.getProperty(KEY_MAX_QUEUE_SIZE));
		this.queueReductionPercent = parseDouble(props.getProperty(KEY_QUEUE_REDUCTION_PERCENT));
		this.nodeAddress = props.getProperty(KEY_NODE_ADDRESS);
		this.processID = parseInt(props.getProperty(KEY_PROCESS_ID));
		
		// The address needs both the node name and the process ID. If either is absent it stays
		// null and startup throws INVALID_ADDRESS.
		if (this.nodeAddress != null && this.processID != INVALID_INT){
			this.localNodeAddress = new NIMessageRouterAddress(this.processID, this.nodeAddress);	
		}
		
		serviceClasses = parseClasses(props.getProperty(KEY_SERVICE_CLASSES));
		
		// Only the first class listed becomes the scheduler, and it must implement
		// NICommandScheduler or the cast throws. Any further classes are still instantiated.
		// Without the key the scheduler is left as is, and startup builds the default.
		Object[] schedulerObj = parseClasses(props.getProperty(KEY_SCHEDULER_CLASS));
		if (schedulerObj.length>0){
			scheduler = (NICommandScheduler) schedulerObj[0];
		}
	}
	
	/**
	 * Splits a comma-separated list and trims each name, then creates one instance per class
	 * through its public no-argument constructor. Names that cannot be found or instantiated are
	 * logged and skipped, so the result may be shorter than the list. It is empty for null input.
	 */
	private Object[] parseClasses(String classString){
		
		Vector classVector = new Vector();
		Object obj = null;
		
		if (classString != null){
			StringTokenizer strTok = new StringTokenizer(classString,",");
			String className = "";
			while(strTok.hasMoreTokens()){
				try{
					className = strTok.nextToken().trim();
					obj = Class.forName(className);
					obj = ((Class)obj).newInstance();
					classVector.add(obj);
				}catch(ClassNotFoundException cnfe){
					logger.warning("invalid class specified " + className,"NICommandAgent","parseClasses",null);
					logger.throwable(cnfe);
				}catch(InstantiationException ie){
					logger.warning("problem loading class " + className,"NICommandAgent","parseClasses",null);
					logger.throwable(ie);
				}catch(IllegalAccessException iae){
					logger.warning("problem accessing class " + className,"NICommandAgent","parseClasses",null);
					logger.throwable(iae);
				}
			}
		}
		
		return classVector.toArray();
		
	}
	
	/**
	 * Null or unparsable input gives -1: "8" gives 8, "12x" gives -1.
	 */
	private int parseInt(String input){
		int result = INVALID_INT;
		
		if (input != null){
			try{
				result = Integer.parseInt(input);				
			}catch(NumberFormatException nfe){
				System.err.println("log here --> NICommandAgent.parseInt --> invalid int specified");
				nfe.printStackTrace();
				
			}
		}
		return result;
	}
	
	private double parseDouble(String input){
		double result = INVALID_DOUBLE;
	
		if (input != null){
			try{
				result = Double.parseDouble(input);				
			}catch(NumberFormatException nfe){
				System.err.println("log here --> NICommandAgent.parseDouble --> invalid double specified");
				nfe.printStackTrace();
				
			}
		}
		return result;		
	}
	
	public synchronized void startup() throws NICommandAgentStartupException{		
		// Checked before anything is built, so this failure leaves no components behind.
		if (localNodeAddress == null){
			logger.error("localNodeAddress not defined.  Command agent cannot start up","NICommandAgent","startup",null);
			throw new NICommandAgentStartupException(NICommandAgentStartupException.INVALID_ADDRESS);
		}
		
		if (maxQueueSize == INVALID_INT){
			maxQueueSize = DEFAULT_MAX_QUEUE_SIZE;
		}
		
		if (queueReductionPercent == INVALID_DOUBLE){
			queueReductionPercent = DEFAULT_QUEUE_REDUCTION_PERCENT;
		}
		
		if (scheduler == null){
			// The default scheduler uses the configured maxQueueSize and queueReductionPercent,
			// or their defaults when they were not set.
			scheduler = new NIDefaultCommandScheduler(DEFAULT_NUM_THREADS,maxQueueSize,queueReductionPercent);
		}
		
		NIPeerMonitor peerMonitor = NIPeerMonitor.PEER_MONITOR;
		NIAgentCache cache = NIAgentCache.CACHE;
	
		services = new NIServicesContainer(serviceClasses);
		
		// In both branches a single NIMRCommandCommunicator object is both the response channel
		// and the communicator, so the connect below serves both.
		if ( peered )
		{
			// The peer manager and the communicator reference each other. The communicator is
			// built with the manager and then handed back through setResponseCommunicator.
			peerCommandManager = new NIPeerCommandManager(peerMonitor,scheduler);
			this.response = new NIMRCommandCommunicator(localNodeAddress, peerCommandManager);
			peerCommandManager.setResponseCommunicator((NIMRCommandCommunicator) this.response);
			processorMonitor = new NICommandProcessorMonitor(scheduler,services,this.response);
			this.communicator = (NICommandCommunicator) this.response;
			receiver = new NICommandReceiver(scheduler,communicator, peerCommandManager);
		}
		else 
		{
			this.response = new NIMRCommandCommunicator(localNodeAddress);
			processorMonitor = new NICommandProcessorMonitor(scheduler,services,this.response);
			this.communicator = (NICommandCommunicator) this.response;
			receiver = new NICommandReceiver(scheduler,communicator);
		}
		
		// On failure running stays false and the reason code is MESSAGE_ROUTER_CONNECT_ERROR. The
		// components built above stay assigned, and shutdown can still release them.
		try {		
			communicator.connect();
		} catch (Exception e) {
			logger.error("exception caught while trying to connect to MR","NICommandAgent","startup",null);
			logger.throwable(e);
			throw new NICommandAgentStartupException(NICommandAgentStartupException.MESSAGE_ROUTER_CONNECT_ERROR);
		} 
		
		processorMonitor.startProcessors();
	
		receiver.start();
		
		running = true;		
		logger.debug_general("Command Agent started","NICommandAgent","startup",null);
	}
	
	/**
	 * Stops the parts in reverse of startup: the receiver, then the processors, then the router
	 * connection. A disconnect failure is only logged, so the rest still runs. Every step is
	 * null-checked, so shutdown may be called before startup or twice.
	 */
	public synchronized void shutdown(){
		if (receiver != null){
			receiver.shutdown();
		}
		
		if (processorMonitor != null){
			processorMonitor.stopProcessors();
		}
		
		if (communicator != null){
			try {		
				communicator.disconnect();
			} catch (Exception e) {
				logger.throwable(e);
			} 
		}
		
		if (peerCommandManager != null){
			peerCommandManager.shutdown();
			peerCommandManager = null;
		}
		
		// Clearing the scheduler drops any configured one, so a later startup builds the default
		// scheduler unless one is set again.
		processorMonitor = null;
		services = null;
		scheduler = null;
		response = null;
		communicator = null;
		receiver = null;
		peerCommandManager = null;
		
		running = false;
			
		logger.debug_general("Command Agent shutdown","NICommandAgent","shutdown",null);
	}
	
	public boolean isRunning(){
		return running;
	}
	
	public NIMessageRouterAddress getLocalNodeAddress() {
		return localNodeAddress;
	}
	public int getMaxQueueSize() {
		return maxQueueSize;
	}
	public double getQueueReductionPercent() {
		return queueReductionPercent;
	}
	public Object[] getServiceClasses() {
		return serviceClasses;
	}
	/**
	 * This and the next three setters apply only while stopped. While running, a call is logged
	 * and ignored, since startup has already used the value.
	 */
	public void setLocalNodeAddress(NIMessageRouterAddress localNodeAddress) {
		if (!running){
			this.localNodeAddress = localNodeAddress;	
		}else{
			logger.warning("local node address NOT set because command agent running","NICommandAgent","setLocalNodeAddress",null);
		}
		
	}
	public void setMaxQueueSize(int maxQueueSize) {
		if (!running){
			this.maxQueueSize = maxQueueSize;	
		}else{
			logger.warning("max queue size NOT server because command agent running","NICommandAgent","setMaxQueueSize",null);
		}
		
	}
	public void setQueueReductionPercent(double queueReductionPercent) {
		if (!running){
			this.queueReductionPercent = queueReductionPercent;	
		}else{
			logger.warning("queue reduction percent NOT set because command agent running","NICommandAgent","setQueueReductionPercent",null);
		}
		
	}
	public void setServiceClasses(Object[] serviceClasses) {
		if (!running){
			this.serviceClasses = serviceClasses;	
		}else{
			logger.warning("service classes NOT set because command agent is running","NICommandAgent","setServiceClasses",null);
		}
	}
	/**
	 * Not guarded by running, but startup is the only reader and shutdown clears the field. A
	 * scheduler set while running is therefore discarded; set it between shutdown and startup.
	 */
	public void setCommandScheduler(NICommandScheduler scheduler) {
		this.scheduler = scheduler;
	}	
	public NIServicesInterface getServicesInterface() {
		return services;
	}
	
	public void dump(){
		if (logger != null){
			logger.dump();
		}		
	}
	
	/**
	 * Needs a completed startup for localNodeAddress and response. Any existing address on the
	 * command is replaced by one that keeps the local process channel ID but targets the peer's
	 * server name.
	 */
	public boolean sendToPeer(NICommand command)
	{
		String toPeer = this.getPeersName(this.localNodeAddress.getEssServerName());
		NICommandAddress addr = new NICommandAddress();
		addr.setDestinationAddress(new NIMessageRouterAddress(this.localNodeAddress.getProcessChannelID(), toPeer));
		command.setAddress(addr);
		return this.response.send(command);
	}
	
	/**
	 * Derives the partner node's name by replacing the last digit of the server name.
	 */
	private String getPeersName(String serverName)
	{
		// Holds the replacement last character. HMC names ending in 1 get 2, other names ending in
		// 1 get 0, and all else gets 1. So "HMC1" becomes "HMC2", "HMC2" becomes "HMC1", "node1"
		// becomes "node0" and "node0" becomes "node1". An empty name makes substring throw.
		int peersNum = '1';
		if(serverName.startsWith("HMC"))
		{
			if(serverName.endsWith("1"))
			{
				peersNum = '2';
			}
		}
		else
		{
			if(serverName.endsWith("1"))
			{
				peersNum = '0';
			}
		}
		return serverName.substring(0,serverName.length()-1) + (char)peersNum;
	}
}
