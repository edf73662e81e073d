/*
 * Singleton establish option contributing bit 0x80000000, which FastReverseRestore requires.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishReverseRestore extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishReverseRestore Option = new NIFlashCopyEstablishReverseRestore();

	static final int value = 0x80000000;
	static final int required = 0x00;
	/**
	 * 0x40000000 is the Increment bit; selecting both fails validate.
	 */
	static final int disallowed = 0x40000000;
	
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

	private NIFlashCopyEstablishReverseRestore() {
	}

}
