/*
 * Singleton unconditional-suspend option reporting 0x20000000, the bit that NIPPRCSuspend.validate
 * accepts only alongside issueSource or issueTarget.
 */
package com.ibm.storage.ess.ni.option;

/** Unconditional is used to unconditionally suspend the pair.
 *
 */
public class NIPPRCSuspendUnconditional extends NIPPRCSuspend {

	/**
	 * On its own this bit matches no accepted set, so validate rejects it.
	 */
	public static final int value = 0x20000000;

	public static final NIPPRCSuspendUnconditional Option = new NIPPRCSuspendUnconditional();
 	
 	//----------------------------------------------------------------------------

 	private NIPPRCSuspendUnconditional() {
 	}
 	
	public int getValue() {
		return value;
	}
	
	private static final long serialVersionUID = 1L;
} // NIPPRCSuspendUnconditional
