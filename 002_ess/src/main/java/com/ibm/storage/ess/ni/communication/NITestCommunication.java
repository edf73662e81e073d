package com.ibm.storage.ess.ni.communication;

/**
 * This class is used to verify that a connection is still alive.
 */
public final class NITestCommunication implements NICommunication
{
	private static final long serialVersionUID = 1L;
}
