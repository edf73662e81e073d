package com.ibm.storage.ess.ni.option;

/** The DoNotCreateIfPathExists option prevents the PPRC path from being established during 
 * this command if a currently established path exists between the LSS pair and 
 * the device identified by the SerialNumber subparameter. If 
 * DoNotCreateIfPathExists is specified and a currently established path exists, 
 * this command ends and the DoNotCreateIfPathExists return code is returned. If 
 * this option is not specified and a currently established path exists, this 
 * command establishes the path but does not affect the previously established 
 * path. 
 */
public class NIPPRCEstablishPathDoNotCreateIfPathExists extends
		NIPPRCEstablishPath {

	/**
	 * As an int this is negative, but OR and switch work bitwise, so it still matches optionSet3
	 * and optionSet4.
	 */
	public static final int value = 0x80000000;

   	public static final NIPPRCEstablishPathDoNotCreateIfPathExists Option = new NIPPRCEstablishPathDoNotCreateIfPathExists();
   	
	/**
	 * Returns the parent constant, not value. Both are 0x80000000, so changing only value would
	 * not change what validate sees.
	 */
	public int getValue() {
		return doNotCreateIfPathExists;
	}

	//----------------------------------------------------------------------------

 	private NIPPRCEstablishPathDoNotCreateIfPathExists() {
 	}

	private static final long serialVersionUID = 1L;

} // class NIPPRCEstablishPathDoNotCreateIfPathExists
