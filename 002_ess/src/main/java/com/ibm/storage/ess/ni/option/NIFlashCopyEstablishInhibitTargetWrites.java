/*
 * Singleton FlashCopy establish option contributing bit 0x08000000 with zero masks; its bit is
 * among the 0x3A200000 that Revertible requires, so Revertible fails without it.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishInhibitTargetWrites extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishInhibitTargetWrites Option = new NIFlashCopyEstablishInhibitTargetWrites();

	static final int value = 0x08000000;
	static final int required = 0x00;
	static final int disallowed = 0x00;
	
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

	private NIFlashCopyEstablishInhibitTargetWrites() {
	}

}
