package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIDomainGroupTable;
import com.ibm.storage.ess.ni.messageRouter.NIMessageHandlerThread;
import com.ibm.storage.ess.ni.messageRouter.NIMessageHeader;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnection;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterEstablishConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIAuthenticationService;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableAllNodes;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableUtils;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the SETPEER transaction.
 * 
 * This transaction is performing a 2PC protocol over the RT/ST tables in the
 * SMC node or a single CEC node.
 * 
 */
public class NISetPeerTransaction extends NITransaction
{
    protected static final Logger       logger         = NILoggerFactory.getLogger(NISetPeerTransaction.class);

	// The index of the parameters
	private static final int PARAM_INDEX_SMC1_RTE 		= 0;
	/**
	 * The PARAM_INDEX constants are positions in the seven-slot array built in the constructor; a
	 * peer reads the same slots after transport, so an index must never be renumbered on one side
	 * only.
	 */
	private static final int PARAM_INDEX_SMC2_RTE 		= 1;
	private static final int PARAM_INDEX_SMC1_KEY 		= 2;
	private static final int PARAM_INDEX_SMC2_KEY 		= 3;
	private static final int PARAM_INDEX_ST_NODES 		= 4;
	private static final int PARAM_INDEX_ST_PLEXNAME	= 5;
	private static final int PARAM_INDEX_RT_ENTRIES		= 6;
	
	// Indicate that this ess has been the initiator
	private boolean initiator = false;
	
	private NIAuthenticationInfo authInfo = null;
	/**
	 * This field is filled only by createHiddenEntries on a peer SMC, with the lead SMC entry
	 * first and then each CEC entry.
	 */
	private List hiddenRTEs = null;

	private static final long serialVersionUID = 1L;
	
	/**
	 * Create the transaction using the leadpeer configuration and authentication info
	 *  
	 * @param leadpeer - The leadpeer from this node perspective
	 * @param authInfo - The authentication info
	 */
	public NISetPeerTransaction(NIPeerConfigurationElement leadpeer, NIAuthenticationInfo authInfo) 
	{
		super();
		logger.debug_general("SETP: Constructor - start");
		
		// Type 19 is also the message type used by checkConnections when it sends its check
		// transaction.
		setType(19);
		setCommitAll(false);
		this.authInfo = authInfo;
		
		// Take the lead RTE (HMC1) and create the HMC2 RTE
		// from the peer IPs, the peer port and the lead domain
		NIRoutingTableEntry leadRTE = NIRoutingTable.getRoutingTable().get("HMC1");

		// The peer entry is always named HMC2 and takes the lead entry's domain group, so both
		// SMCs end up in one domain. The constructor fails with an exception if the routing table
		// has no HMC1 entry.
		NIRoutingTableEntry smc2 = new NIRoutingTableEntry("HMC2", 
				leadpeer.getPrimaryNodeIP(), 
				leadpeer.getSecondaryNodeIP(), 
				getPeerSMCPort(), 
				leadRTE.getDomainGroupID());
		
		// Loop on the CEC in this domain
		List allCECs = new ArrayList();
		for (Iterator i = NIRoutingTable.getRoutingTable().iterator(); i.hasNext();) 
		{
			NIRoutingTableEntry rte = (NIRoutingTableEntry) i.next();
			
			// Every entry whose name does not start with "HMC" counts as a CEC, so both SMC
			// entries stay out of the list.
			if (!rte.getEssServerName().startsWith("HMC"))
			{
				allCECs.add(rte);
			}
		}
		
		Object[] transParams = new Object[7];
		transParams[PARAM_INDEX_SMC1_RTE] 	= leadRTE;
		transParams[PARAM_INDEX_SMC2_RTE] 	= smc2;
		transParams[PARAM_INDEX_SMC1_KEY] 	= NISecurityTable.getSecurityTable().getBaseSecurityTableEntry().getEncryptedAuthenticatedKey();
		// This slot stays null until init runs on the initiator. A receiver that gets it still
		// null rejects the request with the "no authentication key" code.
		transParams[PARAM_INDEX_SMC2_KEY] 	= null; // Will be created on the init phase
		transParams[PARAM_INDEX_ST_NODES]	= NISecurityTable.getSecurityTable().getAllNodes();
		transParams[PARAM_INDEX_ST_PLEXNAME]= NISecurityTable.getSecurityTable().getStoragePlexNickname();
		transParams[PARAM_INDEX_RT_ENTRIES] = allCECs;

		setParams(transParams);
		logger.debug_general("SETP: Constructor - end");
	}

