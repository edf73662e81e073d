/*
 * Singleton priority option whose getPriorityValue returns 15, the same number as FORCED_PRIORITY;
 * the private constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconAssignForcedPriority extends NIBeaconAssignPriorityOption {

	private static final long serialVersionUID = 1L;

	public static NIBeaconAssignForcedPriority option = new NIBeaconAssignForcedPriority();
	
	private NIBeaconAssignForcedPriority(){}

	public final static int control = 15;

	@Override
	public int getPriorityValue() {
		return control;
	}

}
