/*
 * Abstract base for asynchronous PPRC options, each a singleton whose getValue supplies one bit in
 * the top four bits; validate accepts only a non-empty selection whose top bits form exactly one
 * allowed set.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIAsyncPPRC extends NIOption {
	static final int masterESS = 0x10000000;
	
	static final int subordinateESS = 0x20000000;
	
	static final int pauseWithConsistency = 0x40000000;
	
	static final int optionSet1 = 0x10000000;

	static final int optionSet2 = 0x20000000;

	static final int optionSet3 = 0x40000000;

	private static final long serialVersionUID = 1L;
	
	abstract int getValue();
	
	static public boolean validate(NIAsyncPPRC[] asyncPPRCParameters) {
		
		int value = 0;
		// upper four bits; exactly one option set must remain
		int mask = 0xF0000000;
		
		if (asyncPPRCParameters == null || asyncPPRCParameters.length == 0)
			return false;
		
		for (int i = 0; i < asyncPPRCParameters.length; i++)
			value |= asyncPPRCParameters[i].getValue();
		
		boolean result = false;
		
		// Lower bits are ignored and duplicates OR to the same bit, but two distinct options, e.g.
		// 0x10000000|0x40000000 = 0x50000000, match no case and leave result false; null or empty
		// input already returned false.
		switch ((value & mask)) {
		case optionSet1:
		case optionSet2:
		case optionSet3:
			result = true;
		}

		return result;
	}
	
}
