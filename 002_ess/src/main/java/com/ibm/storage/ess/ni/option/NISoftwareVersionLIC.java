/*
 * Singleton code-load option whose getValue returns NISoftwareVersion.lic, which is 0; the private
 * constructor keeps Option as the only instance.
 */
package com.ibm.storage.ess.ni.option;

public class NISoftwareVersionLIC extends NICodeLoadOption {

	private static final long serialVersionUID = 1L;

	public final static NISoftwareVersionLIC Option = new NISoftwareVersionLIC();

	@Override
	int getValue() {
		return value;
	}
	
	private NISoftwareVersionLIC() {

	}

	final static int value = NISoftwareVersion.lic;
}
