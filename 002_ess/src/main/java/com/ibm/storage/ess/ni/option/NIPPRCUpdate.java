package com.ibm.storage.ess.ni.option;

/** NIPPRCUpdate is the (abstract) superclass of all the PPRC-related update
 * options.
 *
 */
public abstract class  NIPPRCUpdate extends NIPPRCOption {
	/**
	 * Unlike the other option families, it declares no getValue or validate.
	 */
	private static final long serialVersionUID = 1L;
} // NIPPRCUpdate
