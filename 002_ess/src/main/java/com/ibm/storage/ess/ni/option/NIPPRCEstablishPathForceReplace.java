package com.ibm.storage.ess.ni.option;

/** The ForceReplace option specifies whether the existing path definition on the 
 * source storage image should be overwritten with this definition. If the path 
 * already exists and ForceReplace is not specified, the status and return code 
 * return that the path has already been established. If ForceReplace is 
 * specified, the existing path definition on the source storage image is 
 * overwritten with a new definition. 
 */
public class NIPPRCEstablishPathForceReplace extends NIPPRCEstablishPath {

	/**
	 * Must match forceReplace in NIPPRCEstablishPath. Alone it forms optionSet1, and with
	 * ConsistencyGroup it forms optionSet2.
	 */
	public static final int value = 0x40000000;

   	/**
   	 * This is the only instance, because the constructor is private.
   	 */
   	public static final NIPPRCEstablishPathForceReplace Option = new NIPPRCEstablishPathForceReplace();
   	
	public int getValue() {
		return value;
	}
	
	//----------------------------------------------------------------------------

 	private NIPPRCEstablishPathForceReplace() {
 	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCEstablishPathForceReplace
