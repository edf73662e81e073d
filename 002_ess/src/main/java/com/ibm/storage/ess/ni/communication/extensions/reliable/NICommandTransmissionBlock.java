package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

/**
 * This class is a nice way to organize the information that needs to be tracked on outgoing 
 * messages back to a command sender.
 * 
 */
class NICommandTransmissionBlock {
	/**
	 * FREE and AWAITING_RESPONSE are the only values statusToString names; anything else prints as
	 * INVALID.
	 */
	public static final int FREE = 0;
	public static final int AWAITING_RESPONSE = 1;

	private int slotNumber;
	private NICommand command;
	private boolean success;
	private int status;
	private boolean groupedCommand;
	private NIGroupCTB groupCTB;
	private int groupIndex;

	// rccf involved in this command, used to count its active commands
	private NIReliableCommunicationsClientFacade rccf;

	/**
	 * Create a new NICommandTransmissionBlock. 
	 * @param slotNumber the command slot that this ctb is going to fill
	 */
	public NICommandTransmissionBlock(int slotNumber) {
		this.slotNumber = slotNumber;
		groupedCommand = false;
		groupCTB = null;
		groupIndex = -1;
	}

	/**
	 * Each block holds at most one active-command count on its facade: a non-null value increments
	 * that facade and a null value decrements the previous one. Setting a second non-null value
	 * without a null in between leaves the first count in place.
	 */
	public void setRCCF(NIReliableCommunicationsClientFacade r) {
		// a null rccf releases the previous one
		if (r == null) {
			if (rccf != null) {
				rccf.numActiveCommands--;
			}
		}
		else {
			r.numActiveCommands++;
		}
		rccf = r;
	}

	public void setGrouped(boolean value) {
		groupedCommand = value;
	}

	public boolean isGrouped() {
		return groupedCommand;
	}

	public void setGroupCTB(NIGroupCTB groupCTB) {
		this.groupCTB = groupCTB;
	}
	
	public NIGroupCTB getGroupCTB() {
		return groupCTB;
	}
	
	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * notify the command that the system caught a response to it.
	 *
	 */
	public synchronized void processResponse(NICommand responseCommand) {
		// A grouped block forwards the response to its group, which counts it, and does not notify
		// because no thread waits on the single block.
		if (groupedCommand) {
			setSuccess(true);
			groupCTB.processResponse(responseCommand, groupIndex);
		}
		else {
			// Only the first response is kept; a later one still notifies but leaves the stored
			// command unchanged.
			if (!getSuccess()) {
				setSuccess(true);
				setCommand(responseCommand);
			}
			notify();
		}
	}
	/**
	 * Set up the return command for this CTB (called when a command has been processed.
	 * @param c the command 
	 */
	public void setCommand(NICommand c) {
		command = c;
	}
	/**
	 * Get the return command. 
	 * @return the command
	 */
	public NICommand getCommand() {
		return command;
	}
	/**
	 * The command's slot number.
	 * @return the slot number
	 */
	public int getSlotNum() {
		return slotNumber;
	}

	/**
	 * Set the success value (true if the command got a response, otherwise false).
	 * @param success true if the command succeeded, false otherwise
	 */
	public synchronized void setSuccess(boolean success) {
		this.success = success;
	}
	public synchronized boolean getSuccess() {
		return success;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int newStatus) {
		status = newStatus;
	}

	public String statusToString() {
		switch (status) {
			case FREE:
				return "FREE";
			case AWAITING_RESPONSE:
				return "AWAITING_RESPONSE";
			default:
				return "INVALID";
		}
	}
}
