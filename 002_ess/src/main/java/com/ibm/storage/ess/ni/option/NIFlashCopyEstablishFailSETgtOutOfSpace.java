/*
 * Establish option contributing bit 0x00004000; with no declared constructor, further instances
 * besides Option can be created.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishFailSETgtOutOfSpace extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishFailSETgtOutOfSpace Option = new NIFlashCopyEstablishFailSETgtOutOfSpace();

	static final int value = 0x00004000;
	static final int required = 0x00;
	/**
	 * 0x00400000 is the Revertible bit, so validate fails whenever both options are selected.
	 */
	static final int disallowed = 0x00400000;
	
	public int getRequired() {
		return required;
	}

	public int getDisallowed() {
		return disallowed;
	}
	
	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

}
