/*
 * Singleton asynchronous PPRC option contributing bit 0x40000000, accepted alone by
 * NIAsyncPPRC.validate as optionSet3; its getValue is package-visible only.
 */
package com.ibm.storage.ess.ni.option;

public class NIAsyncPPRCOnCGBoundary extends NIAsyncPPRC {
	private static final long serialVersionUID = 1L;

	public static final NIAsyncPPRCOnCGBoundary Option = new NIAsyncPPRCOnCGBoundary();
	
	public static final int value = 0x40000000;

	int getValue() {
		return value;
	}
	
	private NIAsyncPPRCOnCGBoundary() { super(); } 

}