	/**
	 * Stop the connection, remove it from the connection monitor and
	 * remove the hidden routing table entry.
	 * 
	 * @param rte
	 */
	private void removeHiddenEntry(NIRoutingTableEntry rte)
	{
		// Stop the connection thread
		NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(rte.getEssServerName());
		// Clear the from the connection monitor
		NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(rte.getEssServerName());
		// Remove hidden
		NIRoutingTable.getRoutingTable().removeHidden(rte.getEssServerName());
	}
		
	/**
	 * This method handle the commit of the hidden entries for RT, ST, DomainTable and ConnctionMonitor
	 * on the peer SMC or single CEC
	 * 
	 * @param rte - the entry to commit
	 */
	private NISecurityTableNodeEntry commitHiddenEntries(NIRoutingTableEntry rte) 
	{		
		String node = rte.getEssServerName();
		logger.debug_general("COMMIT NAME=" + node);
		
		// Change the connection monitor to get add according to the new node name
		NIMessageRouterConnectionMonitor.getConnectionMonitor().changeName(rte.getEssServerName());
		// Update the RTE (need to get from the hidden entry)
		NIRoutingTableEntry committedRTE = NIRoutingTable.getRoutingTable().removeHidden(rte.getEssServerName());
		// Add new visible RTE
		NIRoutingTable.getRoutingTable().add(committedRTE);
		// Add new visible ST
		NISecurityTableNodeEntry stne = 
			NISecurityTable.getSecurityTable().makeVisible(node, committedRTE.getEssServerName());
		// The nickname is reset to the committed node name, so any earlier nickname is not kept.
		stne.setNickname(stne.getNodeName());
		// Add new visible domain table entry
		NIDomainGroupTable.getDomainGroupTable().add(committedRTE.getDomainGroupID(), committedRTE.getEssServerName());
		
		// Set for force update
		committedRTE.updateNeeded();

		// return the visible entry
		return stne;
	}

	/**
	 * This method commits the tables and resets the common security table values
	 */
	@Override
	public void commit() 
	{
		logger.debug_general("SETP: commit - start");
		
		// Handle the commit for the peer SMC and a single CEC seperately
		if (NIAgentProperties.is1750MC() && !initiator)
		{
			commitPeerSMC();
		}
		else
		{
			commitCEC();
		}

		NISecurityTable st = NISecurityTable.getSecurityTable();
		st.setResourceAction(null);
		// Action 3 is the set-peer action, the same value that getAction returns.
		st.setLastActionPerformed(3);
		st.getBaseSecurityTableEntry().setState(0);
		st.commit();
		
		saveRoutingTable();
		
		logger.debug_general("SETP: commit - end");
	}

	/**
	 * Handle the commit in a single CEC or the initiating SMC.
	 * Remove the old HMC2 and commit the new HMC2
	 */
	private void commitCEC()
	{
		logger.debug_general("SETP: commit LeadSMC/CEC");
		
		NISecurityTable st = NISecurityTable.getSecurityTable();
		
		// Remove an existing HMC2 node
		if (st.getSecurityTableEntry("HMC2") != null)
		{
			st.removeSecurityTableEntry("HMC2");
		}
		
		NIRoutingTableEntry smc2 = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];
		String peerKey = (String) getParams()[PARAM_INDEX_SMC2_KEY];
		
		NISecurityTableNodeEntry stne = commitHiddenEntries(smc2);
		stne.setSecured(peerKey);
		
