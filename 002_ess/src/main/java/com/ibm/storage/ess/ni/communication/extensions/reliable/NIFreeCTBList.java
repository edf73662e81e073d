package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

import java.util.Vector;

/**
 * This class is a queue of free (unused) CTB's.
 * 
 */
class NIFreeCTBList {
	private Vector list;

	/**
	 * Create the free CTB list.
	 */
	public NIFreeCTBList() {
		list = new Vector();
	}

	/**
	 * Get an ctb.
	 * <p>The object is synchronized to allow multiple threads to share the NIFreeCTBList.
	 * @return a free NICommandTransmissionBlock from the list, or null if none is left
	 */
	public synchronized NICommandTransmissionBlock getCTB(NICommand command, int groupIndex, NIGroupCTB groupCTB) {
		NICommandTransmissionBlock ctb = null;
		try {
			// Removing from an empty Vector throws ArrayIndexOutOfBoundsException, which is caught
			// below so the method returns null.
			ctb = (NICommandTransmissionBlock) list.remove(0);
			ctb.setCommand(command);
			// reset the success value before the block is handed out
			ctb.setSuccess(false);
			ctb.setStatus(NICommandTransmissionBlock.AWAITING_RESPONSE);
			// Without a group, the grouped fields keep the reset values that freeCTB set.
			if (groupCTB != null) {
				ctb.setGrouped(true);
				ctb.setGroupCTB(groupCTB);
				ctb.setGroupIndex(groupIndex);
			}
		}
		catch (ArrayIndexOutOfBoundsException e) {
			// no free commands left
		}
		return ctb;
	}

	/**
	 * Every field is reset and the facade count released before the block is put back, so the next
	 * getCTB starts from a clean block.
	 */
	public synchronized void freeCTB(NICommandTransmissionBlock ctb) {
		ctb.setStatus(NICommandTransmissionBlock.FREE);
		ctb.setSuccess(false);
		ctb.setCommand(null);
		ctb.setGroupCTB(null);
		ctb.setGrouped(false);
		ctb.setGroupIndex(-1);
		ctb.setRCCF(null);
		list.add(ctb);
	}

	public synchronized int getCountOfFreeCTBs() {
		return list.size();
	}
}
