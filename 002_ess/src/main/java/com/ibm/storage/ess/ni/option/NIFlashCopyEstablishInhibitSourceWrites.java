/*
 * Singleton establish option contributing bit 0x00200000, one of the five bits Revertible
 * requires.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishInhibitSourceWrites extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishInhibitSourceWrites Option = new NIFlashCopyEstablishInhibitSourceWrites();

	static final int value = 0x00200000;
	/**
	 * 0x00400000 is the Revertible bit; since Revertible also requires this option, the two pass
	 * validate only together.
	 */
	static final int required = 0x00400000;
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

	private NIFlashCopyEstablishInhibitSourceWrites() { 
	}

}
