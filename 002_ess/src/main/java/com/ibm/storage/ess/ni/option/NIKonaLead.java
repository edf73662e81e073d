/*
 * Kona option whose getValue returns 2, equal to NIKonaOption.konaL, so NIKonaOption.validate
 * accepts it.
 */
package com.ibm.storage.ess.ni.option;

public class NIKonaLead extends NIKonaOption {

	private NIKonaLead(){}

	public static final NIKonaLead Option = new NIKonaLead();
	
	static final int value = 2;
	
	private static final long serialVersionUID = 1L;

	@Override
	int getValue() {
		return value;
	}

}
