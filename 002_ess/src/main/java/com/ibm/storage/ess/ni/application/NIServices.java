package com.ibm.storage.ess.ni.application;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.client.extensions.services.NI1750ServicesHolder;
import com.ibm.storage.ess.ni.client.extensions.services.NI2105ServicesHolder;
import com.ibm.storage.ess.ni.client.extensions.services.NI2107ServicesHolder;
import com.ibm.storage.ess.ni.client.extensions.services.NIServicesHolder;
import com.ibm.storage.ess.ni.client.services.NIEventExecutor;
import com.ibm.storage.ess.ni.client.services.NIEventServiceImpl;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.communication.connection.NIConnectionFactory;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClientImpl;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NIBeaconService;
import com.ibm.storage.ess.ni.services.NICLService;
import com.ibm.storage.ess.ni.services.NICodeLoadService;
import com.ibm.storage.ess.ni.services.NIConfigurationRecoveryService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDeadlockRecoveryKeyService;
import com.ibm.storage.ess.ni.services.NIDiagnosticControlService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIESSNIService;
import com.ibm.storage.ess.ni.services.NIEnterpriseService;
import com.ibm.storage.ess.ni.services.NIEventService;
import com.ibm.storage.ess.ni.services.NIFRURepairService;
import com.ibm.storage.ess.ni.services.NIFastCCWService;
import com.ibm.storage.ess.ni.services.NIFileManagementService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NIInitialConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIMArrayConfigService;
import com.ibm.storage.ess.ni.services.NIOfflineDomainService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NIPerformanceService;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIProblemLogService;
import com.ibm.storage.ess.ni.services.NISecurityService;
import com.ibm.storage.ess.ni.services.NISessionService;
import com.ibm.storage.ess.ni.services.NISystemEventService;
import com.ibm.storage.ess.ni.services.NITraceService;

import java.net.InetAddress;
import java.security.Security;

/**
 * This is the primary class used by an application to communicate with the ESS
 * system.
 */
public class NIServices {
	
	public static final int CONNECTION_SUCCESSFUL = 0;
	public static final int CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY = 1;
	public static final int CONNECTION_FAILED = 3;
	public static final int PORT_1750 = 1750;
	public static final int PORT_1751 = 1751;
	public static final int PORT_DEFAULT = -1;
	
	
	/**
	 * The two master servers are running different NI levels, which is not supported.
	 */
	public static final int CONNECTION_FAILED_INVALID_PEERS = 4;
	
	/**
	 * When we connected to server one but we couldn't get the name of server two for some reason (communication failure,
	 * security failure, or the server didn't have its attribute for some reason)
	 */
	public static final int CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO = 6;
	
	public static final int CONNECTED_FAILD_LOW_LEVEL_JRE = 7;
	
	public static final int CONNECTION_FAILED_INVALID_PORT = 8;

	public static final int CONNECTION_TYPE_NOT_CONNECTED = 0;
	public static final int CONNECTION_TYPE_2105 = 5;
	/**
	 * Connections to 2107 <i>or later</i> servers will be reported as 2107.
	 */
	public static final int CONNECTION_TYPE_2107 = 3;
	public static final int CONNECTION_TYPE_1750 = 1;
	public static final int CONNECTION_TYPE_OFFLINE = 10;
	
	public static final int CONNECTION_TYPE_SIMULATION = 11;

	/**
	 * server parameters are optional, but for at least one server to be specified
	 */
	private NIServicesInfo serverInfo;
	private static final Logger logger = NILoggerFactory.getLogger(NIServices.class);
	private NIAuthenticationInfo securityInfo;
	protected NIReliableCommunicationsClient commClient2107;
	protected NICommunicationClient commClient2105;
	protected int connected = CONNECTION_FAILED;
	protected int connectionType = CONNECTION_TYPE_NOT_CONNECTED;
	private NIEventServiceImpl eventService2105; // this is kept so we can tell it to stop dequeueing when we disconnect.
	private com.ibm.storage.ess.ni.client.extensions.services.event.NIEventServiceImpl eventService2107;
	private InetAddress revertToAddress = null;

