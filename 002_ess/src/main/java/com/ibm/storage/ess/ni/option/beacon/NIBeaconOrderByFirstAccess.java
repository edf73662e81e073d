/*
 * Singleton order option whose getAssignOrder returns ASSIGN_BY_FIRST_ACCESS, which is 1; the
 * private constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconOrderByFirstAccess extends NIBeaconAssignOrderOption {

	private static final long serialVersionUID = 1L;

	@Override
	public int getAssignOrder() {
		return value;
	}

	public static NIBeaconOrderByFirstAccess option = new NIBeaconOrderByFirstAccess();
	
	private NIBeaconOrderByFirstAccess(){}
	
	private static final int value = ASSIGN_BY_FIRST_ACCESS;

}
