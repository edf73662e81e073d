package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * A GroupCTB contains the bookkeeping information needed to track a group
 * of (regular) CTBs that were sent out.
 * 
 */
public class NIGroupCTB {
	private int commandCount;
	private NICommand[] responses;
	private NICommand[] commands;
	private int responsesReceived;		// count of number of responses received
	private boolean[] received;			// whether or not each response has been received

	private static final Logger logger = NILoggerFactory.getLogger(NIGroupCTB.class);
	
	/**
	 * Constructor for group CTB.
	 * @param commands must not be null or zero length
	 */
	public NIGroupCTB(NICommand[] commands) {
		commandCount = commands.length;
		this.commands = commands;
		responses = new NICommand[commandCount];
		responsesReceived = 0;
		received = new boolean[commandCount];
		for (int i = 0; i < commandCount; i++) {
			received[i] = false;
		}
	}

	/**
	 * Record that a response has been received for the command at the given index.
	 * When all responses are in, a waiting thread is notified. A later response for
	 * an index whose response is still null replaces it.
	 *
	 */
	public synchronized void processResponse(NICommand command, int index) {
		// Each index is counted once, so duplicates cannot push responsesReceived to commandCount
		// early.
		if (!received[index]) {
			// A null response still counts as received but leaves its slot null, which a later
			// response can then fill.
			if (command != null) {
				responses[index] = command;
			}
			responsesReceived++;
			received[index] = true;
			// notify wakes one waiter only when the last response arrives, e.g. the third of three
			// commands.
			if (responsesReceived >= commandCount) {
				notify();
			}
		}
		else {
			if (responses[index] == null) {
				logger.warning(this + "duplicate response received, overwriting response " + index
						+ " with " + command);
				responses[index] = command;
			}
		}
	}

	/**
	 * Get the responses (or null if they weren't received yet).
	 * @return the responses
	 */
	public NICommand[] getResponses() {
		return responses;
	}

	public boolean getSuccess() {
		// This reads responsesReceived without the lock taken by processResponse.
		return responsesReceived >= commandCount;
	}

	/**
	 * Generate a human-readable string representing the group CTB.
	 * @return the description of the group
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("GroupCTB: [");
		int i;
		// The last entry is written after the loop so it ends with "]" instead of a comma; an
		// empty group would fail here on commands[0].
		for (i = 0; i < commandCount - 1; i++) {
			s.append("(" + commands[i].getID());
			s.append("-->" + ((responses[i] == null) ? "no" : "valid") + " response),");
		}
		s.append("(" + commands[i].getID());
		s.append("-->" + ((responses[i] == null) ? "no" : "valid") + " response)]");
		return s.toString();
	}
}
