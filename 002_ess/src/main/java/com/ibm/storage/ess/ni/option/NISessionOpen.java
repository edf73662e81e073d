/*
 * Singleton session option for bit 0x10000000, the lowest bit of the top nibble; getValue returns
 * value.
 */
package com.ibm.storage.ess.ni.option;

public class NISessionOpen extends NISession {

	private static final long serialVersionUID = 1L;

	public final static NISessionOpen Option = new NISessionOpen();

	@Override
	int getValue() {
		return value;
	}



	/**
	 * Begin a new NI session.
	 */
	private NISessionOpen() {
	}

	final static int value = 0x10000000;
}
