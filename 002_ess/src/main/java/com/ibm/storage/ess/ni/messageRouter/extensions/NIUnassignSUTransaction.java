package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.messageRouter.NIDomainGroupTable;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMessage;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.NIProcessChannelTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;

public class NIUnassignSUTransaction extends NITransaction {
	

	private static final long serialVersionUID = 1;
	
	/**
	 * Set up the parameters for everything that we are going to do during the transaction.  Nothing is
	 * done at this point, but the info has to be set for the peer at the other end.
	 * 
	 * @param domainElement - The domain element representing configuration that is to be removed.
	 */
	public NIUnassignSUTransaction(NIESSDomainElement domainElement, boolean trustedAccept) {

		setType(18);
		setCommitAll(false);
		setIgnoreAcks(trustedAccept);

		NIRoutingTableEntry hmc1RoutingEntry = NIRoutingTable.getRoutingTable().get("HMC1");
		NIRoutingTableEntry hmc2RoutingEntry = NIRoutingTable.getRoutingTable().get("HMC2");
		NIRoutingTableEntry[] nodeRoutingEntries = new NIRoutingTableEntry[2];
		nodeRoutingEntries[0] = ((NIESSDomainElementImpl) domainElement).toRoutingEntry(true);
		nodeRoutingEntries[1] = ((NIESSDomainElementImpl) domainElement).toRoutingEntry(false);
		
		setParams(new Object[] {hmc1RoutingEntry, hmc2RoutingEntry, nodeRoutingEntries[0], nodeRoutingEntries[1]});
	}
	
	
	/**
	 * The request is always accepted.
	 * 
	 * @return - true if can be accepted.
	 */
	public boolean acceptRequest() {
		return true;
	}
	
	/**
	 * Remove all references to the server and message router pairs.
	 */
	public void commit() {		
		NISecurityTable securityTable = NISecurityTable.getSecurityTable();
		
		int addressOffset = 0;
		boolean doOldUnassign = false;
		if (NIAgentProperties.is1750MC()) {
			/* On the 1750 MC the node entries start at offset 2 of the parameters.
			 */
			addressOffset = 2;
			NIRoutingTableEntry kona0Entry = (NIRoutingTableEntry) this.getParams()[2];
			doOldUnassign = this.isOldLevel(kona0Entry.getKey());
		}
		
		//Delete both routing table contents and security table entries.
		for(int i = 0; i < 2; i++) {
			NIRoutingTableEntry routingEntry = (NIRoutingTableEntry) this.getParams()[addressOffset + i];
			if (routingEntry != null) {
				if (NIAgentProperties.is1750MC() && doOldUnassign && isCoordinator()) {
					unassignOldSU(routingEntry.getEssServerName());
				}
				
				NIDomainGroupTable.getDomainGroupTable().remove(routingEntry.getDomainGroupID(),
						                                        routingEntry.getEssServerName());
				NIRoutingTable.getRoutingTable().remove(routingEntry.getKey());
				NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(routingEntry.getKey());
				securityTable.removeSecurityTableEntry(routingEntry.getKey());
			}
		}
		
		NISecurityTableNodeEntry baseSecurityTableEntry = securityTable.getBaseSecurityTableEntry();
		securityTable.setLastActionPerformed(8);
		securityTable.setCurrentAction(0);
		baseSecurityTableEntry.setState(0);
		if (NIAgentProperties.is1750CEC()) {
			/*
			 * If this is a 1750 build (then it is a CEC), unsecure the node and clear the storage plex nickname.
			 */
			securityTable.setStoragePlexNickname(null);
			baseSecurityTableEntry.setEncryptedAuthenticatedKey(null);
			baseSecurityTableEntry.getPartner().setEncryptedAuthenticatedKey(null);
			
			/*
			 * Now we are removed from the SU, we should not be secured anymore.
			 */
			baseSecurityTableEntry.setSecured(false);
			baseSecurityTableEntry.getPartner().setSecured(false);
		}
		
		/*
		 * Save the security table and routing table.
		 */
		securityTable.commit();
		this.saveRoutingTable();
		
	}

	/*
	 * Set up the current security state so that we can work in follow up transactions.
	 */
	public void init() {
		/*
		 * We really only need to set up the state in the security table incase we get cycled
		 * during a reboot.
		 */
		NISecurityTable securityTable = NISecurityTable.getSecurityTable();
		securityTable.setCurrentAction(8);
		securityTable.commit();
	}

	/*
	 * There is nothing to do here, since no permanet changes were made.
	 * 
	 * @see com.ibm.storage.ess.ni.messageRouter.utils.NITransaction#rollback()
	 */
	public void rollback() {
	}
	
	@Override
	/**
	 * This is an internal transaction.
	 */
	public boolean isHidden() {
		return true;
	}


	public NIRoutingTableEntry[] getNodes() {
		NIRoutingTableEntry[] nodes = null;
		
		String kona0Key = ((NIRoutingTableEntry) this.getParams()[2]).getKey();
		String kona1Key = ((NIRoutingTableEntry) this.getParams()[3]).getKey();
		NICodeVersion kona0CodeLevel = NISecurityTable.getSecurityTable().getSecurityTableEntry(kona0Key).getCodeVersion();
		NICodeVersion kona1CodeLevel = NISecurityTable.getSecurityTable().getSecurityTableEntry(kona1Key).getCodeVersion();
		if (kona0CodeLevel  == null || kona1CodeLevel  == null ||
			                           (!kona0CodeLevel.isOriginalVersion() && 
					                    !kona1CodeLevel.isOriginalVersion())) {

			nodes = new NIRoutingTableEntry[2];
			nodes[0] = (NIRoutingTableEntry) this.getParams()[2];
			nodes[1] = (NIRoutingTableEntry) this.getParams()[3];
		}
		
		/*
		 * If this was using one of the original build kona servers, we will just return null for the nodes.
		 */
		return nodes;
	}



	private void unassignOldSU(String kona0_ip) {
		NIMessageRouterOutputStream outputStream = NIProcessChannelTable.getProcessChannelTable().get(666).getNIMessageRouterOutputStream();
		NIMessageRouterAddress messageRouterAddress = new NIMessageRouterAddress(666, kona0_ip);
		
		try {
			NIMessageRouterMessage m = new NIMessageRouterMessage(11);
			
			NIMessageRouterReturnStatus status = outputStream.send(messageRouterAddress, 11, m);
			logger.debug_general("Send remove message to " + kona0_ip + ": " + status.getStatus());            
		} catch (Exception e) {
			logger.error("Failed to send message to " + kona0_ip);
		}		
	}
	
	private boolean isOldLevel(String essServerName) {
		boolean oldLevel = true;
		NISecurityTable table = NISecurityTable.getSecurityTable();
		NISecurityTableNodeEntry node = table.getSecurityTableEntry(essServerName);
		if (node != null && node.getCodeVersion() != null && !node.getCodeVersion().isOriginalVersion()) {
			oldLevel = false;
		}
		
		return oldLevel;
	}


public int getAction() {
	return 8;
}
	

}
