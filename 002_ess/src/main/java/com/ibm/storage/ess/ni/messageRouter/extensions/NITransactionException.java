/*
 * Checked exception that holds only a message; init declares it for transaction failures.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

public class NITransactionException extends Exception {

	private static final long serialVersionUID = 1L;

	public NITransactionException(String message) {
		super(message);
	}
}
