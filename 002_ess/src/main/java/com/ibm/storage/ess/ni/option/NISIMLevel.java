package com.ibm.storage.ess.ni.option;

/** The NISIMLevel allows the specification of different levels of call home event.
 *
 *
 */
public abstract class NISIMLevel extends NIOption {

	/**
	 * Levels 0 to 4 are exclusive codes, not bit flags.
	 */
	public static final int service = 0x00;
	public static final int moderate = 0x01;
	public static final int serious = 0x02;
	public static final int acute = 0x03;
	public static final int none = 0x04;
	
 	//----------------------------------------------------------------------------
 	
	public abstract int getValue();

	//----------------------------------------------------------------------------
	
	/** 
	 * validate
	 * 
	 * @param options
	 * @return true if all options are valid and can be used together, false otherwise. 
	 */
	public static boolean validate(NISIMLevel[] options) {
		
		boolean optionOk = true;
		int value = 0x0000; 
		// Stops at the first code outside 0..4. An empty array passes, and several different
		// levels given together also pass.
		for (int i=0; i<options.length && optionOk; i++) {
			value = options[i].getValue();
			switch(value) {
				case service:
				case moderate:
				case serious:
				case acute:
				case none:
					optionOk = true;
					break;
				default:
					optionOk = false;
			}
		}
		
		return optionOk;
	}
	
    private static final long serialVersionUID = 1L;
} // NISIMLevel
