package com.ibm.storage.ess.ni.option;

/** NIPPRCOption is the abstract superclass of all the PPRC-related options.
 *
 */
public abstract class NIPPRCOption extends NIOption {

	/**
	 * Holds no state; the suspend and terminate families supply getValue.
	 */
	private static final long serialVersionUID = 1L;

} // NIPPRCOption
