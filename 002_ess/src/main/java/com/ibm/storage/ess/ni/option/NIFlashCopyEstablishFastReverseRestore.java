/*
 * Singleton establish option contributing bit 0x00020000 that depends on and excludes other
 * establish bits.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishFastReverseRestore extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishFastReverseRestore Option = new NIFlashCopyEstablishFastReverseRestore();

	static final int value = 0x00020000;
	/**
	 * 0x80000000 is the ReverseRestore bit, which must also be selected.
	 */
	static final int required = 0x80000000;
	/**
	 * Combines the Increment (0x40000000) and Revertible (0x00400000) bits; either one present
	 * makes validate fail.
	 */
	static final int disallowed = 0x40400000;
	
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

	private NIFlashCopyEstablishFastReverseRestore() {
	}

}
