package com.ibm.storage.ess.ni.messageRouter.extensions;

/**
 *
 * Defines the behaviour of transaction initiator in the abort state
 *
 */
public class NIAbortState extends NITransactionState {
	private static NITransactionState mySelf = null;
	private NIAbortState() {

	}
	
	// Lazily created single instance of the abort state
	public static NITransactionState getInstance() {
		if (mySelf == null)
			mySelf = new NIAbortState();
		return mySelf;
	}
	
	/**
	 * Entering this state always ends by throwing, after the aborted state (8) has been committed
	 * to the security table, so callers must catch NITransactionAbortException.
	 */
	public void enter() throws NITransactionException {
		
		// Render the state of the transaction as aborted
		
		securityTable.getBaseSecurityTableEntry().setState(8);
		securityTable.commit();
		
		throw new NITransactionAbortException("Aborted");
	}

	public void enter(int nodeType) throws NITransactionException {
		
		// Get the type of the node we are invoked from and cache the type in
		// the state object.
		// Note : This will be used when processing messages received while in
		// this state 
		setNodeType(nodeType);
		
		// Render the state of the transaction as aborted
		
		securityTable.getBaseSecurityTableEntry().setState(8);
		securityTable.commit();
		
		throw new NITransactionAbortException("Aborted");
	}
	
	public NITransactionState processMessage(int nodeType)
											throws NITransactionException {

		// Process messages the way the base state prescribes...
		return super.processMessage(nodeType);
	}
}
