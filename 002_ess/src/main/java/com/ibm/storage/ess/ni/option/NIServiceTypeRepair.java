package com.ibm.storage.ess.ni.option;

/** NIServiceTypeRepair is a NIServiceType representing an event due to repair. 
 *
 */
public class NIServiceTypeRepair extends NIServiceType {

	static final int value = repair;
	
	public static final NIServiceTypeRepair Option = new NIServiceTypeRepair();

 	//----------------------------------------------------------------------------

 	private NIServiceTypeRepair() {
 	}

	/**
	 * Package-private to match the abstract declaration; returns repair, 0x00.
	 */
	int getValue() {
		return value;
	}
	private static final long serialVersionUID = 1L;	
} // NIServiceTypeRepair
