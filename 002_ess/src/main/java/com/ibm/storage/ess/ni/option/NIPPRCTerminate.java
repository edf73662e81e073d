/*
 * Base for pair-terminate options, with the same bits and accepted sets as the suspend options.
 * validate ORs every option's getValue and requires exactly one of issueSource or issueTarget,
 * optionally with unconditional.
 */
package com.ibm.storage.ess.ni.option;

/** The NIPPRCTerminate options are used in terminating pairs.
 *
 */
public abstract class  NIPPRCTerminate extends NIPPRCOption {

	static final int issueSource           = 0x80000000;
	static final int issueTarget           = 0x40000000;
	static final int unconditional         = 0x20000000;

	static final int optionSet1 = issueTarget;
	static final int optionSet2 = issueTarget | unconditional;
	static final int optionSet3 = issueSource;
	static final int optionSet4 = issueSource | unconditional;
	
	//----------------------------------------------------------------------------

  	public abstract int getValue();

 	//----------------------------------------------------------------------------

 	public static boolean validate(NIPPRCTerminate[] options) {

 		boolean optionOk = false;
 		int value = 0x00000000;
 		// A null element throws NullPointerException at getValue, and an empty array leaves zero,
 		// which no case matches.
 		for (int i=0; i<options.length; i++) {
 			value |=  options[i].getValue();
 		}
 		
 		
 		// For example, issueTarget OR unconditional is 0x60000000, which is optionSet2, so true.
 		switch(value) {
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
} // NIPPRCTerminate
