/*
 * Singleton priority option whose getPriorityValue returns 2, the same number as DEFAULT_PRIORITY;
 * the private constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconAssignDefaultPriority extends NIBeaconAssignPriorityOption {

	private static final long serialVersionUID = 1L;

	public static NIBeaconAssignDefaultPriority option = new NIBeaconAssignDefaultPriority();
	
	private NIBeaconAssignDefaultPriority(){}

	public final static int control = 2;

	@Override
	public int getPriorityValue() {
		return control;
	}

}
