/*
 * Singleton asynchronous PPRC option contributing bit 0x20000000; validate accepts it alone but
 * rejects it alongside any other distinct asynchronous option.
 */
package com.ibm.storage.ess.ni.option;

public class NIAsyncPPRCSubordinate extends NIAsyncPPRC {
	private static final long serialVersionUID = 1L;

	public static final NIAsyncPPRCSubordinate Option = new NIAsyncPPRCSubordinate();

	public static final int value = 0x20000000;
	
	public int getValue() {
		return value;
	}
	
	private NIAsyncPPRCSubordinate() {	}
}
