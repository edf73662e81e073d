/*
 * Singleton asynchronous PPRC option contributing bit 0x10000000, which NIAsyncPPRC.validate
 * accepts alone as optionSet1.
 */
package com.ibm.storage.ess.ni.option;

public class NIAsyncPPRCMaster extends NIAsyncPPRC {
	private static final long serialVersionUID = 1L;

	static public final NIAsyncPPRCMaster Option = new NIAsyncPPRCMaster();

	public static final int value = 0x10000000;
	
	public int getValue() {
		return value;
	}
	
	private NIAsyncPPRCMaster() { super(); } 
}
