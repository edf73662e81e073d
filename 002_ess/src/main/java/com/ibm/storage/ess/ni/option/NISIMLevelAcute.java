package com.ibm.storage.ess.ni.option;

/** The NISIMLevelAcute represents the most severe level of an event.
 *
 */
public class NISIMLevelAcute extends NISIMLevel {

	/**
	 * 0x03 is the highest severity code. none, at 0x04, is numerically higher but only marks that
	 * nothing is transmitted.
	 */
	static final int value = acute;

	public static final NISIMLevelAcute Option = new NISIMLevelAcute();
 	
 	//----------------------------------------------------------------------------
	
 	private NISIMLevelAcute() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NISIMLevelAcute
