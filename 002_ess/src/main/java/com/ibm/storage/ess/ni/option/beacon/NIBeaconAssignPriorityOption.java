/*
 * Base of priority options; the subclasses return DEFAULT_PRIORITY (2) or FORCED_PRIORITY (15)
 * from getPriorityValue.
 */
package com.ibm.storage.ess.ni.option.beacon;

public abstract class NIBeaconAssignPriorityOption extends NIBeaconOption {

	private static final long serialVersionUID = 1L;

	public abstract int getPriorityValue();

	public final static int DEFAULT_PRIORITY = 2;
	public final static int FORCED_PRIORITY = 15;;

}
