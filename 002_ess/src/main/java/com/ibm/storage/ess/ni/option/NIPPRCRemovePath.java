/*
 * Base for path-removal options, where each subclass reports one bit through getValue. validate
 * ORs the bits of a chosen set and accepts only pairings of one interface bit with one force
 * choice.
 */
package com.ibm.storage.ess.ni.option;

/** NIPPRCRemovePath provides the PPRC options applicable to the function of
 * removing paths
 *
 */
public abstract class NIPPRCRemovePath extends NIPPRCPath {

	static final int doNotForceIfPairsExist = 0x80000000;
	static final int forceIfPairsExist      = 0x40000000;
	static final int escon                  = 0x20000000;
	static final int fcp                    = 0x10000000;

	/**
	 * Each accepted set holds exactly one of fcp or escon and exactly one of the two force flags.
	 */
	static final int optionSet1 = fcp | forceIfPairsExist;
	static final int optionSet2 = escon | forceIfPairsExist;
	static final int optionSet3 = fcp | doNotForceIfPairsExist;
	static final int optionSet4 = escon | doNotForceIfPairsExist;
	
	//----------------------------------------------------------------------------

 	public abstract int getValue();

 	//----------------------------------------------------------------------------

 	public static boolean validate(NIPPRCRemovePath[] options) {

 		int value = 0x00000000;
		// Repeating an option changes nothing because OR is idempotent. An empty array leaves
		// zero, which matches no set.
		for (int i=0; i<options.length; i++) {
 			value |=  options[i].getValue();
 		}
 		// For example, FCP 0x10000000 OR ForceIfPairsExist 0x40000000 gives 0x50000000, which is
 		// optionSet1, so the result is true; escon with fcp gives 0x30000000, so false.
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
} // class NIPPRCRemovePath
