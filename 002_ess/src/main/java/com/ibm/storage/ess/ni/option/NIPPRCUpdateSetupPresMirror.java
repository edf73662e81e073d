/*
 * Singleton update option; the private constructor keeps Option as the sole instance, and no bit
 * value is defined here.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCUpdateSetupPresMirror extends NIPPRCUpdate {

	public static final NIPPRCUpdateSetupPresMirror Option = new NIPPRCUpdateSetupPresMirror();

	//----------------------------------------------------------------------------

	private NIPPRCUpdateSetupPresMirror() {
	}

	private static final long serialVersionUID = 1L;
} // NIPPRCUpdateSetupPresMirror
