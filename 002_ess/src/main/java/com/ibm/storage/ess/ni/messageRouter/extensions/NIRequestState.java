/*
 * Singleton state that follows the initial state. Entering it with an action writes a base
 * security entry state and commits the table; message 1 advances to the prepare state, while
 * message 0 aborts.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

public class NIRequestState extends NITransactionState {

	private static NITransactionState mySelf = null;
	
	/**
	 * The private constructor
	 */
	private NIRequestState() {
	}
	
	/**
	 * Singleton
	 * 
	 * @return the single instance of this state
	 */
	public static NITransactionState getInstance() {
		if (mySelf == null) {
			mySelf = new NIRequestState();
		}
		return mySelf;
	}
	
	@Override
	public void enter() throws NITransactionException {
	}
	
	@Override
	public void enter(int action) throws NITransactionException {
		// Action 0 stores state 1, while actions 1 and 2 store state 5, as the prepare state also
		// does; other actions leave the table untouched.
		switch(action) {
		case 0:
			securityTable.getBaseSecurityTableEntry().setState(1);
			securityTable.commit();
			break;
		case 1:
		case 2:
			securityTable.getBaseSecurityTableEntry().setState(5);
			securityTable.commit();
			break;
		default:
		}	
	}
	
	@Override
	public NITransactionState processMessage(int message) throws NITransactionException {
		// Any message other than 0 or 1 returns null instead of a next state.
		switch(message) {
		case 0:
			return NIAbortState.getInstance();
		case 1:
			return NIPrepareState.getInstance();
		default:
			return null;
		}
	}
}
