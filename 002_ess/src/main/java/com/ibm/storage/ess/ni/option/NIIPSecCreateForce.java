/*
 * Concrete IPSec-create option with a shared Option instance; its protected constructor still
 * permits subclasses.
 */
package com.ibm.storage.ess.ni.option;

public class NIIPSecCreateForce extends NIIPSecCreate {

	private static final long serialVersionUID = 1L;

	protected NIIPSecCreateForce() {}

	public static final NIIPSecCreateForce Option = new NIIPSecCreateForce();
}
