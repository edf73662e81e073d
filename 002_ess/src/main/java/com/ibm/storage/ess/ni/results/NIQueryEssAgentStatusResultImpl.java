/*
 * Holds the agent status of two partitions, lpar0 and lpar1, as plain ints, together with the
 * system identifier. All three values come from the one constructor, and the getters only read
 * them.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryEssAgentStatusResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

public class NIQueryEssAgentStatusResultImpl extends NIResultImpl implements
		NIQueryEssAgentStatusResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The class's only constructor always overwrites these initial 0 and null values.
	 */
	private int lpar0Status = 0; 
	private int lpar1Status = 0;
	private NIESSID essid = null;
	
	public NIQueryEssAgentStatusResultImpl(boolean successful, long timeStamp, int lpar0Status, int lpar1Status, NIESSID essid) {
		super(successful, timeStamp);
		this.lpar0Status = lpar0Status;
		this.lpar1Status = lpar1Status;
		this.essid = essid;
	}

	public int getLpar0Status() {
		return lpar0Status;
	}

	public int getLpar1Status() {
		return lpar1Status;
	}

	/**
	 * May return null when a null identifier was passed to the constructor.
	 */
	public NIESSID getEss() {
		return essid;
	}
}
