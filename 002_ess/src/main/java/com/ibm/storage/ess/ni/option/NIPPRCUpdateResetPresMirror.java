/*
 * Singleton update option that declares no getValue, so callers tell it apart only by type or by
 * the shared Option instance.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCUpdateResetPresMirror extends NIPPRCUpdate {

	public static final NIPPRCUpdateResetPresMirror Option = new NIPPRCUpdateResetPresMirror();

	//----------------------------------------------------------------------------

	private NIPPRCUpdateResetPresMirror() {
	}

	private static final long serialVersionUID = 1L;
} // NIPPRCUpdateResetPresMirror
