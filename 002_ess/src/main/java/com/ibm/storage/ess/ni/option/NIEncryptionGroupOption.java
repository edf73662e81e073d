/*
 * Abstract base for encryption-group options, each identified by the string getValue returns.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIEncryptionGroupOption extends
		NIOption {
	private static final long serialVersionUID = 1L;

	public abstract String getValue();
}
