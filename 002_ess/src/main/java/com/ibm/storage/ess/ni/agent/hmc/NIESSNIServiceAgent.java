package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.agent.hmc.mrpd.NIMrpdFileHandler;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.application.results.NIMrpdQueryResult;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.results.NIMrpdQueryResultImpl;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.services.NIESSNIService;
import com.ibm.storage.ess.ni.usagelog.NIDSCLIUsageLogs;
import com.ibm.storage.ess.ni.usagelog.NIDSGUIUsageLogs;
import com.ibm.storage.ess.ni.usagelog.NIUnknownUsageLogs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of NIESSNIService on the HMC.
 */

public class NIESSNIServiceAgent implements NIESSNIService {

	private static final Logger logger = NILoggerFactory
			.getLogger(NIESSNIServiceAgent.class);

	private NICommunicationServer commServer;

	/** Map between user type and logger
	 */
	private static final Map UsageLogsMap = new HashMap();
	static {
		UsageLogsMap.put("Unknown", NILoggerFactory.getLogger(NIUnknownUsageLogs.class));
		UsageLogsMap.put("DSCLI", NILoggerFactory.getLogger(NIDSCLIUsageLogs.class));
		UsageLogsMap.put("DSGUI", NILoggerFactory.getLogger(NIDSGUIUsageLogs.class));
	}

	/**
	 * Object constructor
	 */
	public NIESSNIServiceAgent(NICommunicationServer server) {
		commServer = server;
	}

	/**
	 * Method name for <code>NIESSNIService.logUsage</code>
	 */
	public static final String LOGUSAGE_METHOD_NAME = "logUsage";

	/**
	 * Synchronized on this agent, so concurrent callers read the server's client list one at a
	 * time.
	 */
	public synchronized NIClientDescriptor[] getConnectedClients()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Determine if this user is authorized for viewing all connections or just their own connection...
		NICommandProcessor processor = (NICommandProcessor)Thread.currentThread();
		NIAuthorizationInfo authInfo = processor.getAuthorizationInfo();
		NIClientDescriptor[] returnedClients = null;

