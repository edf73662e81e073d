/*
 * Singleton session option whose getValue reports bit 0x20000000; the private constructor keeps
 * Option as the only instance.
 */
package com.ibm.storage.ess.ni.option;

public class NISessionClose extends NISession {

	private static final long serialVersionUID = 1L;

	public final static NISessionClose Option = new NISessionClose();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * End the NI session.
	 */
	private NISessionClose() {
	}

	final static int value = 0x20000000; 
	
}
