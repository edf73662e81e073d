package com.ibm.storage.ess.ni.option;

/** The NIServiceType option allows the user to specify different value on 
 * repairs and replacement actions. 
 *
 */
public abstract class NIServiceType extends NIOption {

	public static final int repair = 0x00;
	public static final int replace = 0x01;

 	//----------------------------------------------------------------------------

	abstract int getValue();

	//----------------------------------------------------------------------------

	public static boolean validate(NIServiceType[] options) {

		// Accepts codes 0 and 1 only, checked per element. It stops at the first other code, and
		// an empty array returns true.
		boolean optionOk = true;
		for (int i=0; i<options.length && optionOk; i++) {
			int value = options[i].getValue();
			switch(value) {
			case repair:
			case replace:
				optionOk = true;
				break;
			default:
				optionOk = false;
			}
		}

		return optionOk;
	}

	private static final long serialVersionUID = 1L;
} // NIServiceType
