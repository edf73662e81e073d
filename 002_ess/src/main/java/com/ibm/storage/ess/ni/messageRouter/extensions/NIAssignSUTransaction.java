/*
 * Assigns an SU's two nodes to the HMC1/HMC2 routing entries as a hidden transaction, exchanging
 * keys between them. The constructor fills a nine-slot params array: slots 0–1 hold the HMC
 * routing entries, 2–3 the SU node entries, 4–5 the HMC keys, 6–7 node keys that init generates,
 * and 8 the plex nickname. init registers the node entries as hidden, connects to both nodes and
 * creates hidden security entries. acceptRequest checks keys and creates hidden entries for the
 * other side. commit makes the entries visible and permanent, and rollback removes them. On the MC
 * side these methods read slots 2–3; on other sides they read slots 0–1.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.messageRouter.NIDomainGroupTable;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnection;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterEstablishConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIAuthenticationService;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;

public class NIAssignSUTransaction extends NITransaction {
	private static final long serialVersionUID = 1L;
	
	/**
	 * When true, acceptRequest no longer rejects for a good password (result 5) or for stored HMC
	 * keys that differ from slots 4 and 5.
	 */
	private boolean force=false;
	
	public NIAssignSUTransaction(NIESSDomainElement instance, boolean isForce) {
		super();
		
		logger.debug_general("ASU: Starting");
		
		force=isForce;
		
		// Because commit-all is false, the transaction targets the node list from getNodes rather
		// than every node.
		setType(17);
		setCommitAll(false);
		
		// The HMC entries are looked up under the fixed keys HMC1 and HMC2. Later steps check
		// slots 0 and 1 for null before using them.
		NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get("HMC1");
		NIRoutingTableEntry entry2 = NIRoutingTable.getRoutingTable().get("HMC2");
		
		NIRoutingTableEntry pair[] = new NIRoutingTableEntry[2];
		// The true and false variants give the SU's two node entries. init connects to exactly
		// these two.
		pair[0] = ((NIESSDomainElementImpl) instance).toRoutingEntry(true);
		pair[1] = ((NIESSDomainElementImpl) instance).toRoutingEntry(false);

		NISecurityTable securityTable=NISecurityTable.getSecurityTable();
		NISecurityTableNodeEntry steHMC1=securityTable.getSecurityTableEntry("HMC1");
		NISecurityTableNodeEntry steHMC2=securityTable.getSecurityTableEntry("HMC2");
		
		Object params[] = new Object[9];
		params[0] = entry;							//HMC1 (where the SU is assigned to.
		params[1] = entry2;							//HMC2
		params[2] = pair[0];						//sut, hmc1
		params[3] = pair[1];						//sut, hmc2
		params[4] = steHMC1.getEncryptedAuthenticatedKey();	//HMC1 key
		
		// With no HMC2 security entry, slot 5 stays null, and commit on a non-MC side then marks
		// the HMC2 entry unsecured.
		if(steHMC2!=null)
			params[5] =steHMC2.getEncryptedAuthenticatedKey();	//HMC2 key
		
		// Slots 6 and 7 stay empty until init stores the generated node keys there.
		params[6] = null;
		
		params[7] = null;
		
		params[8] = securityTable.getStoragePlexNickname();	//nickname
		
		setParams(params);
	}
	
	/**
	 * Returns false to refuse the assignment. On a 1750CEC it validates this node's generated key,
	 * then applies password and force rules when the base entry is secured. On acceptance it
	 * creates hidden security entries for the two routing entries and records their names as the
	 * pending resource action.
	 */
	public boolean acceptRequest() {
		logger.debug_general("ASU: Verifying parameter to accept");
		int code=0;
	
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();
		NIAuthenticationService service=NIAuthenticationService.getInstance();
		boolean accept=true;
			
		try {	
			if(NIAgentProperties.is1750CEC()) {
				//If it is not secured the key can be anything
				int w=NIMessageRouterMetaData.getEssServerName().endsWith("0")?6:7;
				String generatedKey=(String) getParams()[w];
				
				// A missing key only matters when this node is secured; an unsecured node accepts
				// any key, including none.
				if(generatedKey==null && securityTable.getBaseSecurityTableEntry().isSecured()) {
					logger.warning("ASU: Rejecting - -1099632624");
					setErrorCode(-1099632624);
					
					setErrorData();
					
					return false;
				}	
				else if (generatedKey!=null) {
					int r=service.authenticateKey(generatedKey);
					logger.warning("ASU: Checking key - "+r);

					// Results 1, 3 and 15 reject at once. Any other result falls through to the
					// secured check below.
					switch (r) {
						case 1:
							setErrorCode(-1099632621);
							return false;
						case 3:
							setErrorCode(-1099632622);
							return false;
						case 15:
							setErrorCode(1);
							return false;
					}
				}
				//if it is secured the password can be got from the stored user input parameter			
				if(securityTable.getBaseSecurityTableEntry().isSecured()) {
					// The key is authenticated a second time. Only results 2, 5 and 0 are handled;
					// any other result rejects without setting an error code.
					int v=service.authenticateKey(generatedKey);
					logger.warning("ASU: Verifying key - "+v);

					switch (v) {
						case 2: {
							logger.warning("Rejecting assign. Bad password");

							setErrorCode(-1099632624);
							
							setErrorData();
							
							return false;
						}
					
						case 5: {
							if(!force) {
								logger.warning("Rejecting assign. Good password - no force");
								
								setErrorCode(-1099632625);

								setErrorData();
								
								return false;
							} 
							
							break;
						}
								
						// Result 0 compares the stored HMC keys against the keys packed into slots
						// 4 and 5. A mismatch rejects unless force is set.
						case 0: {
							String hmc1Key=securityTable.getSecurityTableEntry("HMC1").getEncryptedAuthenticatedKey();
							
							if(!hmc1Key.equals((String) getParams()[4]) && !force) {
								logger.warning("Rejecting assign. Good password - no force");
								
								setErrorCode(-1099632625);
								
								setErrorData();
								
								return false;
							} 
							
							// The HMC2 comparison is skipped when there is no HMC2 security entry.
							if(securityTable.getSecurityTableEntry("HMC2")!=null
									&& !securityTable.getSecurityTableEntry("HMC2").getEncryptedAuthenticatedKey().equals((String) getParams()[5])
									&& !force) {
								logger.warning("Rejecting assign. Good password - no force");
								
								setErrorCode(-1099632625);
								
								setErrorData();
								
								return false;
							}
														
							break;
						}
						
						default: 
							logger.error("Unexpected return code "+v);
							return false;
					}
				}
				else
					logger.debug_general("ASU: Non secure kona - accepting.");
			}
			else 
				logger.warning("ASU: Peer SMC accepting.");
			
			if(accept) {
				int offset=0;
				
				//In case it is the MC get the entries after the processing
				if(NIAgentProperties.is1750MC())	
					offset=2;
				
				NIRoutingTableEntry hmc1Entry=(NIRoutingTableEntry)getParams()[offset+0];
				NIRoutingTableEntry hmc2Entry=(NIRoutingTableEntry)getParams()[offset+1];
				
				String hiddenKey=null;
				
				{	
					if (hmc1Entry!=null) {
						logger.debug_general("ASU: Creating hidden sec table entry "+hmc1Entry.getKey());
						// The hidden entry has no key and no version. commit later replaces it
						// with a visible entry that carries the key.
						securityTable.createSecurityTableHiddenEntry(hmc1Entry.getKey(),
								  								 	 hmc1Entry.getKey(),
								  								 	 hmc1Entry.getPrimaryIP(),
								  								 	 0, 
								  								 	 false,
								  								 	 0, 
								  								 	 null,
								  								 	 null);
						hiddenKey=hmc1Entry.getEssServerName();
					}
					
					if(hmc2Entry!=null) {
						logger.debug_general("ASU: Creating hidden sec table entry "+hmc2Entry.getKey());
						securityTable.createSecurityTableHiddenEntry(hmc2Entry.getKey(),
								 								 	 hmc2Entry.getKey(),
								 										 hmc2Entry.getPrimaryIP(),
								 										 0, 
								 										 false,
								 										 0, 
								 										 null,
								 										 null);
						
						// Both names are joined with the delimiter. For servers A and B the result
						// is A$_KEY_DELIMITER_$B.
						hiddenKey=hiddenKey+"$_KEY_DELIMITER_$"+hmc2Entry.getEssServerName();
					}
				}
				
				// Records the pending names so the security table shows an assign in progress.
				// commit and init overwrite this value.
				securityTable.setResourceAction(hiddenKey);
				logger.debug_general("Accepting assign");
			}
		}
		
		catch (Exception e) {
			logger.warning("Exception during accept.");
			logger.throwable(e);
			
			accept=false;
		}
		
		return accept;
	}
	
	/**
	 * Finishes the assignment. Off the MC it stores the generated node keys in the base entry and
	 * its partner. For each routing entry in the offset slots it then makes a visible security
	 * entry holding that entry's key, commits the security table, and moves the hidden routing
	 * entries into the permanent routing and domain group tables.
	 */
	public void commit() {
		logger.warning("ASU: Committing");
		
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();
		
		int offset=0;
		NISecurityTableNodeEntry entry=securityTable.getBaseSecurityTableEntry();
		
		// The partner's secured flag follows whether its key is present. The base entry is only
		// updated when its own key slot is non-null, so an existing key is never replaced by null
		// here.
		if(!NIAgentProperties.is1750MC()) {
			logger.debug_general("ASU: Saving security info.");

			// The node ending in "0" owns params[6] and its partner params[7]; the other node
			// takes the reverse. The partner is marked secured only when its key is present.
			if (entry.getNodeName().endsWith("0")) {
				entry.getPartner().setEncryptedAuthenticatedKey((String)getParams()[7]);
				entry.getPartner().setSecured(getParams()[7]!=null);
				
				if(getParams()[6]!=null){
					entry.setEncryptedAuthenticatedKey((String)getParams()[6]);
					entry.setSecured(true);
				}
			}
			else {
				entry.getPartner().setEncryptedAuthenticatedKey((String)getParams()[6]);
				entry.getPartner().setSecured(getParams()[6]!=null);
				
				if(getParams()[7]!=null){
					entry.setEncryptedAuthenticatedKey((String)getParams()[7]);
					entry.setSecured(true);
				}
			}
		}
		else {
			offset=2;
		}
		
		NIRoutingTableEntry hmc1Entry=null;
		NIRoutingTableEntry hmc2Entry=null;
		String hiddenHMC1=null;
		String hiddenHMC2=null;
		
		hmc1Entry=(NIRoutingTableEntry)getParams()[offset];
		
		if(hmc1Entry!=null) {
			hiddenHMC1=hmc1Entry.getEssServerName();
			logger.debug_general("ASU: Hidden1 = "+hiddenHMC1);
			if(NIAgentProperties.is1750MC())	{
				// On the MC, the node entries receive the keys that init generated, found in slots
				// 6 and 7.
				NISecurityTableNodeEntry steEntry=securityTable.makeVisible(hmc1Entry.getKey(), hmc1Entry.getKey());
				steEntry.setEncryptedAuthenticatedKey((String)getParams()[6]);
				steEntry.setSecured((String)getParams()[6]!=null);
			} else {	
				//Update STE on the CEC
				boolean secured=(String)getParams()[4]!=null;
				// Off the MC, the connection monitor is renamed and the existing entry under the
				// routing key is removed before makeVisible, so the hidden entry replaces it. The
				// HMC key comes from slot 4, or slot 5 below.
				NIMessageRouterConnectionMonitor.getConnectionMonitor().changeName(hmc1Entry.getEssServerName());
				securityTable.removeSecurityTableEntry(hmc1Entry.getKey());
				NISecurityTableNodeEntry steEntry=securityTable.makeVisible(hmc1Entry.getKey(), hmc1Entry.getKey());
				
				logger.debug_general("ASU: Adding "+hmc1Entry.getKey());
				
				steEntry.setEncryptedAuthenticatedKey((String)getParams()[4]);
				steEntry.setSecured(secured);
			}
		}
		
		hmc2Entry=(NIRoutingTableEntry)getParams()[offset+1];
				
		if(hmc2Entry!=null)
		{
			hiddenHMC2=hmc2Entry.getEssServerName();
			logger.debug_general("ASU: Hidden2 = "+hiddenHMC2);
			
			if(NIAgentProperties.is1750MC())	{
				NISecurityTableNodeEntry steEntry=securityTable.makeVisible(hmc2Entry.getKey(), hmc2Entry.getKey());
				steEntry.setEncryptedAuthenticatedKey((String)getParams()[7]);
				steEntry.setSecured((String)getParams()[7]!=null);
			} else {	
				//Update STE on the CEC
				boolean secured=(String)getParams()[5]!=null;
				NIMessageRouterConnectionMonitor.getConnectionMonitor().changeName(hmc2Entry.getEssServerName());
				securityTable.removeSecurityTableEntry(hmc2Entry.getKey());
				NISecurityTableNodeEntry steEntry=securityTable.makeVisible(hmc2Entry.getKey(), hmc2Entry.getKey());
				
				steEntry.setEncryptedAuthenticatedKey((String)getParams()[5]);
				steEntry.setSecured(secured);
			}
		}
					
		// Clears the pending action set by init or acceptRequest and records action 6 as finished.
		securityTable.setResourceAction(null);
		securityTable.setLastActionPerformed(6);
		
		// Only a 1750CEC takes over the nickname carried in slot 8.
		if(NIAgentProperties.is1750CEC())
			securityTable.setStoragePlexNickname((String)getParams()[8]);
		
		entry.setState(0);
		
		// The security table is committed before the routing table is changed and saved.
		securityTable.commit();
		
		if(hiddenHMC1!=null)  {
			logger.debug_general("ASU: Make permanent for "+hiddenHMC1);
			
			// removeHidden gives back the hidden entry registered for this name. When it returns
			// null, the entry from params is added instead, so a routing entry is still made
			// permanent.
			NIRoutingTableEntry hiddenHmc1Entry=NIRoutingTable.getRoutingTable().removeHidden(hiddenHMC1);
			logger.debug_general("Saving info for "+hiddenHMC1);
			
			if(hiddenHmc1Entry!=null) {
				NIRoutingTable.getRoutingTable().add(hiddenHmc1Entry);
				
				NIDomainGroupTable.getDomainGroupTable().add(hiddenHmc1Entry.getDomainGroupID(), hiddenHmc1Entry.getEssServerName());
			}
			else {
				hiddenHmc1Entry=(NIRoutingTableEntry)getParams()[offset];
				NIRoutingTable.getRoutingTable().add(hiddenHmc1Entry);

				NIDomainGroupTable.getDomainGroupTable().add(hiddenHmc1Entry.getDomainGroupID(), hiddenHmc1Entry.getEssServerName());
			}
		}
		
		if(hiddenHMC2!=null) {
			logger.debug_general("ASU: Make permanent for "+hiddenHMC2);

			NIRoutingTableEntry hiddenHmc2Entry=NIRoutingTable.getRoutingTable().removeHidden(hiddenHMC2);
			logger.debug_general("Saving info for "+hiddenHMC2);

			if(hiddenHmc2Entry!=null) {
				NIRoutingTable.getRoutingTable().add(hiddenHmc2Entry);
				
				NIDomainGroupTable.getDomainGroupTable().add(hiddenHmc2Entry.getDomainGroupID(), hiddenHmc2Entry.getEssServerName());
			}
			else {
				hiddenHmc2Entry=(NIRoutingTableEntry)getParams()[offset+1];
				NIRoutingTable.getRoutingTable().add(hiddenHmc2Entry);

				NIDomainGroupTable.getDomainGroupTable().add(hiddenHmc2Entry.getDomainGroupID(), hiddenHmc2Entry.getEssServerName());
			}
		}
		
		logger.debug_general("ASU: Save routing table.");
		// Persists the routing table, including the entries just added.
		saveRoutingTable();
	}
	
	/**
	 * Registers the two SU node entries as hidden and connects to both. If either node reports no
	 * version, it closes the connections and sets an error code. Otherwise it generates keys when
	 * the first node is not on the original version, and creates hidden security entries.
	 */
	public void init() throws NITransactionException {
		logger.debug_general("ASU: Initializing");
		
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();

		NIMessageRouterConnection conn, conn2;
		
		//these entries are already constructed based on the initially set id
		NIRoutingTableEntry entry = (NIRoutingTableEntry)getParams()[2];
		NIRoutingTableEntry entry2 = (NIRoutingTableEntry)getParams()[3];
		
		//add entries in hidden
		NIRoutingTable.getRoutingTable().addHidden(entry);
		NIRoutingTable.getRoutingTable().addHidden(entry2);
		
		conn = entry.getConnection();
		conn2 = entry2.getConnection();

		logger.debug_general("ASU: Connecting");
		conn.connect();
		conn2.connect();
		
		// A null version from either connection is treated as the node being offline.
		if (conn.getVersion()==null||conn2.getVersion()==null) {
			logger.debug_general("ASU: Nodes are offline");
			conn.close();
			conn2.close();
			NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(entry.getEssServerName());
			NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(entry2.getEssServerName());
			
			setErrorCode(-1099632631);
		} else {
			// Exactly one node on the original version counts as unsupported levels. Both
			// connections are closed and an error code is set.
			if ((conn.getVersion().isOriginalVersion() && !conn2.getVersion().isOriginalVersion())||
					(!conn.getVersion().isOriginalVersion() && conn2.getVersion().isOriginalVersion())){
				//Found different versions. Clean up
				logger.debug_general("ASU: Unsupported levels");

				conn.close();
				conn2.close();
				NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(entry.getEssServerName());
				NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(entry2.getEssServerName());

				setErrorCode(-1099632617);
			} 

			String encKey=null;
			String encKey2=null;

			// Each node's key is encrypted with the key from that node's own version. The results
			// go into slots 6 and 7 for acceptRequest and commit to read.
			if(!conn.getVersion().isOriginalVersion()){
				//generate a random key
				logger.debug_general("ASU: Creating keys");

				NIAuthenticationService service=NIAuthenticationService.getInstance();
				String key=service.createAuthenticationKey(entry.getEssServerName(), null);
				String key2=service.createAuthenticationKey(entry2.getEssServerName(), null);

				//encrypt
				encKey=service.encryptString(key, conn.getVersion().getKey());
				encKey2=service.encryptString(key2, conn2.getVersion().getKey());

				getParams()[6]=encKey;
				getParams()[7]=encKey2;
			}

			logger.debug_general("ASU: Creating STEs");

			//create the STEs
			securityTable.createSecurityTableHiddenEntry(entry.getEssServerName(), entry.getEssServerName(), entry.getPrimaryIP(), 0, false, 0, encKey, conn.getVersion());
			securityTable.createSecurityTableHiddenEntry(entry2.getEssServerName(), entry2.getEssServerName(), entry2.getPrimaryIP(), 0, false, 0, encKey2, conn2.getVersion());
			
			securityTable.setResourceAction(entry.getEssServerName());
		}

		// Both connections are handed to the monitor on every path, including the offline path.
		NIMessageRouterConnectionMonitor.getConnectionMonitor().add(conn);
		NIMessageRouterConnectionMonitor.getConnectionMonitor().add(conn2);

		// The current action 6 matches getAction, and commit later records it as the last action
		// performed.
		securityTable.setCurrentAction(6);
		
		securityTable.commit();
		
		logger.debug_general("ASU: Finished Init");
	}
	
	/**
	 * Undoes the assignment for the same slots commit would use (2–3 on the MC, 0–1 elsewhere). It
	 * drops hidden routing entries and monitored connections, and removes a security entry only if
	 * one exists under that name.
	 */
	public void rollback() {
		//remove the STEs
		NISecurityTable securityTable=NISecurityTable.getSecurityTable();

		int offset=0;
		
		if(NIAgentProperties.is1750MC())	
			offset=2;
		
		for(int w=0; w<2; w++) {
			NIRoutingTableEntry entry=(NIRoutingTableEntry)getParams()[offset+w];
			
			if(entry!=null) {
				String name=entry.getEssServerName();
				
				NIRoutingTable.getRoutingTable().removeHidden(entry.getEssServerName());
				NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(name);
				
				if(securityTable.getSecurityTableEntry(name)!=null)
					securityTable.removeSecurityTableEntry(name);
			}
		}
	}
	
	public boolean isHidden() {
		return true;
	}
	
	/**
	 * Targets both SU nodes when either version is unknown or both are non-original. When both are
	 * original or only one is, it returns null.
	 */
	public NIRoutingTableEntry[] getNodes() {		
		NIRoutingTableEntry pair[]=null;
		
		String oldHMCName=((NIRoutingTableEntry)getParams()[2]).getKey();
		String newHMCName=((NIRoutingTableEntry)getParams()[3]).getKey();
		
		NICodeVersion version1=NIMessageRouterConnectionMonitor.getConnectionMonitor().getVersion(oldHMCName);
		NICodeVersion version2=NIMessageRouterConnectionMonitor.getConnectionMonitor().getVersion(newHMCName);
		
		if(version1==null || version2==null || !version1.isOriginalVersion() && !version2.isOriginalVersion()) {
			pair=new NIRoutingTableEntry[2];
			pair[0]=(NIRoutingTableEntry)getParams()[2];
			pair[1]=(NIRoutingTableEntry)getParams()[3];
		}
		
		return pair;
	}
	
	/**
	 * Only error code -1099632625 carries data: slots 2–4, which setErrorData fills on the
	 * rejection paths that set this code.
	 */
	public Object[] getErrorData() {
		Object data[]=null;
		
		if(getErrorCode()==-1099632625)	{
			data= new Object[3];
			
			data[0]=getParams()[2];
			data[1]=getParams()[3];
			data[2]=getParams()[4];
		}
		
		return data;
	}
	
	/**
	 * Action 6 is the same value that init sets as the current action and commit records as
	 * performed.
	 */
	public int getAction() {
		return 6;
	}
	
	/**
	 * Writes the current HMC1 and HMC2 routing entries and the nickname into slots 2–4 of the
	 * params array returned by getParams.
	 */
	private void setErrorData() {
		Object data[]=getParams();
		
		data[2]=NIRoutingTable.getRoutingTable().get("HMC1");
		
		data[3]=NIRoutingTable.getRoutingTable().get("HMC2");
	
		data[4]=NISecurityTable.getSecurityTable().getStoragePlexNickname();
	}
	
	/**
	 * On a 1750CEC, it matches the caller's server name against the HMC entries in slots 0 and 1,
	 * checking slot 0 first. The matching entry gets a fresh timestamp, is registered hidden, and
	 * yields a new address on the same channel. If there is no match it returns null. Other sides
	 * get callingAddress back unchanged.
	 */
	public NIMessageRouterAddress createHiddenEntries(NIMessageRouterAddress callingAddress) {
		NIMessageRouterAddress address=callingAddress;

		if(NIAgentProperties.is1750CEC())	{
			String targetHMC=address.getEssServerName();
			
			NIRoutingTableEntry entry1=(NIRoutingTableEntry)getParams()[0];
			NIRoutingTableEntry entry2=(NIRoutingTableEntry)getParams()[1];
			
			String hmcName=null;
			
			if(entry1!=null && entry1.getEssServerName().equals(targetHMC))	{
				entry1.updateTimeStamp();
				NIRoutingTable.getRoutingTable().addHidden(entry1);
				hmcName=entry1.getEssServerName();
			} else if(entry2!=null && entry2.getEssServerName().equals(targetHMC))	{
				entry2.updateTimeStamp();
				NIRoutingTable.getRoutingTable().addHidden(entry2);
				hmcName=entry2.getEssServerName();
			} else
				address=null;
			
			if(hmcName!=null) {
				address=new NIMessageRouterAddress(address.getProcessChannelID(), hmcName);
			}
		}
		
		return address;
	}
	
}
