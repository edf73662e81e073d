/*
 * Kona option whose getValue returns 0, equal to NIKonaOption.kona0, so NIKonaOption.validate
 * accepts it.
 */
package com.ibm.storage.ess.ni.option;

public class NIKonaLeft extends NIKonaOption {

	private NIKonaLeft(){}

	public static final NIKonaLeft Option = new NIKonaLeft();
	
	static final int value = 0;
	
	private static final long serialVersionUID = 1L;

	@Override
	int getValue() {
		return value;
	}

}