		// A null authorization info falls through to the own-connection branch, so an
		// unauthenticated caller never sees other clients.
		if(authInfo != null && (authInfo.authorizedAs("Administrator") ||
				authInfo.authorizedAs("SecurityAdministrator"))){
			// Admin users will see the entire list of connected clients.
			returnedClients = commServer.getConnectedClients();

		} else{
			// User's only see their own connections.
			String myToken = processor.getClientConnectionToken();
			// Always a one-element array; if the caller's token matches no connected client, the
			// single slot stays null rather than the array being empty.
			returnedClients = new NIClientDescriptor[1];
			NIClientDescriptor[] clients = commServer.getConnectedClients();
			for (int j = 0;j < clients.length;j++) {
				// Tokens are compared by value with equals; a descriptor whose token is null would
				// throw here.
				if (clients[j].getClientConnectionToken().equals(myToken) ) {
					// We found ourself in the list.  Copy the record and we are done.
					returnedClients[0] = clients[j];
					break;
				}
			}

		}
		return returnedClients;
	}

	public synchronized NIClientDescriptor whoami() throws NIServerException {
		return null;
	}

	public long getCommandTimeout() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		return 0;
	}

	public void setCommandTimeout(long timeout)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

	}

	public int getRetryAmount() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		return 0;
	}

	public void setRetryAmount(int amount)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

	}

	public int getNumberOfActiveCommands() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		return 0;
	}

	public boolean isOnlineAvailable() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		return false;
	}

	public void stopServer() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {

	}

	public int getStatusOfConnectionToHMC(int num_hmc)
			throws NIUnsupportedException {
        return 0;
    }

	public NIClientDescriptor[] who() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		NIClientDescriptor[] connectedClients = commServer.getConnectedClients();
		NIAuthorizationInfo callerAuthInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();

		NISecurityDatabaseHelper dbHelper = NISecurityDatabaseManager.getDatabaseHelper();

		// Filter out CIM agent user accounts from connectedClients unless
		// the caller itself is a CIM agent user account
		if(!dbHelper.isCIMAgentUserAccount(callerAuthInfo.getUserName())){
			List newConnectedClientList = new ArrayList();

			// A null client list is tolerated here and yields an empty array, but is returned
			// unchanged when the caller is a CIM agent account.
			for(int i=0;connectedClients != null && i<connectedClients.length;i++){
				if(!dbHelper.isCIMAgentUserAccount(connectedClients[i].getUserName())){
					newConnectedClientList.add(connectedClients[i]);
				}
			}
			// Sizing the target array exactly lets toArray fill it in place rather than allocate a
			// second one.
			connectedClients = (NIClientDescriptor[])newConnectedClientList.toArray(new NIClientDescriptor[newConnectedClientList.size()]);
		}
		return connectedClients;
	}

    /**
     * Log an event with key information about the logged in user.
     * @param commandMsg The message to log for a specific command
     */
    public void logUsage(String commandMsg) {
    	// Determine user information
        NICommandProcessor processor = (NICommandProcessor)Thread.currentThread();
        String user = processor.getAuthorizationInfo().getUserName();
        NIClientConnectionToken clientToken = processor.getCommand().getID().getClientID();

        // Client types with no entry in UsageLogsMap fall back to the "Unknown" usage logger, so
        // every command is logged somewhere.
        Logger uslLogger = getLogger(clientToken.getClientType());

        if (uslLogger == null )
        	uslLogger = getLogger("Unknown");

        // The client token and user name are passed as the message's substitution arguments, in
        // that order.
        uslLogger.debug_general(commandMsg, new String[] { clientToken.toString(), user});
    }

	/**
     * Return a USL log for the specific type
     * @param type
     * @return
     */
    private static Logger getLogger( String type) {
    	// Returns null for any type not registered in the static map; callers must handle that.
    	return (Logger) UsageLogsMap.get(type);
	}

    /**
     * Query Manager Resource Pool Data (all of the data, for all servers).
     * @return MRPD Data, plus information why it might not be valid (if appropriate)
     */
    public NIMrpdQueryResult collectMrpdData() throws NIUnavailableServerException,NIServerException,
    									   NIUnsupportedException,NIUnauthorizedServerException {

    	NIMrpdDataManager dm = NIMrpdDataManager.getInstance();
    	// The data is read before resetData, so the instance held here is the one refreshed and
    	// returned below.
    	NIMrpdData mrpdData = dm.getMrpdData();

        // reset data immediately, as we are doing a query and we do not want to rely upon values set from elsewhere
    	dm.resetData();

    	// Anything other than HMC MRPD data is reported as invalid, with no data and a non-zero
    	// reason code.
    	if (mrpdData == null || !(mrpdData instanceof NIMrpdHMCData))
    		return new NIMrpdQueryResultImpl(null, false, NIMrpdQueryResult.MRPD_DATA_NOT_AVAILABLE );

    	// ok, we know that the data is good, so now let's "refresh" it...

		// Set MRPD Data, userDefined
		int usersDefined = NISecurityDatabaseManager.getDatabaseHelper().getNumUserAccounts();
		((NIMrpdHMCData)mrpdData).setUserIdDefined(usersDefined);


		int remDefined = 0;
		Iterator policyIter = NISecurityDatabaseManager.getDatabaseHelper().getPolicys().iterator();
		while(policyIter.hasNext()) {
			NIAuthenticationPolicy policy = (NIAuthenticationPolicy)policyIter.next();
			// Only ESS authentication policies count as remote policies; other policy types are
			// skipped.
			if (policy instanceof NIEssAuthenticationPolicy)
				remDefined++;
		}
		((NIMrpdHMCData)mrpdData).setRemotePolicyDefined(remDefined);

		// Is IPSec currently enabled?
		int ipSecEnabled = (NIIPSecServiceAgent.isIPSecDaemonRunning() ? 1 : 0);
		((NIMrpdHMCData)mrpdData).setIPSecEnabled(ipSecEnabled);

		// Set the number of IPSEC connections defined.
		int ipSecCount = NIIPSecServiceAgent.getConnectionCount();
		((NIMrpdHMCData)mrpdData).setIPSecConnDefined(ipSecCount);

		// Set the users for each user group
		Iterator userIter = NISecurityDatabaseManager.getDatabaseHelper().getAllUserAccounts().iterator();
		while (userIter.hasNext()) {
			NIUserAccount user = (NIUserAccount)userIter.next();
			String[] userGroups = user.getUserGroups();

			// Users without any group add nothing; a user in several groups is counted once in
			// each group.
			if (userGroups == null) continue;

			for (int i=0; i<userGroups.length; i++)
				((NIMrpdHMCData)mrpdData).increaseUserCount(userGroups[i]);
		}

		// Set if NI 1750 generation or Enchanced generation
		int certGen = 0;

		// If the 1750 setting cannot be read, certGen stays 0 and the 1750 generation is reported.
		try {
    		//if 1750 not enabled, then enhanced generation
    		if (!NICommunicationServer.getInstanceOf().is1750Enabled())
    			certGen = 1;
    	} catch (IOException e) {}

    	((NIMrpdHMCData)mrpdData).setNICertGeneration(certGen);

        return new NIMrpdQueryResultImpl(mrpdData, true, 0);
    }

    /**
	 * Called on the peer-HMC in the case where the data is being passed from the
	 * local HMC to the peer HMC, to be stored locally.
	 */
    public void syncMrpdDataToPeer(NIESSID[] ess,Properties[] props)
			throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException {

    	NIMrpdFileHandler fh = NIMrpdFileHandler.getInstance();
		// Pairs entries by index and stops at the shorter array, so surplus ids or properties are
		// silently ignored.
		for (int i = 0; i < ess.length && i < props.length; i++)
			fh.writeMrpdDataFile(ess[i],props[i]);
    }

    /**
	 * This method is used to determine the status of the connection to the remote
	 * HMC from the current HMC.
	 */
	public int getESSNIServerStatus() throws NIUnsupportedException {
		// 3 = no dual HMC configuration
		int status = 3;
		NIRoutingTableEntry remoteEntry = null;

		if(NIManagementCommandAgent.dualHMCsConfigured())
		{
			// remote hmc is relative to the node we are currently executing on...
			String remoteHMC = "HMC2";
			boolean isHMC2 = true;
			// Only a node named "HMC2" treats HMC1 as its peer; every other name, including HMC1,
			// uses HMC2 as the peer.
			if (NIMessageRouterMetaData.getEssServerName().equals("HMC2"))
			{
				remoteHMC = "HMC1";
				isHMC2 = false;
			}

			// see if the peer of this hmc is up and the CS interface from the peer is up
			remoteEntry = NIRoutingTable.getRoutingTable().get(remoteHMC);

			// Assumes the routing table holds an entry for the peer name; a missing entry throws
			// here.
			if (remoteEntry.isEssOnline() && remoteEntry.isSecondaryEssOnline())
			{
				// both the peer's primary and CS interface are up
				status = 0;
			}
			else
			{
				// 0 means the peer is fully reachable, 1 means HMC2's view of HMC1 is degraded, 2
				// means HMC1's view of HMC2 is degraded, and 3 means no dual HMCs.
				if(isHMC2)
					status = 1;
				else
					status = 2;
			}
		}

		return status;
	}

	/**
	 * This method is used to get the list of connected clients on each HMC in an
	 * ESS.
	 */
	public NIClientDescriptor[] whoOnServer() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		NIClientDescriptor[] connectedClients = null;

		if (NISecurityUtil.dualHMCsConfigured()) {

			// dual HMC environment.  Accumulate infomration from both sites...
			NIHMCPeerCommandHandler statusHandler = NIHMCPeerCommandHandler.getInstanceOf();

			Object resultOfCommand = null;
			try {
				// Any peer failure, including a timeout, is only logged, so the result degrades to
				// the local client list.
				resultOfCommand = statusHandler.execCommandInPeerHMC(NIESSNIService.class, "who", new Class[0], new Object[0]);
			} catch (Exception ex) {
				logger.throwable(ex);
			}

			if (resultOfCommand != null && resultOfCommand instanceof NIClientDescriptor[] ) {
				connectedClients = (NIClientDescriptor[])resultOfCommand;
			}
		}

		// Local clients come first in the combined list, followed by the peer's clients.
		NIClientDescriptor[] localConnections = who();
		List temp = new ArrayList();
		if (localConnections != null) {
			for (int i=0;i<localConnections.length;i++)
				temp.add(localConnections[i]);
		}

		if (connectedClients != null) {
			for (int i=0;i<connectedClients.length;i++)
				temp.add(connectedClients[i]);
		}

		// Always returns an array, empty when neither side reports clients, never null.
		connectedClients = (NIClientDescriptor[])temp.toArray(new NIClientDescriptor[0]);
		return connectedClients;
	}

}// End Class
