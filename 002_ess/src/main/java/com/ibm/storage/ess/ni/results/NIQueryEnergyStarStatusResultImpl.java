/*
 * Carries a system's Energy Star status as a plain int, next to the base success flag and the time
 * value. The status is set in the constructor and only read afterwards.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryEnergyStarStatusResult;

import java.io.Serializable;

public class NIQueryEnergyStarStatusResultImpl extends NIResultImpl implements NIQueryEnergyStarStatusResult, Serializable  {

	private static final long serialVersionUID = 1L;

	private int status;
	
	public NIQueryEnergyStarStatusResultImpl(int status, boolean successful,
			long timeStamp) {
		// The timeStamp argument goes into the base constructor's second slot, the same slot that
		// other results fill with a processing time.
		super(successful, timeStamp);
		this.status = status;
	}
	
	public int getEnergyStarStatus() {
		return status;
	}
}
