/*
 * Singleton starting state of the transaction state machine. Entering it does nothing, and
 * processMessage maps message 0 to the abort state, message 1 to the request state and any other
 * value to null.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.agent.NIAgentProperties;

public class NIInitialState extends NITransactionState {

	private static NIInitialState mySelf = null;
	
	private NIInitialState() {
		// The node type is set to 2 only on a 1750 CEC; otherwise setNodeType is never called.
		if (NIAgentProperties.is1750CEC()) {
			setNodeType(2);
		}
	}
	
	public static NITransactionState getInstance() {
		if (mySelf == null) {
			mySelf = new NIInitialState();
		}
		return mySelf;
	}
	
	@Override
	public void enter() throws NITransactionException {
		// Nothing
	}

	@Override
	public void enter(int action) throws NITransactionException {
		// Nothing
	}
	
	@Override
	public NITransactionState processMessage(int intMessage) throws NITransactionException {
		switch(intMessage) {
		case 0:
			return NIAbortState.getInstance();
		case 1:
			return NIRequestState.getInstance();
		default:
			return null;
		}
	}
}
