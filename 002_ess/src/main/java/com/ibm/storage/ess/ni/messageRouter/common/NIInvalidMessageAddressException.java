/*
 * Checked exception that NIMessageRouterAddress.isValid throws for a negative channel ID or a null
 * server name.
 */
package com.ibm.storage.ess.ni.messageRouter.common;

public class NIInvalidMessageAddressException extends Exception {

	private static final long serialVersionUID = 1L;

	public NIInvalidMessageAddressException() {
		super();
	}

	public NIInvalidMessageAddressException(String message) {
		super(message);
	}
}
