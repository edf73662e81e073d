package com.ibm.storage.ess.ni.option;

/**
 * Singleton out of sync query option that sets the box scope bit.
 */
public class NIXDCQueryOOSBox extends NIXDCQueryOOS {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryOOSBox Option = new NIXDCQueryOOSBox();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * Return incremental 32K groups for all DS8YYY LSS ID's in a Box.
	 */
	private NIXDCQueryOOSBox() {
	}

	final static int value = NIXDCQueryOOS.boxWide;
}
