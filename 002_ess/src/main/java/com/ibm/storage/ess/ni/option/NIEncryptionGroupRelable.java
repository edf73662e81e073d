/*
 * Singleton encryption-group option whose getValue returns "relabel", held in a static field
 * shared across the class rather than per instance.
 */
package com.ibm.storage.ess.ni.option;

public class NIEncryptionGroupRelable extends
		NIEncryptionGroupOption {
	private static final long serialVersionUID = 1L;

	public static final NIEncryptionGroupRelable Option = new NIEncryptionGroupRelable();
	
	private static String value = "relabel"; 
	
	public String getValue() { return value; }

	private NIEncryptionGroupRelable() {
		super();
	}

}