	public static final String CLIENT_UNKNOWN = "Unknown";
	public static final String CLIENT_DSCIM   = "DSCIM";
	public static final String CLIENT_DSCLI   = "DSCLI";
	public static final String CLIENT_DSGUI   = "DSGUI";
	public static final String CLIENT_TPC     = "TPC";
	public static final String CLIENT_TPCR    = "TPC-R";
	public static final String CLIENT_AEM     = "AEM";
	public static final String CLIENT_BEACON  = "BEACON";
	public static final String CLIENT_SLDT    = "HMTU";
	public static final String CLIENT_PAU     = "PAU";
	public static final String CLIENT_API     = "API";
	
	private int port = PORT_DEFAULT;
	
	protected NIServicesHolder  servicesHolder = NIServicesHolder.getDummyServicesHolder();

	/**
	 * With normal usage the client will use <code>Factory</code>, which allows re-using connections.
	 * However for some scenarios forcing a connection is appropriate.  This field
	 * allows it to force a new connection.  This should rarely be used.
	 */
	private boolean distinctConnection = false;
	

	public NIServices(NIServicesInfo serverInfo,
			NIAuthenticationInfo securityInfo) {
		this.serverInfo = serverInfo;
		this.securityInfo = securityInfo;
	}

	public NIServices(NIServicesInfo serverInfo,
			NIAuthenticationInfo securityInfo, boolean distinctConnection) {
		this(serverInfo, securityInfo);
		this.distinctConnection = distinctConnection;
	}

	/**
	 * Connect to the server running this API and attempt to connect to the other
	 * master if specified. This attempt will be made with the default information
	 * specified in the constructor.
     *
	 * This method is like {@link com.ibm.storage.ess.ni.application.NIServices#connect(String, String)}
	 * but the client name and id will both be set to "Unknown"
	 * 
	 * @return Status of the connection attempt. Use getConnectionType method to
	 *         determine if 2107+ or 2105 was actually used to connect.
	 * @throws NIUnavailableServerException
	 *             The master server (one of them) specified in the constructor
	 *             is not available/not reachable on the network or refused the
	 *             connection attempt.
	 * @throws NIAuthenticationFailureException
	 *             A valid username, and password were not provided.
	 */
	public synchronized int connect() throws NIUnavailableServerException,
			NIAuthenticationFailureException {
		return connect(CLIENT_UNKNOWN, CLIENT_UNKNOWN);
	}
	public synchronized int connect(String cimUser, String cimName, int port) throws NIUnavailableServerException,
	NIAuthenticationFailureException {
		return connect(cimUser, cimName, port, null);
	}
	public synchronized int connect(String cimUser, String cimName, int port, InetAddress localAddress) throws NIUnavailableServerException,
	NIAuthenticationFailureException {
		// 1718 is accepted as well; it restricts the attempt to the 2105 connection
		if (port == PORT_1750 || port == PORT_1751 || port == PORT_DEFAULT || port == 1718){
			if (NISecurityUtil.isStrictSecurityMode() && port == PORT_1750) {
				logger.error("You cannot set JVM with strict while setting the " + 
						"legacy port to connect");
				return NIServices.CONNECTION_FAILED;
			}
			this.port = port;
		}
		else{
			return CONNECTION_FAILED_INVALID_PORT;
		}		
		return connect(cimUser, cimName, localAddress);
	}
	private boolean shouldConnectPort1718Only() {
		boolean should = false;
		if (this.port == 1718) {
			should = true;
		}
		
		return should;
	}
	

	/**
	 * Connect to the server running this API and attempt to connect to the other
	 * master if specified. This attempt will be made with the default information
	 * specified in the constructor.
	 * 
	 * @param cimClientType
	 *            One of the valid values for the CIM client type as listed in
	 *            the <code>NIServices</code> class.
	 * 
	 * @param cimClientName
	 *            Use this to give an informative name to the CIM client.
	 *            It is truncated to 15 characters.
	 * 
	 * @return Status of the connection attempt. Use {@link #getConnectionType()}
	 *         to determine if 2107+ or 2105 was actually used to connect. See the
	 *         other <code>CONNECTION_XXX</code> member fields of this class.
	 * @throws NIUnavailableServerException
	 *             The master server (one of them) specified in the constructor
	 *             is not available/not reachable on the network or refused the
	 *             connection attempt.
	 * @throws NIAuthenticationFailureException
	 *             A valid username, and password were not provided.
	 */
	public synchronized int connect(String cimClientType, String cimClientName)
			throws NIUnavailableServerException,
			NIAuthenticationFailureException {
		return connect(cimClientType, cimClientName, ((InetAddress)null));
	}

