package com.ibm.storage.ess.ni.results;

/**
 * Holds the number of extents returned by a predicted capacity query if no
 * failures occurred. Otherwise, an error code is returned in the result.
 */
public class NIQueryPredictedCapacityResultImpl extends
		NIResultImpl {

	private static final long serialVersionUID = 1L;
	private int numExtents;

	/**
	 * @param number
	 *            number of extents on ranks
	 * @param code
	 *            error code otherwise
	 */
	public NIQueryPredictedCapacityResultImpl(int number, boolean success, long code) {
		super(success, code);
		numExtents = number;
	}

	/**
	 * @return number of extents
	 */
	public int getNumExtents() {
		return numExtents;
	}
	
	public String toString() {
		return super.toString()+"; # numExtents: "+numExtents;
	}
}
