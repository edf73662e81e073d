/*
 * Singleton state reached from the request state. Entering it with an action records a base
 * security entry state and saves the table, and its messages lead either to abort or to commit.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

public class NIPrepareState extends NITransactionState {

	private static NITransactionState mySelf = null;
	
	/**
	 * The private constructor
	 */
	private NIPrepareState() {
	}
	
	/**
	 * Singleton
	 * @return the single instance of this state
	 */
	public static NITransactionState getInstance() {
		if (mySelf == null) {
			mySelf = new NIPrepareState();
		}
		return mySelf;
	}
	
	@Override
	public void enter() throws NITransactionException {
		// Nothing for this node
	}
	
	@Override
	public void enter(int action) throws NITransactionException {
		// Action 0 stores state 3, and actions 1 and 2 store state 5, each followed by a commit so
		// the state is saved; other actions change nothing.
		switch(action) {
		case 0:
			securityTable.getBaseSecurityTableEntry().setState(3);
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
		// Messages 1 and 2 both lead to the commit state; an unknown message returns null rather
		// than throwing.
		switch(message) {
		case 0:
			return NIAbortState.getInstance();
		case 1:
		case 2:
			return NICommitState.getInstance();
		default:
			return null;
		}
	}
}
