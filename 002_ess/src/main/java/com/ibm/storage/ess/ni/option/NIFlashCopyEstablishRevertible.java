/*
 * Singleton establish option contributing bit 0x00400000, forbidden by FailSETgtOutOfSpace and
 * FastReverseRestore.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishRevertible extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishRevertible Option = new NIFlashCopyEstablishRevertible();

	static final int value = 0x00400000;
	/**
	 * Decomposes as 0x20000000|0x10000000|0x08000000|0x02000000|0x00200000: RecordChanges,
	 * Persistent, InhibitTargetWrites, NoBackgroundCopy and InhibitSourceWrites must all be
	 * selected.
	 */
	static final int required = 0x3A200000;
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

	private NIFlashCopyEstablishRevertible() {
	}

}
