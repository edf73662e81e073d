package com.ibm.storage.ess.ni.option;

/** The NISIMLevelNone is used when the simulator or endpoint needs to 
 * initialize data for an event but does not need to transmit any.
 *
 */
public class NISIMLevelNone extends NISIMLevel {

	/**
	 * 0x04 is the last code validate accepts; anything above it is rejected.
	 */
	static final int value = none;

	public static final NISIMLevelNone Option = new NISIMLevelNone();
 	
 	//----------------------------------------------------------------------------
	
 	private NISIMLevelNone() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NISIMLevelNone