	/**
	 * Connect to the server running this API and attempt to connect to the other
	 * master if specified. This attempt will be made with the default information
	 * specified in the constructor, plus the additional parameters supplied here.
	 * 
	 * @param cimClientType
	 *            One of the valid values for the CIM client type as listed in
	 *            the <code>NIServices</code> class.
	 * 
	 * @param cimClientName
	 *            Use this to give an informative name to the CIM client.
	 *            It is truncated to 15 characters.
	 * @param localAddress
	 *            localAddress to bind to - a value of null assumes the default
	 *            behavior of letting the OS pick the local address to use.
	 * 
	 * @return Status of the connection attempt. Use getConnectionType method to
	 *         determine if 2107+ or 2105 was actually used to connect.
	 * @throws NIUnavailableServerException
	 *             The master server (one of them) specified in the constructor
	 *             is not available/not reachable on the network or refused the
	 *             connection attempt.
	 * @throws NIAuthenticationFailureException
	 *             A valid username, and password were not provided.
	 */
	private static final int MAX_CIM_USERNAME_LENGTH = 15;
	public synchronized int connect(String cimClientType, String cimClientName, InetAddress localAddress)
			throws NIUnavailableServerException,
			NIAuthenticationFailureException {
		
		if (connectionType == CONNECTION_TYPE_NOT_CONNECTED) {
			
			setSSLv3();

			// always try to connect to 2107 first and then the others

			///
			/// 1st step, try to connect to a 2107+
			///
			
			logger.debug_general("Attempting to connect to a 2107+ server.");
			// truncate the cim client name to the supported length
			String usernameSub = cimClientName;
			if (cimClientName.length() > MAX_CIM_USERNAME_LENGTH){
				usernameSub = cimClientName.substring(0, MAX_CIM_USERNAME_LENGTH);
			}
			
			// do not attempt the socket connection to the 2107
			// when NIServices is initiated with 1718 port number only
	       if (!shouldConnectPort1718Only()) {
				connect2107(cimClientType, usernameSub, localAddress);
			} 
			
			///
			/// Now try the 2105 connection if there is one.
			///
			if (connected == CONNECTION_FAILED || shouldConnectPort1718Only()) {
				NIEventServiceImpl eventService2105 = new NIEventServiceImpl();
				NIEventExecutor eventExecutor = new NIEventExecutor(eventService2105);
				
				logger
						.debug_general("Connection to the 2107+ server failed, now attempting to connect to a 2105 server.");
				connect2105(eventService2105, eventExecutor);
				// keep the event service so it can be started and stopped later
				this.eventService2105 = eventService2105;
			}

			if (connected == CONNECTION_SUCCESSFUL
					&& connectionType == CONNECTION_TYPE_2105) {
				logger
						.debug_general("Successfuly connected to a 2105 server.");
				eventService2105.setCommunicationTransporter(commClient2105);
				eventService2105.start();
				servicesHolder = new NI2105ServicesHolder(commClient2105, eventService2105);
			
			}
			
			// 2107+ and simulation connections use the 2107 service holder
			if ((connected == NIServices.CONNECTION_SUCCESSFUL || connected == NIServices.CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY)
					&& (connectionType == CONNECTION_TYPE_2107 || connectionType ==  CONNECTION_TYPE_SIMULATION)){
				servicesHolder = new NI2107ServicesHolder(commClient2107);
			}
			
			// 1750 and offline connections use the 1750 service holder
			if ( (connected == NIServices.CONNECTION_SUCCESSFUL || connected == NIServices.CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY)
					&& (connectionType == CONNECTION_TYPE_1750 || connectionType == CONNECTION_TYPE_OFFLINE )){
				servicesHolder = new NI1750ServicesHolder(commClient2107);
			}

			if (connected == CONNECTION_FAILED
					|| connected == CONNECTION_FAILED_INVALID_PEERS
					|| connectionType == CONNECTION_TYPE_NOT_CONNECTED) {
				logger.error("connection failed, calling disconnect... connected=" + connected + ", connectionType=" + connectionType);
				int tmpStatus = connected;
				disconnect();
				// when connection failed because of low level JRE, the status should keep
				if (tmpStatus == CONNECTED_FAILD_LOW_LEVEL_JRE)
					 return tmpStatus;	//The IBM JRE is too low
			}
		} else {
			// Already connected... check the connection
			if (!checkConnection())
				return CONNECTION_FAILED;
		}
		return connected;
	}

