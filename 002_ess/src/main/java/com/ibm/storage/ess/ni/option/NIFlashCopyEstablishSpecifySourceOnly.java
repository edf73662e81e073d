/*
 * Singleton establish option contributing bit 0x00800000 that is valid only with certain other
 * establish options.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishSpecifySourceOnly extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishSpecifySourceOnly Option = new NIFlashCopyEstablishSpecifySourceOnly();

	static final int value = 0x00800000;
	/**
	 * 0x30000000 is RecordChanges (0x20000000) plus Persistent (0x10000000); both must be selected
	 * or validate returns false.
	 */
	static final int required = 0x30000000;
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

	private NIFlashCopyEstablishSpecifySourceOnly() {
	}

}
