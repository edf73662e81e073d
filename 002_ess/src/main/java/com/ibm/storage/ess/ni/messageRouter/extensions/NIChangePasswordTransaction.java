package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIAuthenticationService;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityPair;

import java.util.List;

public class NIChangePasswordTransaction extends NITransaction {

	private static final long serialVersionUID = 1;
	/**
	 * The first two parameter slots hold HMC1 and HMC2; storage facility slots start at this
	 * index.
	 */
	private static final int KONA_PARAM = 2;
	
	public NIChangePasswordTransaction(String password) {
		NISecurityTable table = NISecurityTable.getSecurityTable();
		NIAuthenticationService auth = NIAuthenticationService.getInstance();
		NIRoutingTableEntry entry; 
		Object[] hmcData;
		NISecurityTableStorageFacilityEntry[] pairData;
		NISecurityTableNodeEntry locEntry; 
		Object[] kData;
		Object[] keyData;
		
		//The parent class MUST be configured first. 
		setType(26);
		setCommitAll(true);
		
		//In order to work correctly. All of the values need to be encrypted using the Peer's
		// public key. That means the authenticated key will need to be recreated and then re-encrypted
		// using the appropriate public key. The MC will have 2 entries as well all of the respective
		// k0 / k1s need to be set as well. This will be done when adding the params onto the request. 
		
		//Private values may not be re-used for capacity, we need to create space for all of
		// these objects on every pass. We can track the ip / ess name in the body of each object
		// as the lower levels will always identify the object before the private information. 
		
		//For the k0 / k1s, we will assume that we need an object for each place, but that is not necessarily the case. 
		List<NISecurityTableStorageFacilityPair> pairs = table.getAllStorageFacilityPairs();
		
		//Reserve 2 for the MCs and number of S/F pairs for the Ks. 
		int paramSize = KONA_PARAM;
		// Two slots per pair, one for each node. For example, 3 pairs give 2 + 6 = 8 slots.
		paramSize += (pairs.size() * 2);

		// Only logs; an odd pair count still builds the parameter array.
		if((pairs.size() % 2) != 0) {
			logger.error("Parameter size should be an even number");
		}
		
		Object[] data = new Object[paramSize];
		
		//Preset the MC list
		for(int i = 0; i < 2; i++) {
			entry = NIRoutingTable.getRoutingTable().get("HMC" + (i+1));
			
			if (entry != null) {
				NISecurityTableNodeEntry nodeData = table.getSecurityTableEntry(entry.getEssServerName());

				// Layout is routing entry, current encrypted key, new encrypted key. Commit reads
				// index 0 and index 2.
				hmcData = new Object[3];
				hmcData[0] = entry;
				hmcData[1] = nodeData.getEncryptedAuthenticatedKey();
				
				//Create a new encrypted value for the MC. 
				hmcData[2] = auth.encryptString(auth.createAuthenticationKey(entry.getEssServerName(), password)
						, nodeData.getPublicKey());
				
				data[i] = hmcData;
				
				// When this server is the MC being updated, its own new key is kept as the pending
				// resource action until commit clears it.
				if (NIMessageRouterMetaData.isNodeThisServer(entry)) {
					table.setResourceAction((String)hmcData[2]);
				}
			} else {
				data[i] = null;
			}
		}
		
		for(int i = 0; i < pairs.size(); i++) {
			pairData = pairs.get(i).getStorageFacilityEntryPairArray();
			Object[] firstKData = null;
			
			for(int j = 0; j < 2; j++) {
				locEntry = pairData[j];
				
				if (locEntry == null) {
					logger.error("Unexpected null entry " + j);
					// Slot index is KONA_PARAM + 2*i + j. For example, pair 1, node 0 lands in
					// slot 4.
					data[KONA_PARAM + (2*i) + j] = null;
				} else {
					entry = NIRoutingTable.getRoutingTable().get(locEntry.getNodeName());
					
					// Nodes with no code version or the original version get a null slot and are
					// left out of the password change.
					if (locEntry.getCodeVersion() != null && !locEntry.getCodeVersion().isOriginalVersion()) {
						// kData layout: own key data, partner's key data, HMC1 data, HMC2 data.
						// Each slot becomes the params of one remote transaction.
						kData = new Object[4];
						keyData = new Object[3];
						keyData[0] = entry;
						keyData[1] = locEntry.getEncryptedAuthenticatedKey();
						keyData[2] = auth.encryptString(auth.createAuthenticationKey(entry.getEssServerName(), password), 
								locEntry.getCodeVersion().getKey()); 
	
						kData[0] = keyData;
						//Link the two entries of the pair to each other.
						if (j == 0){
							firstKData = kData; 
						}else if (firstKData != null) {
							// Linked only when node 0 of the pair took the same branch. If node 0 was
							// null or on the original version, firstKData is still null and no link is made.
							firstKData[1] = kData[0]; 
							kData[1] = firstKData[0];
						}
						kData[2] = data[0]; 
						kData[3] = data[1];
	
						// The logged index differs from the slot actually used whenever i > 0.
						logger.debug_general("Adding to " + (KONA_PARAM +i+j));
						data[KONA_PARAM + (2*i) + j] = kData;
					} else {
						logger.debug_general("Adding null to " + (KONA_PARAM +i+j));
						data[KONA_PARAM + (2*i) + j] = null;
					}
				}
			}
		}
		
		setParams(data);
		// Saves the resource action set above for this server's own MC entry.
		table.commit();
	}
	