	private void connect2105(NIEventServiceImpl eventService2105,
			NIEventExecutor eventExecutor) throws NIAuthenticationFailureException,
			NIUnavailableServerException {
		InetAddress masterServer = serverInfo.getAddress(0); // just try the
																// first one
		commClient2105 = new NICommunicationClient(masterServer, eventExecutor,
				securityInfo);
		connected = CONNECTION_FAILED;
		connectionType = CONNECTION_TYPE_NOT_CONNECTED;
		try {
			commClient2105.connect();
		} catch (NIUnavailableServerException ex) {
			connected = CONNECTION_FAILED;
			connectionType = CONNECTION_TYPE_NOT_CONNECTED;
			throw ex;
		} catch (NIAuthenticationFailureException ex) {
			connected = CONNECTION_FAILED;
			connectionType = CONNECTION_TYPE_NOT_CONNECTED;
			throw ex;
		}
		connected = CONNECTION_SUCCESSFUL;
		connectionType = CONNECTION_TYPE_2105;
	}

	private void connect2107(String cimClientType, String cimClientName, InetAddress localAddress)
			throws NIAuthenticationFailureException,
			NIUnavailableServerException {
		InetAddress[] masterServers = serverInfo.toArray();	
		if (!distinctConnection) {
			commClient2107 = NIReliableCommunicationsClientImpl.getInstance(
					masterServers, securityInfo, cimClientType, cimClientName, port, localAddress);
		} else {
			commClient2107 = NIReliableCommunicationsClientImpl
					.getDistinctInstance(masterServers, securityInfo,
							cimClientType, cimClientName, port, localAddress);
		}
		commClient2107.setRevertToAddress(revertToAddress);
		connected = CONNECTION_FAILED;
		connectionType = CONNECTION_TYPE_NOT_CONNECTED;
		try {
			connected = commClient2107.connect();
		} catch (NIUnavailableServerException ex) {
			connected = CONNECTION_FAILED;
			connectionType = CONNECTION_TYPE_NOT_CONNECTED;
			commClient2107.disconnect();
			commClient2107 = null;
			return;
		} catch (NIAuthenticationFailureException ex) {
			connected = CONNECTION_FAILED;
			connectionType = CONNECTION_TYPE_NOT_CONNECTED;
			commClient2107.disconnect();
			commClient2107 = null;
			throw ex;
		}
		if (connected == CONNECTION_FAILED_INVALID_PEERS
				|| connected == CONNECTION_FAILED 
				|| connected == CONNECTED_TO_SERVER_ONE_ONLY_UNABLE_TO_VALIDATE_SERVER_TWO
				|| connected == CONNECTED_FAILD_LOW_LEVEL_JRE) {
			connectionType = CONNECTION_TYPE_NOT_CONNECTED;
		} else {
			// With two master servers given, a connection to one of them stays one-server-only.
			if (connected != CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY || masterServers.length == 1)
				connected = CONNECTION_SUCCESSFUL;
			connectionType = commClient2107.getConnectionType();
		}
	}

