package com.ibm.storage.ess.ni.communication;

/**
 * Communication sent back to indicate that a communication is not supported
 * by the recipient.
 */
public class NIUnsupportedCommunication implements NICommunication
{
	private static final long serialVersionUID = 1L;

	/**
	 * Blank package-private constructor.
	 */
	NIUnsupportedCommunication()
	{}
}
