package com.ibm.storage.ess.ni.agent.sfiserver.common;

/**
 * This class holds the request id for a given NIConnection request.
 */
public class NIRequestID {

	public int identifier = 0;

	public NIRequestID() {
		this.identifier = 0;
	}

	/**
	 * Hands out 0, 1, 2, ... and so on. When identifier reaches Integer.MAX_VALUE it goes back to
	 * 0, so the id after MAX_VALUE - 1 is 0 and MAX_VALUE itself is never returned. Synchronized
	 * so that concurrent callers never receive the same id.
	 */
	public synchronized Integer generateRequestID() {

		if (Integer.MAX_VALUE == identifier) {
			this.identifier = 0;
			return new Integer(identifier++);
		} else {
			return new Integer(identifier++);
		}
	}
}
