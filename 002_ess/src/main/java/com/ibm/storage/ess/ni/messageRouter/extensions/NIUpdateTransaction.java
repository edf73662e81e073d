/*
 * Builds, checks and applies an update that hands out encrypted authentication keys for both nodes
 * of a named CEC. The constructor packs HMC1/HMC2 routing entries, the two node routing entries
 * (cecName + "0" and cecName + "1"), the HMC keys, newly encrypted node keys and the storage plex
 * nickname into a nine-slot parameter array. acceptRequest checks that array on the receiving
 * side, and commit writes keys and secured flags into the shared security table singleton and
 * commits it. Every method reads the array by fixed slot numbers, so they must all agree on its
 * layout.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIAuthenticationService;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;

public class NIUpdateTransaction extends NITransaction {


	private static final long serialVersionUID = 1L;

	public NIUpdateTransaction(String cecName) {
		
		logger.debug_general("UPD: Starting");
		
		setType(28);
		setCommitAll(false);
		
		/* 
		 * A update allows the OC to update all nodes on the peer CEC at the same
		 * time.
		 */
		NIRoutingTableEntry hmc1RoutingEntry = NIRoutingTable.getRoutingTable().get("HMC1");
		NIRoutingTableEntry hmc2RoutingEntry = NIRoutingTable.getRoutingTable().get("HMC2");
		NIRoutingTableEntry[] nodeRoutingEntries = new NIRoutingTableEntry[2];
		nodeRoutingEntries[0] = NIRoutingTable.getRoutingTable().get(cecName + "0");
		nodeRoutingEntries[1] = NIRoutingTable.getRoutingTable().get(cecName + "1");
		
		NISecurityTable securityTable = NISecurityTable.getSecurityTable();
		NISecurityTableNodeEntry hmc1SecurityTableEntry = securityTable.getSecurityTableEntry("HMC1");
		NISecurityTableNodeEntry hmc2SecurityTableEntry = securityTable.getSecurityTableEntry("HMC2");
		NISecurityTableNodeEntry kona0SecurityTableEntry = securityTable.getSecurityTableEntry(cecName + "0");
		NISecurityTableNodeEntry kona1SecurityTableEntry = securityTable.getSecurityTableEntry(cecName + "1");
		
		// Slot layout: 0 and 1 are the HMC routing entries, 2 and 3 the node routing entries, 4
		// and 5 the HMC keys, 6 and 7 the encrypted node keys, 8 the storage plex nickname.
		Object[] objects = new Object[9]; 
		objects[0] = hmc1RoutingEntry;
		objects[1] = hmc2RoutingEntry;
		objects[2] = nodeRoutingEntries[0];
		objects[3] = nodeRoutingEntries[1];
		objects[4] = hmc1SecurityTableEntry.getEncryptedAuthenticatedKey();
		// When there is no HMC2 security entry, slot 5 stays null, and commit on the CEC then
		// marks the HMC2 entry as not secured.
		if (hmc2SecurityTableEntry != null) {
			objects[5] = hmc2SecurityTableEntry.getEncryptedAuthenticatedKey();
		}
		NIAuthenticationService authenticationService = NIAuthenticationService.getInstance();
		
		// Each node key is made from that node's server name and then encrypted with the key of
		// that node's code version, so both node security entries must exist when the transaction
		// is built.
		String kona0_key = authenticationService.createAuthenticationKey(nodeRoutingEntries[0].getEssServerName(), null);
		String kona1_key = authenticationService.createAuthenticationKey(nodeRoutingEntries[1].getEssServerName(), null);
		objects[6] = authenticationService.encryptString(kona0_key, kona0SecurityTableEntry.getCodeVersion().getKey());
		objects[7] = authenticationService.encryptString(kona1_key, kona1SecurityTableEntry.getCodeVersion().getKey());
		objects[8] = securityTable.getStoragePlexNickname();
		
		setParams(objects);
	}

	public boolean acceptRequest() {
		
		logger.debug_general("UPD: Verifying parameter to accept");
		boolean acceptRequest = false;
		NISecurityTable securityTable = NISecurityTable.getSecurityTable();
		NIAuthenticationService authenticationService = NIAuthenticationService.getInstance();
		
		try {
			/*
			 * On the CEC the key for this node is authenticated before the update is accepted.
			 */
			if (NIAgentProperties.is1750CEC()) {

				/* 
				 * If we are on KONA0, we care about the data on KONA0 (param[6]).
				 * If we are on KONA1, we care about the data on KONA1 (param[7]).
				 */
				int authKeyField = 7;
				// For example, a local server name ending in "0" reads slot 6; any other name
				// keeps slot 7.
				if (NIMessageRouterMetaData.getEssServerName().endsWith("0")) {
					authKeyField = 6;
				}
				String encrypted_hmc_key = (String) this.getParams()[authKeyField];
				// A missing key and an already secured local node are both refused with the same
				// error code, before any authentication is tried.
				if (encrypted_hmc_key == null || securityTable.getBaseSecurityTableEntry().isSecured()) {
					/* No key was sent for this node, or this node is already secured.
					 */
					logger.warning("UPD: No update - -1099632624");
					setErrorCode(-1099632624);
					return false;
				}
				
				if (encrypted_hmc_key != null) {
					// Status 0 accepts; 1, 3 and 15 each map to their own error code, and any
					// other non-zero status reuses the code for 1. The code for 15 is the one
					// getErrorData reports on.
					int stat = authenticationService.authenticateKey(encrypted_hmc_key);
					logger.warning("UPD: Checking key - " + stat);
					if (stat != 0) {
						/* Any authentication result other than success rejects the request.
						 */
						switch (stat) {
							case 1:
								setErrorCode(-1099632621);
								return false;
							case 3:
								setErrorCode(-1099632622);
								return false;
							case 15:
								setErrorCode(-1099632625);
								return false;
							default:
								setErrorCode(-1099632621);
								return false;
						}
					}
				}
				
				logger.debug_general("UPD: Non secure kona - accepting.");
				acceptRequest = true;
			} else {
				// Off the CEC, only the node 0 entry in slot 2 is checked: a missing entry or an
				// already secured node 0 is refused with the same error code the CEC uses for a
				// secured node.
				NIRoutingTableEntry kona0RoutingEntry = (NIRoutingTableEntry) this.getParams()[2];
				if (kona0RoutingEntry == null) {
					logger.debug_general("UPD: Bad data");
					this.setErrorCode(-1099632624);
					return false;
				}
				
				NISecurityTableNodeEntry kona0SecurityTableEntry = securityTable.getSecurityTableEntry(kona0RoutingEntry.getEssServerName());
				if (kona0SecurityTableEntry != null && kona0SecurityTableEntry.isSecured()) {
					/* If we are already secured, we fail the transaction.
					 */
					logger.debug_general("UPD: We probably already updated");
					setErrorCode(-1099632624);
					return false;
				}
				
				logger.warning("UPD: Peer SMC accepting.");
				acceptRequest = true;
			}
			
			if(acceptRequest)
				logger.debug_general("UPD: Accepting assign");
		} catch (Exception e) {
			logger.warning("Exception during accept.");
			logger.throwable(e);
			acceptRequest = false;
		}
			
		return acceptRequest;
	}

	public void commit() {
		
		logger.warning("UPD: Committing");
		NISecurityTable securityTable = NISecurityTable.getSecurityTable();
		NISecurityTableNodeEntry baseSecurityTableEntry = securityTable.getBaseSecurityTableEntry();
		
		/* On the 1750 MC the kona entries start at offset 2 of the parameters.
		 */
		int kona0_offset = 2;
		// On the CEC the local node gives its partner the other node's key: a node name ending in
		// "0" gives the partner slot 7 and takes slot 6 for itself only when that slot is present,
		// and the reverse for other names. Setting the offset to 0 makes the two blocks below work
		// on the HMC entries in slots 0 and 1.
		if (!NIAgentProperties.is1750MC()) {
			/* Update the peer node information so that we are completely secure.
			 */
			logger.debug_general("UPD: Saving security info.");
			kona0_offset = 0;
			if (baseSecurityTableEntry.getNodeName().endsWith("0")) {
				baseSecurityTableEntry.getPartner().setEncryptedAuthenticatedKey((String) this.getParams()[7]);
				baseSecurityTableEntry.getPartner().setSecured(true);
			
				/*
				 * The base kona may not have already been secured.
				 */
				if (this.getParams()[6] != null) {
					baseSecurityTableEntry.setEncryptedAuthenticatedKey((String) this.getParams()[6]);
					baseSecurityTableEntry.setSecured(true);
				}
			} else {
				baseSecurityTableEntry.getPartner().setEncryptedAuthenticatedKey((String) this.getParams()[6]);
				baseSecurityTableEntry.getPartner().setSecured(true);
			
				/*
				 * The base kona may not have already been secured.
				 */
				if (this.getParams()[7] != null) {
					baseSecurityTableEntry.setEncryptedAuthenticatedKey((String) this.getParams()[7]);
					baseSecurityTableEntry.setSecured(true);
				}
			}
		}
		
		// With offset 2 (the MC) this is node 0, keyed from slot 6; with offset 0 it is the HMC1
		// entry, keyed from slot 4. In both cases the secured flag is true only when the key is
		// non-null.
		NIRoutingTableEntry kona0RoutingTableEntry = (NIRoutingTableEntry) this.getParams()[kona0_offset];
		if (kona0RoutingTableEntry != null) {
			logger.debug_general("UPD: Entry 0 = " + kona0RoutingTableEntry.getEssServerName());
			NISecurityTableNodeEntry kona0SecurityTableEntry = securityTable.getSecurityTableEntry(kona0RoutingTableEntry.getEssServerName());
			
			if (NIAgentProperties.is1750MC()) {
				kona0SecurityTableEntry.setEncryptedAuthenticatedKey((String) this.getParams()[6]);
				kona0SecurityTableEntry.setSecured((String) this.getParams()[6] != null);
			} else {
				boolean secured = ((String) getParams()[4] != null);
				kona0SecurityTableEntry.setEncryptedAuthenticatedKey((String) this.getParams()[4]);
				kona0SecurityTableEntry.setSecured(secured);
				logger.debug_general("UPD: Securing " + kona0RoutingTableEntry.getEssServerName());
			}
		}
		
		// Same rule for the second entry: node 1 with slot 7 on the MC, or the HMC2 entry with
		// slot 5 elsewhere; a null entry skips the block.
		NIRoutingTableEntry kona1RoutingTableEntry = (NIRoutingTableEntry) this.getParams()[kona0_offset + 1];
		if (kona1RoutingTableEntry != null) {
			logger.debug_general("UPD: Entry 1 = " + kona1RoutingTableEntry.getEssServerName());
			NISecurityTableNodeEntry kona1SecurityTableEntry = securityTable.getSecurityTableEntry(kona1RoutingTableEntry.getEssServerName());
			
			if (NIAgentProperties.is1750MC()) {
				kona1SecurityTableEntry.setEncryptedAuthenticatedKey((String) this.getParams()[7]);
				kona1SecurityTableEntry.setSecured((String) this.getParams()[7] != null);
			} else {
				boolean secured = ((String) getParams()[5] != null);
				kona1SecurityTableEntry.setEncryptedAuthenticatedKey((String) this.getParams()[5]);
				kona1SecurityTableEntry.setSecured(secured);
				logger.debug_general("UPD: Securing " + kona1RoutingTableEntry.getEssServerName());
			}
		}
		
		securityTable.setResourceAction(null);
		// Records the same action value that getAction returns.
		securityTable.setLastActionPerformed(17);
		
		/* Save the storage plex nickname in the security table on the CEC.
		 */
		if (NIAgentProperties.is1750CEC()) {
			// Only the CEC stores the nickname from slot 8.
			securityTable.setStoragePlexNickname((String) this.getParams()[8]);
		}
		baseSecurityTableEntry.setState(0);
		
		// Called last so that every entry change made above is taken in by the single commit.
		securityTable.commit();
		
		
	}

	/**
	 * Nothing is set up before commit, so the security table is untouched until commit runs.
	 */
	public void init() throws NITransactionException {
		
	}

	public void rollback() {
		
	}

	public int getAction() {
		return 17;
	}

	public boolean isHidden() {
		/* This is a internal transaction. */
		return true;
	}


	/**
	 * Always returns slots 2 and 3 as given, with no code-version check; either one may be null if
	 * the routing table had no entry for that name when the transaction was built.
	 */
	public NIRoutingTableEntry[] getNodes() {
		NIRoutingTableEntry[] nodes = null;
		
		nodes = new NIRoutingTableEntry[2];
		nodes[0] = (NIRoutingTableEntry) this.getParams()[2];
		nodes[1] = (NIRoutingTableEntry) this.getParams()[3];
		
		return nodes;
	}


	/**
	 * Returns null for every other error code; for -1099632625 (authentication status 15) it
	 * returns both node entries and slot 4, the HMC1 key.
	 */
	@Override
	/**
	 * Returns the node entries and the first manager key for error code -1099632625.
	 */
	public Object[] getErrorData() {
		Object[] errorData = null;
		
		if (getErrorCode() == -1099632625) {
			errorData = new Object[3];
			errorData[0] = this.getParams()[2];
			errorData[1] = this.getParams()[3];
			errorData[2] = this.getParams()[4];
		}
		
		return errorData;
	}
}
