/*
 * Singleton level option reporting service, 0x00, the lowest code that NISIMLevel.validate
 * accepts; Option is its sole instance.
 */
package com.ibm.storage.ess.ni.option;

public class NISIMLevelService extends NISIMLevel {

	static final int value = service;

	public static final NISIMLevelService Option = new NISIMLevelService();
 	
 	//----------------------------------------------------------------------------
	
 	private NISIMLevelService() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NISIMLevelService