		// SMC only - Update the CECs that there's a new SMC
		if (NIAgentProperties.is1750MC())
		{
			// Get all the CECs and notify them
			List allCECs = (List) (getParams()[PARAM_INDEX_RT_ENTRIES]);
			for (Iterator i =allCECs.iterator(); i.hasNext();)
			{
				NIRoutingTableEntry cec = (NIRoutingTableEntry) i.next();
				cec.updateNeeded();
			}	
		}
	}

	/**
	 * This method handle the commit of a peer SMC.
	 * Make the lead SMC entry visible and register this node as HMC2
	 */
	private void commitPeerSMC()
	{
		logger.debug_general("SETP: commit Peer SMC");
		
		NISecurityTable st = NISecurityTable.getSecurityTable();
		NIRoutingTable rt = NIRoutingTable.getRoutingTable();
		NIDomainGroupTable dt = NIDomainGroupTable.getDomainGroupTable();
		// The domain group table is rebuilt from scratch here. Every entry this node keeps has to
		// be added again below, or it is lost.
		dt.clear();
	
		// *********************************************************
		// Make the lead SMC entry visible
		
		NIRoutingTableEntry smc1 = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC1_RTE];
		String peerKey = (String) getParams()[PARAM_INDEX_SMC1_KEY];
		String node = smc1.getEssServerName();
	
		// Remove the ST entry
		st.removeSecurityTableEntry("HMC1");
			
		// RT entries (Hidden becomes visible)
		NIMessageRouterConnectionMonitor.getConnectionMonitor().changeName(smc1.getEssServerName());
		// Update the RTE (need to get from the hidden entry)
		NIRoutingTableEntry smc2 = rt.removeHidden(smc1.getEssServerName());
		// Remove the old HMC1 RTE
		rt.remove("HMC1");
		// Add new visible RTE
		rt.add(smc2);
					
		dt.add(smc2.getDomainGroupID(), smc2.getEssServerName());
		
		// Add new visible ST
		NISecurityTableNodeEntry stne = st.makeVisible(node, smc2.getEssServerName());
		stne.setNickname(smc2.getEssServerName());
		
		stne.setSecured(peerKey);
		
		// *********************************************************
		// This node becomes HMC2
		NIMessageRouterMetaData.setEssServerName("HMC2");
		peerKey = (String) getParams()[PARAM_INDEX_SMC2_KEY];
		smc2 = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];
		
		// Add to the Routing table
		rt.add(smc2);
		// Create Security table entry
		NISecurityTableNodeEntry stEntry2 = st.createSecurityTableEntry(smc2);		
		// Domain Group table entry
		dt.add(smc2.getDomainGroupID(), smc2.getEssServerName());

		stEntry2.setSecured(peerKey);
		// Set the secured node as base
		st.setBaseSecurityTableEntry(stEntry2);
		
		// *********************************************************
		// Get all the other CEC and commit them as valid entries
		List allCECs = (List) (getParams()[PARAM_INDEX_RT_ENTRIES]);
		for (Iterator i =allCECs.iterator(); i.hasNext();)
		{
			NIRoutingTableEntry cec = (NIRoutingTableEntry) i.next();
			commitHiddenEntries(cec);
		}
	}
	
	/**
	 * This method handle the rollback scenario
	 */
	@Override
	public void rollback() 
	{
		logger.debug_general("SETP: rollback - start");
		
		// Handle the rollback of the peer SMC and a single CEC separately
		if (NIAgentProperties.is1750MC() && !initiator)
		{
			// Remove the other CECs hidden entries
			List allCECs = (List) (getParams()[PARAM_INDEX_RT_ENTRIES]);
			for (Iterator i = allCECs.iterator(); i.hasNext();)
			{
				NIRoutingTableEntry cec = (NIRoutingTableEntry) i.next();
				removeHiddenEntry(cec);
			}
			
			// Remove the hidden lead SMC entry
			NIRoutingTableEntry smc = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC1_RTE];
			removeHiddenEntry(smc);
		}
		else
		{	
			// Remove the hidden peer SMC entry
			NIRoutingTableEntry smc = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];
			removeHiddenEntry(smc);
		}
		
		saveRoutingTable();
		
		NISecurityTable st = NISecurityTable.getSecurityTable();
		// The hidden entries are copied into a new list first, because each removal inside the
		// loop changes the security table's own collection.
		List hst = new ArrayList(st.getAllHiddenEntries());
				
		// Remove all hidden entries
		for (Iterator iterator = hst.iterator(); iterator.hasNext();) 
		{
			NISecurityTableNodeEntry stne = (NISecurityTableNodeEntry) iterator.next();
			st.removeSecurityTableHiddenEntry(stne.getNodeName());
		}
		st.commit();
		
		logger.debug_general("SETP: rollback - end");
	}

	/**
	 * Return the storage facility nodes and the peer SMC that need to be updated.
	 * Nodes running the original version are skipped.
	 */
	@Override
	public NIRoutingTableEntry[] getNodes() 
	{
		logger.debug_general("SETP: getNodes - start");
		
		NIRoutingTable rt = NIRoutingTable.getRoutingTable();
		
		List nodes = NISecurityTable.getSecurityTable().getAllStorageFacilityEntries();
		// One slot is kept spare for the peer SMC. Nodes that are skipped leave null slots at the
		// end of the array, and callers must allow for them.
		NIRoutingTableEntry[] nodeList = new NIRoutingTableEntry[nodes.size() + 1];

		
		int index = 0;
		for (Iterator i = nodes.iterator(); i.hasNext();) 
		{
			NISecurityTableNodeEntry ste = (NISecurityTableNodeEntry) i.next();
			String node = ste.getNodeName();

			// Check if the version is original
			NICodeVersion version = NIMessageRouterConnectionMonitor.getConnectionMonitor().getVersion(node);
			// A null version means no version is known for the node. Such a node is still added,
			// and only nodes known to run the original version are left out.
			if (version != null && version.isOriginalVersion())
			{
				logger.error("SETP: " + node + " is offline or old version.");
			}
			else
			{
				logger.debug_general("SETP: getNodes - Node added. NODE=" + node);
				nodeList[index++] = rt.get(node);
			}
		}

		NIRoutingTableEntry updateEntry = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];
		NICodeVersion version = NIMessageRouterConnectionMonitor.getConnectionMonitor().getVersion(updateEntry.getEssServerName());
		if (version != null && version.isOriginalVersion())
		{
			logger.error("SETP: " + updateEntry.getEssServerName() + " is offline or old version.");
		}
		else
		{
			logger.debug_general("SETP: getNodes - Node added. NODE=" + updateEntry.getEssServerName());
			nodeList[index] = updateEntry;
		}
		logger.debug_general("SETP: getNodes - end");
		return nodeList;
	}
	
	private NIMessageRouterChannel channel; 
	public void setChannel(NIMessageRouterChannel channel)
	{
		this.channel = channel;
	}
	
	/**
	 * Handle accept.
	 * This transaction accept for a SMC pays attention to the fact that in some cases
	 * one or many CEC are already in the domain but no storage unit.
	 * 
	 * The CECs are on the hidden state ...
	 */
	@Override
	public boolean acceptRequest() 
	{
		logger.debug_general("SETP: acceptRequest - start");
		
		boolean result = false;
		// Receiving a request always makes this node a non-initiator. Commit and rollback choose
		// their path from this flag.
		initiator = false;

		if (NIAgentProperties.is1750MC())
			result = acceptRequestSMC();
		else
			result = acceptRequestCEC();

		logger.debug_general("SETP: AcceptRequest - Done: result=" + result);
		return result;
	}
	
	private boolean acceptRequestSMC()
	{
		logger.debug_general("SETP: acceptRequestSMC");
		
		NISecurityTable st = NISecurityTable.getSecurityTable();
		NIAuthenticationService authService = NIAuthenticationService.getInstance();
		
		// 1. STE is already intiated
		if (st.getBaseSecurityTableEntry().isSecured() == true)
		{
			// STE is already initiated
			setErrorCode(-1099632629);
			logger.error("SETP: STE is already initiated");
			return false;
		}
		
		// 2. Already has SUs
		if (st.getAllStorageFacilityEntries().size() > 0)
		{
			// Already has SUs
			setErrorCode(-1099632629);
			logger.error("SETP: Already has SUs");
			return false;
		}
		
		// 3. Already peered - hidden data exists
		if (st.getBaseSecurityTableEntry().hasPartner())
		{
			// Already peered
			setErrorCode(-1099632629);
			logger.error("SETP: Already peered");
			return false;
		}
		
		// 4. Check authentication Key
		String authenticationKey = (String) getParams()[PARAM_INDEX_SMC2_KEY];
	
		if (authenticationKey == null)
		{
			// No Authentication Key
			setErrorCode(-1099632622);
			logger.error("SETP: No Authentication Key");
			return false;
		}
		
		// The authentication result codes 1, 3 and 15 reject the request. Any other value lets it
		// go on.
		int ret = authService.authenticateKey(authenticationKey);
		
		switch(ret)
		{
			case 1:
				// Not Authorized
				logger.error("SETP: NO ENTRY or BAD UNIT ");
				setErrorCode(-1099632621);
				return false;
					
			case 3:
				// Bad LRC
				logger.error("SETP: BAD LRC ");
				setErrorCode(-1099632622);
				return false;

			case 15:
				logger.error("SETP: Authentication error");
				setErrorCode(1);
				// Not Authorized
				return false;

			default:
				break;
		}
			
		//   Check connection
		if (!checkConnections())
		{
			// Lead SMC comm errors
			setErrorCode(-1099632631);
			return false;
		}	
		
		// The New peer SMC is available
		// Create the HMC1 hidden
		NIRoutingTableEntry rte = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC1_RTE];
		// HMC1 and the CECs are created only as hidden entries. Commit makes them visible, and
		// rollback deletes them.
		st.createSecurityTableHiddenEntry(rte);
		
		// Save existing CECs as hidden
		NISecurityTableAllNodes allNodes = (NISecurityTableAllNodes) getParams()[PARAM_INDEX_ST_NODES];
		List allCEC = allNodes.getAllEntries();
		for (Iterator i = allCEC.iterator(); i.hasNext();) 
		{
			NISecurityTableNodeData stne = (NISecurityTableNodeData) i.next();
			
			// The SMC nodes are left out here, because the lead SMC was already added as hidden
			// above.
			if (!NISecurityTableUtils.isSMCName(stne.getNodeName()))
			{
				st.createSecurityTableHiddenEntry(stne);
			}
		}

		// Set the nick name
		st.setStoragePlexNickname((String) getParams()[PARAM_INDEX_ST_PLEXNAME]);
		
		// Set the current action -> Set peer
		st.setCurrentAction(3);
		// will need to indicate the domain id (To obtain free cec)
		st.setResourceAction(rte.getDomainGroupID());
		
		st.commit();

		logger.debug_general("SETP: Accepting SET PEER: Domain=" + rte.getDomainGroupID());

		return true;		
	}
	
	/**
	 * Send a check connection to all rte in order to see that a single connection can be done to them
	 * @return true - if all is well
	 */
	private boolean checkConnections()
	{
		logger.debug_general("SETP: checkConnections - start ");
		
		NIRoutingTable rt = NIRoutingTable.getRoutingTable();
		List allCECs = (List) getParams()[PARAM_INDEX_RT_ENTRIES];
		
		boolean result = true;
		// The same state transaction (type 22) is sent to every CEC as a check.
		NIStateTransaction st = new NIStateTransaction(22);
		for (Iterator i = allCECs.iterator(); i.hasNext();)
		{
			NIRoutingTableEntry rte = (NIRoutingTableEntry) i.next();
			NIMessageRouterConnection connection = rte.getConnection();
			connection.connect();
			// A connection without a version is treated as unreachable. The check fails but goes
			// on to the remaining CECs.
			if (connection.getVersion() == null)
			{
				logger.error("SETP: SMC/CEC communication error - Cannot connect to " + rte.getEssServerName());
				result = false;
				continue;
			}
			
			// Nodes running the original version are not checked
			if (connection.getVersion().isOriginalVersion())
			{
				continue;
			}
				
			// This is an active connection, add the connection to the monitor, because
			// connect will only create the connection
			NIMessageRouterConnectionMonitor.getConnectionMonitor().add(connection);
			
			// Send a check data
			NIMessageRouterAddress address = new NIMessageRouterAddress(10, rte.getEssServerName());
			
			logger.debug_general("SETP: Checking -" + rte.getEssServerName());
			try
			{
				NIMessageRouterReturnStatus status = channel.getNIMessageRouterOutputStream().send(address, 19, 0, st);
				logger.debug_general("Sent - STATUS=" + status);
				if (!status.isSuccessful())
				{
					logger.error("SETP: SMC/CEC connection error - send failed. STATUS=" + status);
					result = false;
				}
				
				// Wait for the reply
				NITransaction recvd = (NITransaction) channel.getNIMessageRouterInputStream().readObject(30000);
				logger.debug_general("SETP: Rcvd");
				
				if (!recvd.isAgree())
				{
					logger.error("SETP: SMC/CEC communication error - invalid transaction. TR_TYPE="+ recvd.getType());
					result = false;
					
					if (recvd.isAbort())
					{
						break;
					}
				}
	
			} 
			catch (Exception e)
			{
				logger.error("SETP: SMC/CEC communication error - exception");
				logger.throwable(e);
				result = false;
			}
			
			logger.debug_general("SETP: checkConnections - end ");
		}
		
		// Need to release the SMC connection on any error
		if (!result)
		{
			// On any failure, every CEC connection is released, including those that passed the
			// check, so the request leaves no connections behind.
			for (Iterator i = allCECs.iterator(); i.hasNext();)
			{
				NIRoutingTableEntry rte = (NIRoutingTableEntry) i.next();
				NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(rte.getKey());
				NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(rte.getEssServerName());
			}
		}
		
		return result;
	}
	
	
	/**
	 * CEC
	 * @return
	 */
	private boolean acceptRequestCEC()
	{
		logger.debug_general("SETP: acceptRequestCEC");
		
		NISecurityTable st = NISecurityTable.getSecurityTable();
		
		// 1. Authenticated.
		String leadSMCKey = (String) getParams()[PARAM_INDEX_SMC2_KEY];
		
		NIRoutingTableEntry leadSMC = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];
		
		if (st.getBaseSecurityTableEntry().isSecured() == true)
		{
			// HMC1 present and matching
			if (!st.getSecurityTableEntry("HMC1").getEncryptedAuthenticatedKey().equals((String) getParams()[PARAM_INDEX_SMC1_KEY]))
			{
				// Reject the peer
				logger.error("SETP: Rejecting SetPeer. SMC1 key mismatch");
				setErrorCode(-1099632625);
				return false;
			}
			
			// An existing HMC2 entry is only logged. The new HMC2 is still added as hidden, and
			// commitCEC removes the old one.
			if ((st.getSecurityTableEntry("HMC2") != null))
			{
				// Duplicate
				logger.warning("SETP: SMC2 entry exist.");
			}
			
			if (leadSMCKey == null)
			{
				// Reject the peer
				logger.error("SETP: Rejecting SetPeer. No Authentication key for SMC2");
				setErrorCode(-1099632622);
				return false;
			}

			// Add the new HMC2 - that is hidden
			st.createSecurityTableHiddenEntry(leadSMC);
			
			// Set the current action -> Set Peer
			st.setCurrentAction(3);
			
			// Set the resource action to the peer name
			st.setResourceAction(leadSMC.getEssServerName());
			
			logger.debug_general("SETP: Accepting SET PEER: " + leadSMC.getEssServerName());
			return true;
		}
		else
		{
			// Something went bad
			logger.error("SETP: Rejecting SetPeer. Not not secured");
			setErrorCode(-1099632626);
			return false;
		}
	}
	
	@Override
	public int getAction()
	{
		return 3;
	}

	@Override
	public boolean isHidden()
	{
		return true;
	}
	
	@Override
	public void init() throws NITransactionException
	{
		logger.debug_general("SETP: init");
		
		NISecurityTable st = NISecurityTable.getSecurityTable();
		initiator = true;
		
		NIRoutingTable rt = NIRoutingTable.getRoutingTable();
		
		NIRoutingTableEntry rte = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];
		rte.updateTimeStamp(); // Will set the time stamp
		// The peer entry is hidden before connecting. Each failure path below has to remove it
		// again.
		NIRoutingTable.getRoutingTable().addHidden(rte);
		
		NIMessageRouterConnection connection = rte.getConnection();
		connection.connect();
		
		/* Can the remote connect */
		NICodeVersion version = connection.getVersion();
		if (version == null)
		{
			connection.close();
			NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(rte.getEssServerName());
			rt.removeHidden(rte.getEssServerName());
			logger.error("SETP: Peer SMC version is null.");
			setErrorCode(-1099632633);
			return;
		}
		else
		{
			if (version.isOriginalVersion())
			{
				connection.close();
				
				NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(rte.getEssServerName());
				rt.removeHidden(rte.getKey());
				logger.error("SETP: Peer SMC version mismatch.");
				setErrorCode(-1099632627);
				return;
			}
		}
		
		// Create the authentication ID
		NIAuthenticationService authService = NIAuthenticationService.getInstance();
		String authenticationKey = 
			authService.createAuthenticationKey("HMC2", null);
		// Encrypt it
		String encryptedKey = authService.encryptString(authenticationKey, connection.getVersion().getKey());

		// Set the encrypted key
		getParams()[PARAM_INDEX_SMC2_KEY] = encryptedKey;

		// Add the connection to the connection monitor
		NIMessageRouterConnectionMonitor.getConnectionMonitor().add(connection);
	
		// We have set the remote peer SMC HostName/IP, and version and port now
		// Now we want to add it to the ST/RT as a hidden node until the commit occurs
		NISecurityTableNodeEntry stEntry = st.createSecurityTableHiddenEntry(rte);
		stEntry.setCodeVersion(version);
		
		st.setResourceAction(rte.getEssServerName());
		st.setCurrentAction(3);
		
		st.commit();
		
		logger.debug_general("SETP: init - end");
	}

	/**
	 * Read the property to see if the base port is different
	 * @return
	 */
	private int getPeerSMCPort()
	{
		// When the debug file property is set, the peer port comes from debug_base_port_peer. If
		// that property is missing, parseInt throws. Otherwise the fixed port 1720 is used.
		if (System.getProperty("essni.debug.file") != null)
		{
			// In debug - port always changes
			return Integer.parseInt(System.getProperty("debug_base_port_peer"));
		}
		else
		{
			return 1720;
		}	
	}

	public NIMessageRouterAddress createHiddenEntries(NIMessageRouterAddress addr)
	{
		NIMessageRouterAddress updatedAddress = addr;
		NIRoutingTable rt = NIRoutingTable.getRoutingTable();
		
		if (NIAgentProperties.is1750CEC())
		{
			logger.debug_general("SETP: createHiddenEntries CEC - start");
			String essServerName = addr.getEssServerName();
			NIRoutingTableEntry entry = ((NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE]);
			if (entry == null)
			{
				logger.error("SETP: createHiddenEntries CEC - error: RTE="+entry);
				return null;
			}

			entry.updateTimeStamp(); // Will set the time stamp
			rt.addHidden(entry);
		}
		else
		{
			logger.debug_general("SETP: createHiddenEntries Peer SMC- start");
			hiddenRTEs = new ArrayList();
			// Get the updatable RTE
			String essServerName = addr.getEssServerName();
			NIRoutingTableEntry entry = (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC1_RTE];	
			// A peer SMC accepts hidden entries only for a message addressed by the lead SMC's
			// name. A null return tells the caller to reject the message.
			if (entry == null || !entry.getEssServerName().equals(essServerName))
			{
				logger.error("SETP: createHiddenEntries PEER SMC- error: Lead RTE="+entry);
				return null;
			}

			// Set the time stamp
			entry.updateTimeStamp();
			rt.addHiddenSMC(entry);
			
			essServerName = entry.getEssServerName();
			hiddenRTEs.add(entry);
			
			// Get all the other hidden CECs on this update
			List allCECs = (List) (getParams()[PARAM_INDEX_RT_ENTRIES]);
			for (Iterator i = allCECs.iterator(); i.hasNext();)
			{
				NIRoutingTableEntry cec = (NIRoutingTableEntry) i.next();
				cec.updateTimeStamp();
				rt.addHidden(cec);
				hiddenRTEs.add(cec);
			}

			// Update the address to represent the lead node
			
			updatedAddress = new NIMessageRouterAddress(addr.getProcessChannelID(), essServerName);
		}
		logger.debug_general("SETP: createHiddenEntries - end");
		return updatedAddress;
	}

	/**
	 * Return the peer SMC IP
	 * @return
	 */
	public InetAddress getPeerIP()
	{
		return ((NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE]).getIP();
	}
	
	/**
	 * Return the SMC peer lead RTE
	 * @return
	 */
	public NIRoutingTableEntry getPeerRTE()
	{
		return (NIRoutingTableEntry) getParams()[PARAM_INDEX_SMC2_RTE];		
	}

	/**
	 * check the remote connection (not on an SMC)
	 *   
	 * @param header - the message whose type and ID are used for the reply.
	 *                     
	 * @return the received abort transaction, otherwise null
	 */
	protected NITransaction waitCheckConnection(NIMessageHeader header) 
	{
		// An SMC does not wait here. Only a CEC answers the peer's check connection.
		if (NIAgentProperties.is1750MC())
		{
			return null;
		}

		NIRoutingTableEntry rte = getPeerRTE();
		NIStateTransaction st = new NIStateTransaction(22);
		NIMessageRouterAddress address = new NIMessageRouterAddress(10, rte.getEssServerName());
			
		try
		{
			logger.debug_general("SETP: Waiting for peer check connection");
			NITransaction recvd = (NITransaction) channel.getNIMessageRouterInputStream().readObject(30000);
			logger.debug_general("SETP: Rcvd - TR_TYPE="+recvd.getType());
			
			// An abort is handed back to the caller. Other failures set an error code and return
			// null, just like success.
			if (recvd instanceof NIAbortTransaction)
			{
				// Somthing went wrong
				return recvd;
			}
			
			if (!recvd.isAgree())	
			{
				setErrorCode(-1099632631);
				logger.error("SETP: SMC/CEC communication error - invalid transaction. TR_TYPE="+ recvd.getType());
				return null;
			}
			
			NIMessageRouterReturnStatus status = 
				channel.getNIMessageRouterOutputStream().send(address, header.getMessageType(), header.getMessageID(), st);
			logger.debug_general("SETP: Sent");
			
			if (!status.isSuccessful())
			{
				setErrorCode(-1099632631);
				logger.error("SETP: SMC/CEC communication error - send failed. STATUS=" + status.getStatus());
				return null;
			}
		} 
		catch (Exception e)
		{
			setErrorCode(-1099632631);
			logger.error("SETP: SMC/CEC communication error - exception");
			logger.throwable(e);
			return null;
		}
		
		// Mark the peer message handler thread as committed
		NIMessageHandlerThread thread = NIMessageHandlerThread.getThread(getPeerIP());
		if (thread != null)
			thread.setCommited();
		return null;
	}
}
