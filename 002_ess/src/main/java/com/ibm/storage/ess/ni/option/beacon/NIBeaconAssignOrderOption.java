/*
 * Base of assignment-order options; subclasses return ASSIGN_BY_HEAT (0) or ASSIGN_BY_FIRST_ACCESS
 * (1) from getAssignOrder.
 */
package com.ibm.storage.ess.ni.option.beacon;

public abstract class NIBeaconAssignOrderOption extends NIBeaconOption {

	private static final long serialVersionUID = 1L;

	public abstract int getAssignOrder();

	public final static int ASSIGN_BY_HEAT = 0;
	public final static int ASSIGN_BY_FIRST_ACCESS = 1;
}
