/*
 * Singleton establish option contributing bit 0x40000000; FastReverseRestore also forbids this
 * bit.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishIncrement extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishIncrement Option = new NIFlashCopyEstablishIncrement();

	static final int value = 0x40000000;
	static final int required = 0x00;
	/**
	 * 0x80000000 is the ReverseRestore bit, which in turn forbids this one, so the pair always
	 * fails validate.
	 */
	static final int disallowed = 0x80000000;
	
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

	private NIFlashCopyEstablishIncrement() {
	}

}
