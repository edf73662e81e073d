package com.ibm.storage.ess.ni.option;

/** NIPPRCPath is the superclass of all the PPRC-related path options.
 *
 */
public class NIPPRCPath extends NIOption {
	/**
	 * Concrete but stateless; both the establish and remove path options extend it.
	 */
	private static final long serialVersionUID = 1L;
} // NIPPRCPath
