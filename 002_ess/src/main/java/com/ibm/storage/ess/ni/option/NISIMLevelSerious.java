/*
 * Singleton level option reporting serious, 0x02, which passes NISIMLevel.validate; Option is its
 * only instance because the constructor is private.
 */
package com.ibm.storage.ess.ni.option;

public class NISIMLevelSerious extends NISIMLevel {

	static final int value = serious;

	public static final NISIMLevelSerious Option = new NISIMLevelSerious();
 	
 	//----------------------------------------------------------------------------
	
 	private NISIMLevelSerious() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NISIMLevelSerious
