/*
 * Singleton FlashCopy establish option contributing bit 0x00010000 with zero required and
 * forbidden masks, so validate accepts it beside any combination the other options allow.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishAllowPPRCPrimary extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishAllowPPRCPrimary Option = new NIFlashCopyEstablishAllowPPRCPrimary();

	static final int value = 0x00010000;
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

	private NIFlashCopyEstablishAllowPPRCPrimary() {				
	}

}
