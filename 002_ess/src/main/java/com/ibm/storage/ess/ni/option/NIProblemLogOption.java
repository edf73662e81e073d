package com.ibm.storage.ess.ni.option;

/** NIProblemLogOption provides the option information applicable for call home.
 *
 */
public abstract class NIProblemLogOption extends NIOption {
	
	public static final int open  = 0x00;
	public static final int close = 0x01;
	/**
	 * These are whole codes, not bit flags.
	 */
	public static final int all   = 0xFFFF;
	
 	//----------------------------------------------------------------------------
 	
	public abstract int getValue();

	//----------------------------------------------------------------------------
	
	/** 
	 * validate
	 * 
	 * @param options
	 * @return true if all options are valid and can be used together, false otherwise. 
	 */
	public static boolean validate(NIProblemLogOption[] options) {
		
		boolean optionOk = true;
		int value = 0x0000; 
		// Stops at the first unknown code, and an empty array returns true. Each option is checked
		// alone, so any mix of open, close and all passes.
		for (int i=0; i<options.length && optionOk; i++) {
			value = options[i].getValue();
			switch(value) {
				case all:
				case open:
				case close:
					optionOk = true;
					break;
				default:
					optionOk = false;
			}
		}
		
		return optionOk;
	}
	
	private static final long serialVersionUID = 1L;	
} // NIProblemLogOption
