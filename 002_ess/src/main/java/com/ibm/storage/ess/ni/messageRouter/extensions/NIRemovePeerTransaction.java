package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.messageRouter.NIDomainGroupTable;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterEstablishConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableFile;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityPair;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class NIRemovePeerTransaction extends NITransaction {
	private static final long serialVersionUID = 1;

	public NIRemovePeerTransaction(NIPeerConfigurationElement ce, boolean idleAck) {
		NIRoutingTableEntry hmc1 = NIRoutingTable.getRoutingTable().get("HMC1");
		NIRoutingTableEntry hmc2 = NIRoutingTable.getRoutingTable().get("HMC2");
		// Single parameter: the routing entry of the MC being removed. It stays null when the IP
		// matches neither MC, and init reports that.
		Object[] param = new Object[1];
		
		setType(20);
		setCommitAll(true);
		setIgnoreAcks(idleAck);
		
		// This assumes both HMC1 and HMC2 exist in the routing table; a missing entry throws here.
		if (ce.getPrimaryNodeIP().equals(hmc1.getPrimaryIP())) {
			param[0] = hmc1;
		} else if (ce.getPrimaryNodeIP().equals(hmc2.getPrimaryIP())) {
			param[0] = hmc2;
		} else {
			logger.error("IP does not match any MC entries.");
		}
		
		setParams(param);
	}
	
	@Override
	public void init() {
		if (getParams()[0] == null) {
			logger.error("Params not set. Invalid IP.");
			// Marks the transaction failed when the constructor could not match the peer IP.
			setErrorCode(-1099694077);
		}
	}
	
	/**
	 * Will commit and request to all queue up data. Decides what to remove then
	 * modifies the routing table and domain group table. 
	 */
	@Override
	public void commit() {
		NISecurityTable table = NISecurityTable.getSecurityTable();
		NIRoutingTableEntry rtE = (NIRoutingTableEntry)getParams()[0];  
		boolean isHmc1 = false;
		
		//Check whether HMC1 is the one being removed.
		if (rtE.getEssServerName().equals("HMC1")) {
			isHmc1 = true;
		} 
		
		logger.debug_general("RPT: Starting Commit - rem HMC1? = " + isHmc1);
		
		//If this application is on a remote node. Then simply remove the end that was not deleted. EG: We are HMC2, we want to remove
		// HMC2, just modify HMC1 to log it removed. 
		String essServerName;
		// On a CEC node, only the named MC entry is dropped. Removing HMC1 also renames HMC2 to
		// HMC1.
		if (NIAgentProperties.is1750CEC()) {
			if (isHmc1) {
				logger.debug_general("RPT: Remove HMC1 Entry");
				removeHMC1();
			} else {
				logger.debug_general("RPT: Remove HMC2 Entry");
				removeHMC2();
			}
		} else {
			//We are the MC removing. 
			essServerName = NIMessageRouterMetaData.getEssServerName();
			boolean amHMC1 = essServerName.equals("HMC1");
			// True when the MC being removed is this server, whether HMC1 or HMC2.
			boolean amRemoving = (amHMC1 && isHmc1) || (!amHMC1 && !isHmc1);
			logger.debug_general("RPT: Remove me = " + amRemoving + " isHMC1 = " + amHMC1);
			
			//We need to re-initialize all of the tables.
			if (amRemoving) {
				// The removed MC rebuilds its tables from the routing file, since it can no longer
				// exchange messages with the peer set.
				reinitializetables();
				//Can not use the messages once we have removed ourselves. 
			} else {
				logger.debug_general("RPT: Commiting changes.");
				if (isHmc1) {
					removeHMC1();
					//The name of this server will change. 
					NIMessageRouterMetaData.setEssServerName("HMC1");
				} else {
					removeHMC2();
				}
			}
		}
		
		// Order matters: save the routing table, then commit the security table, then mark nodes
		// so the monitor renegotiates against the saved state.
		saveRoutingTable();
		table.commit();
		markOldNodes();
	}
	
	@Override
	public void rollback() {
		logger.debug_general("RPT: Rolling back.");
	}
	
	@Override
	public boolean isHidden() {
		return true;
	}
	@Override
	/**
	 * Grab all of the nodes so we can keep processing. We will need to do this for all of the
	 * nodes in the storage facilities. Just use them we are checking for.
	 */
	public NIRoutingTableEntry[] getNodes() {
		NISecurityTableStorageFacilityEntry ky0;
		NISecurityTableStorageFacilityEntry ky1;
		NISecurityTableStorageFacilityEntry[] table;
		
		Object key = null;
		ListIterator<NISecurityTableStorageFacilityPair> kIt;

		NIRoutingTableEntry nRt;
		NISecurityTable sTbl = NISecurityTable.getSecurityTable();        
		List<NISecurityTableStorageFacilityPair> ssl = sTbl.getAllStorageFacilityPairs();        
		
		kIt = ssl.listIterator(0);
		table = new NISecurityTableStorageFacilityEntry[2];
		
		logger.debug_general("RPT: Found SF pairs : " + ssl.size());
		
		//Need to double the size as each storage facility consist of 2 devices. 
		NIRoutingTableEntry[] nodes = new NIRoutingTableEntry[ssl.size() * 2]; 
		
		//Add all of the secondary nodes. Note that we will want to filter out if its a disruptive
		// upgrade that we want the HMC to come down.
		for (int i = 0; kIt.hasNext(); i += 2) {
			key = kIt.next();

			//The key will have 2 elements, pull both out. Some may not exist. 
			ky0 = ((NISecurityTableStorageFacilityPair) key).getStorageFacilityEntryPairArray()[0];
			
			if (ky0 != null) {
				NICodeVersion codeVersion = ky0.getCodeVersion();
				
				// Unlike the password change, a node with no code version is still included.
				if (codeVersion != null && !codeVersion.isOriginalVersion() || codeVersion == null) {
					logger.debug_general("RPT: k0-Adding " + ky0.getNodeName());
					nRt = NIRoutingTable.getRoutingTable().get(ky0.getNodeName());
					
					nodes[i] = nRt;
				} 
			}

			ky1 = ((NISecurityTableStorageFacilityPair) key).getStorageFacilityEntryPairArray()[1];
			
			if (ky1 != null) {
				NICodeVersion codeVersion = ky1.getCodeVersion();
				
				if (codeVersion != null && !codeVersion.isOriginalVersion() || codeVersion == null) {
					logger.debug_general("RPT: k1-Adding " + ky1.getNodeName());
	
					nRt = NIRoutingTable.getRoutingTable().get(ky1.getNodeName());
					nodes[i+1] = nRt;
				}
			}
		}
		return nodes;
	}
	
	@Override
	public boolean acceptRequest() {
		NIRoutingTableEntry rtE = (NIRoutingTableEntry)getParams()[0]; 
		// Stores the name of the MC being removed as the pending resource action.
		NISecurityTable.getSecurityTable().setResourceAction(rtE.getEssServerName());
		NISecurityTable.getSecurityTable().commit();
		return true;
	}
	@Override
	public int getAction() {
		return 4;
	}
	
	/**
	 * private method to reinitialize the core data structures, the better way would
	 * be to slowly modify the data structures, however the risk of being left behind
	 * with an invalid value is high. The drawback is that it is slower. 
	 */
	private void reinitializetables() {
		logger.debug_general("RPT: Entering reinitializetables");
		
		NIRoutingTableEntry nRt;
		NIRoutingTable table = NIRoutingTable.getRoutingTable();
		
		// The iterator is taken before clear(). This relies on it still producing the old entries
		// so their monitors can be stopped.
		Iterator<NIRoutingTableEntry> it = table.iterator();
		table.clear();
		NIDomainGroupTable.getDomainGroupTable().clear();
		
		while(it.hasNext()) {
			nRt = it.next();
			NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(nRt.getEssServerName());
			NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(nRt.getEssServerName());
		}
		
		NIRoutingTableFile rtFile = new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
		// Rebuilds the routing information from the stored routing file.
		rtFile.reinitializeRoutingInformation();

		//Resync security table to have esskeys, etc.
		syncSecurityTable();
	}
	
	/**
	 * removeHMC2
	 * 
	 * Removes HMC2 from the routing, security and domain group tables and stops its connections. 
	 */
	private void removeHMC2() {
		logger.debug_general("RPT: Remove HMC2 Entry");

		NIRoutingTable table = NIRoutingTable.getRoutingTable();

		//Remove from policy and routing table. 
		table.remove("HMC2");
		NISecurityTable.getSecurityTable().removeSecurityTableEntry("HMC2");
		NIDomainGroupTable.getDomainGroupTable().remove("HMC","HMC2");
		
		NIMessageRouterConnectionMonitor.getConnectionMonitor().remove("HMC2");
		NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop("HMC2");
	}
	
	/**
	 * removeHMC1
	 * 
	 * Removes HMC1 from the list and moves HMC2 to HMC1. This is a renaming and then a move of all
	 * items in the routing table and policy table. If this is successful we have some swapping to 
	 * do if we exist. 
	 */
	private void removeHMC1() {
		NIRoutingTableEntry nRt;
		
		NIRoutingTable table = NIRoutingTable.getRoutingTable();
		NISecurityTable sTable = NISecurityTable.getSecurityTable();
		NIDomainGroupTable dgTable = NIDomainGroupTable.getDomainGroupTable();
		NIMessageRouterConnectionMonitor cm = NIMessageRouterConnectionMonitor.getConnectionMonitor();
		
		logger.debug_general("RPT: Remove HMC1 Entry");
		//Remove the entry for HMC1. 
		table.remove("HMC1");
		sTable.removeSecurityTableEntry("HMC1");
		NIMessageRouterConnectionMonitor.getConnectionMonitor().remove("HMC1");
		NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop("HMC1");
		
		logger.debug_general("RPT: Rename HMC2 to HMC1");
		//We want to take HMC2 and move it to HMC1 -- basic rename. 
		dgTable.remove("HMC","HMC2");
		// The HMC2 entry must exist here; its routing entry and security data are reused under the
		// HMC1 name.
		nRt = table.remove("HMC2");
		
		// Security data is removed and re-created, not renamed in place, so it is stored under the
		// new key HMC1.
		NISecurityTableNodeData nodeData = sTable.removeSecurityTableEntry("HMC2").getNodeData();
		nodeData.setNodeName("HMC1");
		nodeData.setNickname("HMC1");
		NISecurityTableNodeEntry sNe = sTable.createSecurityTableEntry(nodeData);

		//Modify the name
		nRt.setEssServerName("HMC1");

		//On the MC, point the base entry to the old HMC2 entry. 
		if (NIAgentProperties.is1750MC()) {
		    // On the MC, the renamed entry becomes the base entry, because this server was HMC2
		    // and is now HMC1.
		    sTable.setBaseSecurityTableEntry(sNe);
		} 
		
		// Re-added only after the rename so the entry is stored under HMC1.
		table.add(nRt);
		
		// Moves the existing connection state over rather than stopping it.
		cm.changeName("HMC2", "HMC1");
	}
	
	private void syncSecurityTable() {
		logger.debug_general("RPT: Resync security table.");
		NISecurityTable.getSecurityTable().resyncSecurityTable();
		logger.debug_general("RPT: Leaving reinitializetables");
	}
	
	/**
	 * Marks the nodes as old, so the connection monitor knows to renegotiate the peer set. 
	 */
	
	private void markOldNodes() {
		logger.debug_general("RPT: marking all nodes");
		Iterator <NIRoutingTableEntry> it = NIRoutingTable.getRoutingTable().iterator();
		NIRoutingTableEntry nRt;
		
		//Basic mark-it.
		while (it.hasNext()) {
			nRt = it.next();
			nRt.updateNeeded();
		}
	}
}
