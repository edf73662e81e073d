/*
 * Abstract base for FlashCopy withdraw options: subclasses expose one flag through getValue, and
 * validate ORs every selected flag and accepts the result only if it equals one of ten fixed
 * combinations. Unlike establish validation, no extra bits are tolerated; the whole OR must match
 * exactly.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIFlashCopyWithdraw extends NIFlashCopy {
	static final int initiateBackground   = 0x80000000;
	
	static final int targetIssue          = 0x40000000;

	static final int commit               = 0x20000000; 
	
	static final int revert               = 0x10000000; 
	
	static final int sourceVolumeAddress  = 0x08000000;

	static final int resetTargetWrite     = 0x04000000;
	
	static final int InitiateBackgroundAndTerminate = 
		                                    0x00100000;
	
	/**
	 * An empty selection ORs to 0x00 and is accepted as this set.
	 */
	static final int optionSet1 =  0x00;

	static final int optionSet2 =  targetIssue;

	static final int optionSet3 =  initiateBackground;

	static final int optionSet4 =  commit;

	static final int optionSet5 =  commit | sourceVolumeAddress; 

	static final int optionSet6 =  revert;

	static final int optionSet7 =  revert | sourceVolumeAddress; 

	static final int optionSet8 =  resetTargetWrite; 

	static final int optionSet9 =  initiateBackground | resetTargetWrite; 

	static final int optionSet10 = InitiateBackgroundAndTerminate;

	private static final long serialVersionUID = 1L;

	abstract public int getValue();
	
	public static boolean validate(NIFlashCopyWithdraw[] withdrawParameters) {

		int value = 0;
		
		for (int i = 0; i < withdrawParameters.length; i++)
			value |= withdrawParameters[i].getValue();
		
		boolean result = false;
		
		// Commit plus sourceVolumeAddress gives 0x28000000, optionSet5, so true; commit plus
		// revert gives 0x30000000, matching no case, so false.
		switch (value) {
		case optionSet1:
		case optionSet2:
		case optionSet3:
		case optionSet4:
		case optionSet5:
		case optionSet6:
		case optionSet7:
		case optionSet8:
		case optionSet9:	
		case optionSet10:
			result = true;
		}
		
		return result;
	}
}
