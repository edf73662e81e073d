/*
 * Base for session options. validate ORs all getValue results and, looking only at the top four
 * bits, accepts a set that carries exactly one of open, close, member add or member remove.
 */
package com.ibm.storage.ess.ni.option;

/** NISession provides the support for session options
 *
 */
public abstract class NISession extends NIOption {

	static final int sessionOpen             = 0x10000000;
	static final int sessionClose            = 0x20000000;
	static final int sessionMemberAdd        = 0x40000000;
	static final int sessionMemberRemove     = 0x80000000;
	
	static final int optionSet1 = sessionOpen;
	static final int optionSet2 = sessionClose;
	static final int optionSet3 = sessionMemberAdd;
	static final int optionSet4 = sessionMemberRemove;
	
	// ---------------------------------------------------------------------------
	
 	abstract int getValue();
 	
 	//----------------------------------------------------------------------------

 	public static boolean validate(NISession[] options) {
 		int value = 0x00000000;
 		// Bits below the top four are ignored, so 0x10000005 still matches sessionOpen.
 		int mask  = 0xf0000000;
 		for (int i=0; i<options.length; i++) {
 			value |=  options[i].getValue();
 		}
 		// Two operations together, such as open and close giving 0x30000000, match no case and
 		// fail, as does an empty array.
 		switch(value & mask) {
 			case optionSet1:
 			case optionSet2:
 			case optionSet3:
 			case optionSet4:
 				return true;
 			default:
 				return false;
 		}
 	}
 	private static final long serialVersionUID = 1L;
} // NISession
