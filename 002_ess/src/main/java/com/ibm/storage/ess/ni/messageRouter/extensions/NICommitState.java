/*
 * Singleton transaction state. Entering it with an action sets the base security table entry's
 * state to 4 and saves the table, and message handling is left to the parent class.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

public class NICommitState extends NITransactionState {

	private static NITransactionState mySelf = null;
	
	private NICommitState() {
	}
	
	public static NITransactionState getInstance() {
		if (mySelf == null) {
			mySelf = new NICommitState();
		}
		return mySelf;
	}
	
	@Override
	public void enter() {
		// Nothing
	}

	@Override
	public void enter(int action) throws NITransactionException {
		securityTable.getBaseSecurityTableEntry().setState(4);
		securityTable.commit();
	}
	
	@Override
	public NITransactionState processMessage(int msg) throws NITransactionException {
		return super.processMessage(msg);
	}
}
