/*
 * Abstract base for Kona options, each reporting an int through the package-private getValue. The
 * static validate checks that every option in an array reports 0, 1 or 2.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIKonaOption extends NIOption {

	public static final int kona0 = 0;
	public static final int kona1 = 1;
	public static final int konaL = 2;
	
	abstract int getValue();
	
	private static final long serialVersionUID = 1L;
	
	public static boolean validate(NIKonaOption[] konas) {
		boolean result = true;
		int value = 0;
		// The loop stops at the first value outside 0 to 2. An empty array returns true, and a
		// null array or element throws NullPointerException.
		for (int iii=0; iii<konas.length && result; iii++) {
			switch (konas[iii].getValue()) {
			case kona0:
			case kona1:
			case konaL:
				result = true;
				break;
			default:
				result = false;
			}
		}
		return result;
	}	

}
