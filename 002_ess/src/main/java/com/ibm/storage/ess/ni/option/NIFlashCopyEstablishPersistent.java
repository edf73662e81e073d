/*
 * Singleton establish option contributing bit 0x10000000 with zero masks; both Revertible and
 * SpecifySourceOnly require this bit to be selected.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishPersistent extends NIFlashCopyEstablish {
	static final int value = 0x10000000;
	static final int required = 0x00;
	static final int disallowed = 0x00;
	
	private static final long serialVersionUID = 1L;

	public static final NIFlashCopyEstablishPersistent Option = new NIFlashCopyEstablishPersistent(); 
  
	/**
	 * Returns the shared Option, not a new object.
	 */
	public NIFlashCopyEstablishPersistent get() {
		return Option;
	}
	
	@Override
	public int getRequired() {
		return required;
	}

	public int getDisallowed() {
		return disallowed;
	}
	
	public int getValue() {
		return value;
	}

	private NIFlashCopyEstablishPersistent() { }
}
