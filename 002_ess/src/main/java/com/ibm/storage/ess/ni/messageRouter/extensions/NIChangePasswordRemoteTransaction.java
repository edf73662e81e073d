package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIAuthenticationService;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;

/**
 * Transaction built from one parameter slot of the change-password request; its params are that
 * slot's array, so slot 0 is this node's key data and slot 1 its linked peer's.
 */
public class NIChangePasswordRemoteTransaction extends NITransaction {

	private static final long serialVersionUID = 1;
	
	public NIChangePasswordRemoteTransaction(Object[] params) {
		//Do everything here.
		setType(26);
		setCommitAll(false);
		setParams(params);
	}
	
	@Override
	public boolean acceptRequest() {
		NISecurityTable table = NISecurityTable.getSecurityTable();
		Object[] data = (Object[])getParams()[0];
		Object[] ownData = (Object[])getParams()[1];
		boolean ok = true;
		
		// Joins this node's new encrypted key with its paired peer's, so both are recorded
		// together in the resource action.
		table.setResourceAction(ownData != null ? data[2] + "$_KEY_DELIMITER_$" + ownData[2] : String.valueOf(data[2]));
		table.setCurrentAction(2);
		table.commit();
		return ok;
	}
	
	@Override
	public void commit() {
		NISecurityTable table = NISecurityTable.getSecurityTable();
		Object[] params = getParams();
		Object[] data;
		NISecurityTableNodeEntry entry;
		
		//Take all of the encrypt keys from the parameters and commit them. Then save the security
		// table off. 
		for(int i = 0; i < params.length; i++) {
			// Null slots are skipped, so a missing half of a pair leaves that node's stored key
			// unchanged.
			if ((data = (Object[]) params[i]) != null) {
				entry = table.getSecurityTableEntry(((NIRoutingTableEntry)data[0]).getEssServerName());
				entry.setEncryptedAuthenticatedKey((String)data[2]);
				entry.setSecured(true);
			}
		}
		
		//Now that all keys have been set and all auth data has been set. Set the lastAction to Password Changed. 
		// then reset the current auth data. 
		table.setResourceAction(null);
		table.setLastActionPerformed(11);
		
		table.getBaseSecurityTableEntry().setState(0);
		
		// Only after every key is stored and the state reset is the pending password cleared; the
		// table is then saved once for all changes.
		NIAuthenticationService.getInstance().resetPassword();
		table.commit();
		
		logger.debug_general("Commited password change");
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
	public int getAction() {
		return 2;
	}
	@Override
	public NITransaction getRequest(int i) {
		// The remote side is already a single request, so every index maps to this same
		// transaction.
		return this;
	}
}