	@Override
	public boolean acceptRequest() {
		return true;
	}
	
	@Override
	public void commit() {
		NISecurityTable table = NISecurityTable.getSecurityTable();
		Object[] data;
		Object[] params = getParams();
		
		//Set the MC's encrypted authenticated key
		for(int i = 0; i < 2; i++) {
			if (params[i] != null) {
				data = (Object[])params[i];
				if (data != null) {
					// Index 0 is the routing entry and index 2 the new key, as built in the
					// constructor.
					NISecurityTableNodeEntry entry = table.getSecurityTableEntry(((NIRoutingTableEntry)data[0]).getEssServerName());
					entry.setEncryptedAuthenticatedKey((String)data[2]);
					entry.setSecured(true);
				}
			}
		}
		//Set the esskey entries. 
		for(int i = KONA_PARAM; i < params.length; i++) {
			if (params[i] != null) {
				data = (Object[])params[i];
				if (data != null) {
					// Only the node's own key data at kData[0] is applied; the linked partner
					// entry has its own slot.
					Object[] firstKey = ((Object[]) data[0]);
					NISecurityTableNodeEntry entry = table.getSecurityTableEntry(((NIRoutingTableEntry)firstKey[0]).getEssServerName());
					entry.setEncryptedAuthenticatedKey((String)firstKey[2]);
					entry.setSecured(true);
				}
			}
		}
		
		//Now that all keys have been set and all auth data has been set. Set the lastAction to Password Changed. 
		// then reset the current auth data. 
		table.setResourceAction(null);
		table.setLastActionPerformed(11);
		
		table.getBaseSecurityTableEntry().setState(0);
		
		NIAuthenticationService.getInstance().resetPassword();
		table.commit();
	}
	
	@Override
	public void init() throws NITransactionException {
		//Nothing
	}
	
	@Override
	public void rollback() {
		//Nothing
	}
	@Override
	public boolean isHidden() {
		return true;
	}
	@Override
	public NIRoutingTableEntry[] getNodes() {
		Object[] parameters = getParams();
		NIRoutingTableEntry[] nodes;
		Object[] firstKey; 
		
		// Result has one element per storage facility slot. Null slots stay null in the array.
		if (parameters.length > KONA_PARAM) {
			nodes = new NIRoutingTableEntry[parameters.length-KONA_PARAM];
		} else {
			nodes = new NIRoutingTableEntry[0];
		}
		
		for (int i = KONA_PARAM; i < parameters.length; i++) {
			if (parameters[i] != null) {
				firstKey = (Object[])((Object[])parameters[i])[0];
				nodes[i-KONA_PARAM] = (NIRoutingTableEntry) firstKey[0];
			}
		}
		
		logger.debug_general("Getting nodes - " + nodes.length);
		return nodes;
	}
	@Override
	public int getAction() {
		return 2;
	}
	@Override
	public NITransaction getRequest(int i) {
		// Index i is relative to the first storage facility slot, matching the node order returned
		// by getNodes.
		return new NIChangePasswordRemoteTransaction((Object[])getParams()[KONA_PARAM+i]);
	}
}
