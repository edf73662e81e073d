package com.ibm.storage.ess.ni.option;

/**
 * Singleton incremental query option that sets the box scope bit.
 */
public class NIXDCQueryIncrBox extends NIXDCQueryIncr {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryIncrBox Option = new NIXDCQueryIncrBox();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * Return incremental 32K groups for all DS8YYY LSS ID's in a Box.
	 */
	private NIXDCQueryIncrBox() {
	}

	final static int value = NIXDCQueryIncr.boxWide;
}
