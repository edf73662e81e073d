/*
 * Abstract base for FlashCopy establish options, each carrying a value bit plus masks of bits it
 * requires and bits it forbids.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIFlashCopyEstablish extends NIFlashCopy {
	private static final long serialVersionUID = 1L;

	public abstract int getValue();
	
	static public boolean validate(NIFlashCopyEstablish[] establishParameters) {
		
		int value = 0;
		int required = 0;
		int disallowed = 0;
		
		for (int i = 0; i < establishParameters.length; i++) {
			value |= establishParameters[i].getValue();
			required |= establishParameters[i].getRequired();
			disallowed |= establishParameters[i].getDisallowed();
		}
		
		// Masks from all options are merged first, so Increment with ReverseRestore (value
		// 0xC0000000) fails because each forbids the other; an empty array passes.
		boolean result = ((value & required) == required &&
						  (value & disallowed) == 0);
		
		return result;
	}
	
	public abstract int getRequired();
	
	public abstract int getDisallowed();
	
}
