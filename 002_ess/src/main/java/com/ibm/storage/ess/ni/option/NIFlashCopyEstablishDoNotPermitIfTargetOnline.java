/*
 * Singleton FlashCopy establish option contributing bit 0x00100000 with zero required and
 * forbidden masks; validate fails on it only if another selected option forbids that bit.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishDoNotPermitIfTargetOnline extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishDoNotPermitIfTargetOnline Option = new NIFlashCopyEstablishDoNotPermitIfTargetOnline();

	static final int value = 0x00100000;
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

	private NIFlashCopyEstablishDoNotPermitIfTargetOnline() {
	}

}
