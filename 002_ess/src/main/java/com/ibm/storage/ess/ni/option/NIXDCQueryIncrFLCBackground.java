package com.ibm.storage.ess.ni.option;

/**
 * Singleton incremental query data type at bit 24; validate accepts it with either scope.
 */
public class NIXDCQueryIncrFLCBackground extends NIXDCQueryIncr {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryIncrFLCBackground Option = new NIXDCQueryIncrFLCBackground();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * Fast downloadable unmerged out-of-sync incremental 32K groups for
	 * the background copy in progress for a Flash Copy Check.
	 */
	private NIXDCQueryIncrFLCBackground() {
	}

	final static int value = NIXDCQueryIncr.flcBackground;
}
