/*
 * Singleton unconditional-terminate option reporting 0x20000000, which NIPPRCTerminate.validate
 * accepts only together with issueSource or issueTarget.
 */
package com.ibm.storage.ess.ni.option;

/** Unconditional is used to unconditionally terminate the pair. 
 *
 */
public class NIPPRCTerminateUnconditional extends NIPPRCTerminate {

	public static final NIPPRCTerminateUnconditional Option = new NIPPRCTerminateUnconditional();

	/**
	 * This is a constant variable, so its place after Option does not matter during class
	 * initialization.
	 */
	public static final int value = 0x20000000;

	//----------------------------------------------------------------------------

	private NIPPRCTerminateUnconditional() {
	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;
} // NIPPRCTerminateUnconditional
