/*
 * Singleton XDC option whose getValue returns fbLss, 0x20000000, for NIXDC.validate to check.
 */
package com.ibm.storage.ess.ni.option;

public class NIXDCFbLss extends NIXDC {

	private static final long serialVersionUID = 1L;

	public final static NIXDCFbLss Option = new NIXDCFbLss();

	final static int value = NIXDC.fbLss;
	
	@Override
	int getValue() {
		return value;
	}
	
	private NIXDCFbLss() {

	}
}
