package com.ibm.storage.ess.ni.option;

/**
 * Singleton out of sync query option that sets the LSS scope bit.
 */
public class NIXDCQueryOOSLss extends NIXDCQueryOOS {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryOOSLss Option = new NIXDCQueryOOSLss();

	@Override
	int getValue() {
		return value;
	}



	/**
	 * Return incremental 32K groups for DS8YYY LSS ID's that matches the
	 * LSS of the track number. All tracks must have the same LSS ID.
	 */
	private NIXDCQueryOOSLss() {
	}

	final static int value = NIXDCQueryOOS.lssWide;

}
