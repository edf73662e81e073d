/*
 * Singleton code-load option whose value 1 is one of the two values NICodeLoadOption.validate
 * accepts; the private constructor keeps Option unique.
 */
package com.ibm.storage.ess.ni.option;

public class NICodeLoadNonConcurrent extends NICodeLoadOption {
    static final int value = 1;

	private static final long serialVersionUID = 1L;

	private NICodeLoadNonConcurrent() { }
	
	public static final NICodeLoadNonConcurrent Option = new NICodeLoadNonConcurrent();
	
	int getValue() {
		return value;
	}
	
}
