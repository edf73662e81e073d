/*
 * Changes the storage plex nickname as a commit-all, hidden transaction. The constructor stores
 * the old and new names in params. init records action 10 with the new name as the pending
 * resource action, and commit writes the name, clears the pending action and records the finished
 * action. rollback resets the current action to 0. Every step commits the security table. getNodes
 * picks target nodes from the storage facility pairs.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityPair;

import java.util.List;
import java.util.Vector;

public class NIChangeNicknameTransaction extends NITransaction {
	private static final long serialVersionUID = 1L;

	public NIChangeNicknameTransaction(String nickname) {
		super();
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();
		
		setType(27);
		setCommitAll(true);
		
		Object params[]=new Object[2];
		
		// Slot 0 keeps the previous nickname; the other methods shown only read slot 1.
		params[0]=securityTable.getStoragePlexNickname();
		params[1]=nickname;
		
		setParams(params);
	}
	
	public boolean acceptRequest() {
		return true;
	}
	
	public void commit() {
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();
				
		//change nickname
		securityTable.setStoragePlexNickname((String)getParams()[1]);
		securityTable.setResourceAction(null);
		
		
		// A non-coordinator MC records 10, the same value getAction returns. Every other side
		// records 11.
		if(NIAgentProperties.is1750MC() && !isCoordinator())
			securityTable.setLastActionPerformed(10);
		else
			securityTable.setLastActionPerformed(11);
		
		// Resets the base entry's state to 0 before the table is committed.
		securityTable.getBaseSecurityTableEntry().setState(0);
		securityTable.commit();
		
		logger.debug_general("Committed new nickname "+(String)getParams()[1]);
	}
	
	public void init() throws NITransactionException {
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();

		securityTable.setCurrentAction(10);
		securityTable.setResourceAction((String)getParams()[1]);

		securityTable.commit();
	}
	
	public void rollback() {
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();
		
		securityTable.setCurrentAction(0);
		securityTable.setResourceAction(null);

		securityTable.commit();
	}
	
	public boolean isHidden() {
		return true;
	}
	
	//Collects the routing entries of all storage facility nodes that run a non-original code version
	public NIRoutingTableEntry[] getNodes() {
		NIRoutingTableEntry pair[]=null;
		
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();

		Vector v=new Vector();
		
		List entries=securityTable.getAllStorageFacilityPairs();
		
		for(int w=0; w<entries.size(); w++) {
			NISecurityTableStorageFacilityPair pair1=(NISecurityTableStorageFacilityPair)entries.get(w);
			
			NISecurityTableStorageFacilityEntry couple[]=pair1.getStorageFacilityEntryPairArray();
			
			// Each pair yields two node entries, and each is checked separately.
			for(int i=0; i<2; i++) {
				NISecurityTableNodeEntry entry=couple[i];
				
				NIRoutingTableEntry rtEntry=NIRoutingTable.getRoutingTable().get(entry.getNodeName());
				
				NICodeVersion version=entry.getCodeVersion();
				
				// Nodes with no version or the original version are skipped. For example, a pair
				// with one original node contributes one routing entry.
				if(version!=null && !version.isOriginalVersion()) {
					v.add(rtEntry);
				}
			}
		}
		
		// If every node is skipped, the result is an empty array rather than null.
		pair=(NIRoutingTableEntry[]) v.toArray(new NIRoutingTableEntry[0]);

		return pair;
	}
	
	/**
	 * Returns this same transaction whatever version is requested.
	 */
	public NITransaction getRequest(int version) {
		NITransaction tran=this;
		
		return tran;
	}
	
	public int getAction() {
		return 10;
	}
	
}
