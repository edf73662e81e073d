package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

/**
 * This class is a special Command Transmission Block that is only for generating asynch commands that have no
 * responses.
 * 
 */
class NINonBlockCommandTransmissionBlock extends NICommandTransmissionBlock {
	/**
	 * One shared block serves every non-blocking command, so its slot number, status and stored
	 * command are not per command.
	 */
	private static NINonBlockCommandTransmissionBlock instance = null;

	/**
	 * If this instance of the class has not been created, create and return it. Otherwise, just return the existing
	 * NINonBlockCommandTransmissionBlock instance.
	 * 
	 * @return the singleton instance
	 */
	public static synchronized NINonBlockCommandTransmissionBlock getInstance() {
		if (instance == null) {
			instance = new NINonBlockCommandTransmissionBlock();
		}
		return instance;
	}

	private NINonBlockCommandTransmissionBlock() {
		super(0);
		// The status is fixed at AWAITING_RESPONSE so the shared block always looks in use.
		setStatus(NICommandTransmissionBlock.AWAITING_RESPONSE);
	}

	/**
	 * Responses are dropped and no waiter is notified, since no thread waits on this block.
	 */
	public synchronized void processResponse(NICommand responseCommand) {
		// responses are ignored.
	}
}