	/**
	 * Disconnect from the server.
	 */
	public synchronized void disconnect() {
		if (connectionType == CONNECTION_TYPE_2105) {
			logger.debug_general("Disconnecting from the 2105 server.");
			commClient2105.disconnect();
			// Stop dequeuing of events the 2105 is storing for us.
			if (eventService2105 != null)
				eventService2105.stopDequeuing();
		}
		if (null != commClient2107) {
			logger.debug_general("Disconnecting from the 2107+ server.");
			commClient2107.disconnect();
		}

		commClient2105 = null;
		eventService2105 = null;
		commClient2107 = null;
		eventService2107 = null;
		servicesHolder = NIServicesHolder.getDummyServicesHolder();
		// keep the invalid-peers status so callers can still see it
		if (connected != NIServices.CONNECTION_FAILED_INVALID_PEERS)
			connected = CONNECTION_FAILED;
		connectionType = CONNECTION_TYPE_NOT_CONNECTED;
	}

	/**
	 * Check to make sure you are connected.
	 * 
	 * @return true if connected, false if not
	 */
	public synchronized boolean checkConnection() {
		if (commClient2105 == null && commClient2107 == null)
			return false;
		if (connectionType == CONNECTION_TYPE_2105) {
			if (commClient2105 == null) {
				connectionType = CONNECTION_TYPE_NOT_CONNECTED;
				return false;
			}
			if (connected == CONNECTION_FAILED){
				commClient2105.disconnect();
			}
			return commClient2105.checkConnection();
		} else if (connectionType == CONNECTION_TYPE_1750
				|| connectionType == CONNECTION_TYPE_2107 
				|| connectionType == CONNECTION_TYPE_OFFLINE
				|| connectionType ==  CONNECTION_TYPE_SIMULATION){
			if (commClient2107 == null) {
				connectionType = CONNECTION_TYPE_NOT_CONNECTED;
				return false;
			}
			return commClient2107.checkConnection();
		} else {
			return false;
		}
	}

	/**
	 * This method provides access to the diagnostics services.
	 * 
	 * @return The NIDiagnosticControlService object
	 */
	public synchronized NIDiagnosticControlService getDiagnosticControlService() {
		return servicesHolder.getDiagnosticControlService();
	}

	/**
	 * This method provides access to the Async PPRC services.
	 * 
	 * @return The NIAsyncPPRCService object
	 */
	public synchronized NIAsyncPPRCService getAsyncPPRCService() {
		return servicesHolder.getAsyncPPRCService();
	}

	/**
	 * This method provides access to the configuration recovery services.
	 * 
	 * @return The NIConfigurationRecoveryService object
	 */
	public synchronized NIConfigurationRecoveryService getConfigurationRecoveryService() {
		return servicesHolder.getConfigurationRecoveryService();
	}

	/**
	 * This method provides access to the copy common services.
	 * 
	 * @return The CopyCommonService object
	 */
	public synchronized NICopyCommonService getCopyCommonService() {
		return servicesHolder.getCopyCommonService();
	}

	/**
	 * This method provides access to the domain services.
	 * 
	 * @return The NIDomainService object
	 */
	public synchronized NIDomainService getDomainService() {
		return servicesHolder.getDomainService();
	}

	/**
	 * This method provides access to the enterprise services.
	 * 
	 * @return always null
	 */
	public synchronized NIEnterpriseService getEnterpriseService() {
		return null;
	}

	/**
	 * This method provides access to the ESSNI services.
	 * 
	 * @return The NIESSNIService object
	 */
	public synchronized NIESSNIService getEssniService() {
		return servicesHolder.getEssniService();
	}

	/**
	 * This method provides access to the event request services.
	 * 
	 * @return The NIEventService object
	 */
	public synchronized NIEventService getEventService() {
		return servicesHolder.getEventService();
	}

	/**
	 * This method provides access to the FlashCopy services.
	 * 
	 * @return The NIFlashCopyService object
	 */
	public synchronized NIFlashCopyService getFlashCopyService() {
		return servicesHolder.getFlashCopyService();
	}

	/**
	 * This method provides access to the host configuration services.
	 * 
	 * @return The NIHostConfigurationService object
	 */
	public synchronized NIHostConfigurationService getHostConfigurationService() {
		return servicesHolder.getHostConfigurationService();
	}

	/**
	 * This method provides access to the logical configuration services.
	 * 
	 * @return The NILogicalConfigurationService object
	 */
	public synchronized NILogicalConfigurationService getLogicalConfigurationService() {
		return servicesHolder.getLogicalConfigurationService();
	}

