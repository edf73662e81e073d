/*
 * Singleton order option whose getAssignOrder returns ASSIGN_BY_HEAT, which is 0; the private
 * constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconOrderByHeat extends NIBeaconAssignOrderOption {

	private static final long serialVersionUID = 1L;

	@Override
	public int getAssignOrder() {
		return value;
	}

	public static NIBeaconOrderByHeat option = new NIBeaconOrderByHeat ();
	
	private NIBeaconOrderByHeat(){}
	
	final static int value = ASSIGN_BY_HEAT;

}
