/*
 * Kona option whose getValue returns 1, equal to NIKonaOption.kona1, so NIKonaOption.validate
 * accepts it.
 */
package com.ibm.storage.ess.ni.option;

public class NIKonaRight extends NIKonaOption {

	private NIKonaRight(){}

	public static final NIKonaRight Option = new NIKonaRight();
	
	static final int value = 1;
	
	private static final long serialVersionUID = 1L;

	@Override
	int getValue() {
		return value;
	}

}