	/**
	 * This method provides access to the offline domain services.
	 * 
	 * @return always null
	 */
	public synchronized NIOfflineDomainService getOfflineDomainService() {
		return null;
	}

	/**
	 * This method provides access to the performance services.
	 * 
	 * @return The NIPerformanceService object
	 */
	public synchronized NIPerformanceService getPerformanceService() {
		return servicesHolder.getPerformanceService();
	}

	/**
	 * This method provides access to the physical configuration services.
	 * 
	 * @return The NIPhysicalConfigurationService object
	 */
	public synchronized NIPhysicalConfigurationService getPhysicalConfigurationService() {
		return servicesHolder.getPhysicalConfigurationService();
	}

	/**
	 * This method provides access to the PPRC services.
	 * 
	 * @return The NIPPRCService object
	 */
	public synchronized NIPPRCService getPPRCService() {
		return servicesHolder.getPPRCService();
	}

	/**
	 * This method provides access to the security services.
	 * 
	 * @return The NISecurityService object
	 */
	public synchronized NISecurityService getSecurityService() {
		return servicesHolder.getSecurityService();
	}

	/**
	 * This method provides access to the session services.
	 * 
	 * @return The NISessionService object
	 */
	public synchronized NISessionService getSessionService() {
		return servicesHolder.getSessionService();
	}

	/**
	 * This method provides access to the Common Loader services.
	 * 
	 * @return The CLService object. Currently this service is not supported.
	 */
	public synchronized NICLService getCLService() {
		return null;
	}

	/**
	 * This method provides access to the FRU Repair services.
	 * 
	 * @return The FRURepairService object
	 */
	public synchronized NIFRURepairService getFRURepairService() {
		return servicesHolder.getFRURepairService();
	}

	/**
	 * This method provides access to the problem log services.
	 * 
	 * @return The ProblemLogService object
	 */
	public synchronized NIProblemLogService getProblemLogService() {
		return servicesHolder.getProblemLogService();
	}

	/**
	 * This method provides access to the code load services.
	 * 
	 * @return The CodeLoadService object
	 */
	public synchronized NICodeLoadService getCodeLoadService() {
		return servicesHolder.getCodeLoadService();
	}

	/**
	 * This method provides access to the trace services.
	 * 
	 * @return The NITraceService object
	 */
	public synchronized NITraceService getTraceService() {
		return servicesHolder.getTraceService();
	}

	/**
	 * This method provides access to the initial configuration services.
	 * 
	 * @return The NIInitialConfigurationService object
	 */
	public synchronized NIInitialConfigurationService getInitialConfigurationService() {
		return servicesHolder.getInitialConfigurationService();
	}

	/**
	 * This method provides access to the persistent data services.
	 * 
	 * @return The NIPersistentDataService object
	 */
	public synchronized NIPersistentDataService getPersistentDataService() {
		return servicesHolder.getPersistentDataService();
	}

	/**
	 * This method provides access to the fastccw services.
	 */
	public synchronized NIFastCCWService getFastCCWService() {
		return servicesHolder.getFastCCWService();
	}

	/**
	 * This method provides access to the deadlock recovery key services.
	 */
	public synchronized NIDeadlockRecoveryKeyService getDeadlockRecoveryKeyService() {
		return servicesHolder.getDeadlockRecoveryKeyService();
	}

	/**
	 * This method provides access to the M-Array configuration services.
	 * 
	 * @return The NIMArrayConfigService object
	 */
	public synchronized NIMArrayConfigService getMArrayConfigService() {
		return servicesHolder.getMArrayConfigService();
	}

	public synchronized NISystemEventService getSystemEventService() {
		return servicesHolder.getSystemEventService();
	}
	
	/**
	 * This method provides access to file management services.
	 * 
	 * @return The NIFileManagementService object
	 */
	public synchronized NIFileManagementService getFileManagementService() {
		return servicesHolder.getFileManagementService();
	}
	
    /**
     * This method provides access to the Beacon services.
     * @return The NIBeaconService object
     */
    public synchronized NIBeaconService getBeaconService() {
    	return servicesHolder.getBeaconService();
    }



	public int getConnectionType() {
		return connectionType;
	}

