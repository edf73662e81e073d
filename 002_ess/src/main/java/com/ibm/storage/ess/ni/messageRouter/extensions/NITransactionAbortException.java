/*
 * Checked exception that extends NITransactionException, so a catch for the parent type also
 * catches it.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

public class NITransactionAbortException extends NITransactionException {

	private static final long serialVersionUID = 1L;

	public NITransactionAbortException(String message) {
		super(message);
	}
}
