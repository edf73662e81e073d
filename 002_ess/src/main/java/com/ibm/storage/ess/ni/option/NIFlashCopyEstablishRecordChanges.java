/*
 * Singleton FlashCopy establish option contributing bit 0x20000000 with zero masks; Revertible and
 * SpecifySourceOnly both list this bit as required, so they fail without it.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishRecordChanges extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishRecordChanges Option = new NIFlashCopyEstablishRecordChanges();

	static final int value = 0x20000000;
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

	private NIFlashCopyEstablishRecordChanges() {
	}

}