	public NIServicesInfo getServerInfo() {
		return serverInfo;
	}

	/**
	 * @return Returns the revertToAddress.
	 */
	public InetAddress getRevertToAddress() {
		InetAddress result = revertToAddress;
		// if the commClient is not null and its value is non null, then
		// use that value.  However if the commClient is not null, but its value is
		// null, use the revertToAddress.
		if (commClient2107 != null) {
			result = commClient2107.getRevertToAddress();
			if (result == null)
				result = revertToAddress;
		}
		return result;
	}

	/**
	 * @param revertToAddress The revertToAddress to set.
	 */
	public void setRevertToAddress(InetAddress revertToAddress) {
		this.revertToAddress = revertToAddress;
		if (commClient2107 != null) {
			commClient2107.setRevertToAddress(revertToAddress);
		}
	}

	public long getSocketConnectionTimeout() {
		return NIConnectionFactory.getTimedConnectionFactory()
				.getSocketConnectionTimeout();
	}

	public void setSocketConnectionTimeout(long connectionTimeout) {
		NIConnectionFactory.getTimedConnectionFactory()
				.setSocketConnectionTimeout(connectionTimeout);
	}

	public String getUserName() {
		return securityInfo.getUsername();
	}
	
	/**
     * during the offline data corruption scenario,user needs to connect the peer HMC via this method
     * 
     * @param add address of peer HMC
     * @return the connection status; CONNECTION_FAILED if there is no 2107+ connection
     * @throws NIUnavailableServerException
     *                 The master server (one of them) specified in the
     *                 constructor is not available/not reachable on the network
     *                 or refused the connection attempt.
     * @throws NIAuthenticationFailureException
     *                 A valid username, and password were not provided.
     */
    public synchronized int addPeerHMCConnection(InetAddress add)throws NIUnavailableServerException,
    NIAuthenticationFailureException {
    	
        int connected = CONNECTION_FAILED;
        if (null != commClient2107) {
           connected = commClient2107.addPeerHMCConnection(add);
           if(connected == CONNECTION_SUCCESSFUL){
        	   serverInfo.setPeerAddress(add);
        	   this.connected = connected;
           }
         }           
       return connected;
     }
    
    /*
	 * If the system property "com.ibm.jsse2.disableSSLv3" is not present or it is not explicitly set to "false",
	 * please give control back to testers/customers and don't touch it.
	 * 
	 *  Otherwise this code will set the Security property jdk.tls.disabledAlgorithms by removing SSLv3 from 
	 *  jdk.tls.disabledAlgorithms if it is present, and then set the new value.
     */
    private void setSSLv3(){
    	
    	String disableSSLv3 = System.getProperty("com.ibm.jsse2.disableSSLv3");
    	logger.debug_general("System Property com.ibm.jsse2.disableSSLv3="+disableSSLv3);
    	
		// we take control only if false is explicitly provided
		if (disableSSLv3 == null || !disableSSLv3.trim().equals("false")) {
			return;
		}
		
		String prevdisabledAlgorithms = Security.getProperty("jdk.tls.disabledAlgorithms");
		logger.debug_general("Security Property jdk.tls.disabledAlgorithms="+prevdisabledAlgorithms);
		
		if (prevdisabledAlgorithms == null || prevdisabledAlgorithms.indexOf("SSLv3") == -1) {
			return;
		}
		else {
			String [] prevdisabledAlgorithmsArr = prevdisabledAlgorithms.split(",");
			StringBuffer newdisabledAlgorithms = new StringBuffer();
			boolean firstPass = true;
			
			for (String str : prevdisabledAlgorithmsArr) {
				if ("SSLv3".equals(str.trim())) {
					continue;
				}
				else {
					if (firstPass) {
						firstPass = false;
					}
					else {
						newdisabledAlgorithms.append(",");
					}
					
					newdisabledAlgorithms.append(str);
				}
				
			}
			
			Security.setProperty("jdk.tls.disabledAlgorithms", newdisabledAlgorithms.toString());
			logger.debug_general("Security Property jdk.tls.disabledAlgorithms="+Security.getProperty("jdk.tls.disabledAlgorithms"));
		}
    }
    
}
