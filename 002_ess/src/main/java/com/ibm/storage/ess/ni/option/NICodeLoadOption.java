/*
 * Abstract base for code-load options identified by an int; validate checks each value on its own,
 * so concurrent and nonconcurrent together still pass.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NICodeLoadOption extends NIOption {
    public static final int concurrent = 0;
    public static final int nonconcurrent = 1;

    private static final long serialVersionUID = 1L;
	
	abstract int getValue();
	
	public static boolean validate(NICodeLoadOption[] options) {
		
		boolean result = true;
		
		int value = 0;
				
		// An empty array skips the loop and returns true; the loop stops at the first value other
		// than 0 or 1.
		for (int i = 0; i < options.length && result; i++) {
			
			switch (options[i].getValue()) {
			case NICodeLoadNonConcurrent.value:
			case NICodeLoadConcurrent.value:
				result = true;
				break;
			default:
				result = false;
			}
		}

		return result;
	}
	
}
