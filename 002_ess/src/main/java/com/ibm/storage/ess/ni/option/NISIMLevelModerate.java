/*
 * Singleton call-home level reporting moderate, 0x01, one of the five codes that
 * NISIMLevel.validate accepts; the private constructor keeps Option the only instance.
 */
package com.ibm.storage.ess.ni.option;

public class NISIMLevelModerate extends NISIMLevel {

	static final int value = moderate;

	public static final NISIMLevelModerate Option = new NISIMLevelModerate();
 	
 	//----------------------------------------------------------------------------
	
 	private NISIMLevelModerate() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NISIMLevelModerate
