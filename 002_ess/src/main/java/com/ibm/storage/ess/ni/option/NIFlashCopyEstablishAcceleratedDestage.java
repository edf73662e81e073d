/*
 * Singleton FlashCopy establish option contributing bit 0x01000000 with zero required and
 * forbidden masks, so it never causes NIFlashCopyEstablish.validate to fail by its own masks.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishAcceleratedDestage extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishAcceleratedDestage Option = new NIFlashCopyEstablishAcceleratedDestage();

	static final int value = 0x01000000;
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
	
	private NIFlashCopyEstablishAcceleratedDestage() { }

}
