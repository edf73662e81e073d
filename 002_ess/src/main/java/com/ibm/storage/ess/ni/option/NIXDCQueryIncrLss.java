package com.ibm.storage.ess.ni.option;

/**
 * Singleton incremental query scope; it does not pair with the consistency group option.
 */
public class NIXDCQueryIncrLss extends NIXDCQueryIncr {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryIncrLss Option = new NIXDCQueryIncrLss();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * Return incremental 32K groups for DS8YYY LSS ID's that matches the
	 * LSS of the track number. All tracks must have the same LSS ID. 
	 */
	private NIXDCQueryIncrLss() {
	}

	final static int value = NIXDCQueryIncr.lssWide; 

}
