/*
 * Singleton code-load option whose getValue returns NISoftwareVersion.mcp, which is 1; the private
 * constructor keeps Option as the only instance.
 */
package com.ibm.storage.ess.ni.option;

public class NISoftwareVersionMCP extends NICodeLoadOption {

	private static final long serialVersionUID = 1L;

	public final static NISoftwareVersionMCP Option = new NISoftwareVersionMCP();

	@Override
	int getValue() {
		return value;
	}
	
	private NISoftwareVersionMCP() {

	}

	final static int value = NISoftwareVersion.mcp;
}
