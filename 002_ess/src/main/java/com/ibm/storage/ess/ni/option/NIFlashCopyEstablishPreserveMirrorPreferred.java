/*
 * Singleton FlashCopy establish option contributing bit 0x00000200 with zero masks; because
 * neither mirror option forbids the other, validate accepts it together with
 * PreserveMirrorRequired.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishPreserveMirrorPreferred extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishPreserveMirrorPreferred Option = new NIFlashCopyEstablishPreserveMirrorPreferred();

	static final int value = 0x00000200;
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

	private NIFlashCopyEstablishPreserveMirrorPreferred() {
	}

}
