/*
 * Base for pair-suspend options. validate ORs the getValue bits of all given options and accepts a
 * set only when exactly one of issueSource or issueTarget is present, with unconditional optional.
 */
package com.ibm.storage.ess.ni.option;

/** The NIPPRCSuspend options are used in suspending pairs.
 *
 */
public abstract class  NIPPRCSuspend extends NIPPRCOption {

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

 	public static boolean validate(NIPPRCSuspend[] options) {

  		int value = 0x00000000;
 		// Duplicates OR in harmlessly, and an empty array yields zero, which fails.
 		for (int i=0; i<options.length; i++) {
  			value |=  options[i].getValue();
 		}
 		
 		
 		// For example, issueSource with issueTarget gives 0xC0000000, which is unmatched, so
 		// false.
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
} // NIPPRCSuspend
