package com.ibm.storage.ess.ni.option;

/** NIServiceTypeReplace is a NIServiceType option representing an event due 
 * to replacement of a component. 
 *
 */
public class NIServiceTypeReplace extends NIServiceType {
	
	static final int value = replace;
	
	public static final NIServiceTypeReplace Option = new NIServiceTypeReplace();

 	//----------------------------------------------------------------------------

 	private NIServiceTypeReplace() {
 	}

	/**
	 * Package-private like NIServiceType.getValue; returns replace, 0x01, the only other accepted
	 * code.
	 */
	int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;	
}  // NIServiceTypeReplace
