package com.ibm.storage.ess.ni.option;

/** The NIPPRCEstablishPath option specifies various values used when creating a PPRC path.
 *
 */
public abstract class NIPPRCEstablishPath extends NIPPRCPath {

	static final int doNotCreateIfPathExists = 0x80000000;
	static final int forceReplace = 0x40000000;
	static final int consistencyGroup = 0x20000000;

	/**
	 * Each accepted set has exactly one of forceReplace or doNotCreateIfPathExists, with
	 * consistencyGroup optional.
	 */
	static final int optionSet1 = forceReplace;
	static final int optionSet2 = forceReplace | consistencyGroup;
	static final int optionSet3 = doNotCreateIfPathExists;
	static final int optionSet4 = doNotCreateIfPathExists | consistencyGroup;


	//----------------------------------------------------------------------------
	
 	public abstract int getValue();
 	
 	//----------------------------------------------------------------------------
 	  
 	/** 
 	 * validate
 	 * 
	 * @param options
 	 * @return true if all options are valid and can be used together, false otherwise. 
 	 */
 	public static boolean validate(NIPPRCEstablishPath[] options) {
 		
 		// Values are ORed, so repeating an option changes nothing, and an empty array gives 0,
 		// which matches no set. ForceReplace plus ConsistencyGroup gives 0x60000000, which is
 		// optionSet2.
 		int value = 0x00000000;
		for (int i=0; i<options.length; i++) {
 			value |=  options[i].getValue();
 		}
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
} // class NIPPRCEstablishPath
