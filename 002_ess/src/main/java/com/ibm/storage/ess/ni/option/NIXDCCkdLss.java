/*
 * Singleton XDC option whose getValue returns ckdLss, 0x10000000, for NIXDC.validate to check.
 */
package com.ibm.storage.ess.ni.option;

public class NIXDCCkdLss extends NIXDC {

	private static final long serialVersionUID = 1L;

	public final static NIXDCCkdLss Option = new NIXDCCkdLss();

	final static int value = NIXDC.ckdLss;
	
	@Override
	int getValue() {
		return value;
	}
	
	private NIXDCCkdLss() {

	}

}
