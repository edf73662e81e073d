/*
 * Singleton code-load option whose value 0 is one of the two values NICodeLoadOption.validate
 * accepts; the private constructor keeps Option unique.
 */
package com.ibm.storage.ess.ni.option;

public class NICodeLoadConcurrent extends NICodeLoadOption {
    static final int value = 0;

	private static final long serialVersionUID = 1L;

	private NICodeLoadConcurrent() { }
	
	public static final NICodeLoadConcurrent Option = new NICodeLoadConcurrent();
	
	int getValue() {
		return value;
	}
	
}
