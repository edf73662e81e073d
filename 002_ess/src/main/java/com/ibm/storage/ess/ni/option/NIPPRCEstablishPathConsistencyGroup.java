package com.ibm.storage.ess.ni.option;

/** The ConsistencyGroup option specifies whether the Long Busy state should be 
 * prevented on the source storage image, until the grouped path is established 
 * or removed. If the paths are not successfully established at all the target 
 * storage images, the pairs on that grouped path are suspended if they are in a 
 * PPRC Full Duplex state. The next attempt to establish the grouped path always 
 * informs the source storage image that the associated single path has a new 
 * consistency group formation time power mark to be created. 
 */
public class NIPPRCEstablishPathConsistencyGroup extends NIPPRCEstablishPath {

	/**
	 * Must equal consistencyGroup in NIPPRCEstablishPath, since validate compares the ORed
	 * getValue results against sets built from that constant.
	 */
	public static final int value = 0x20000000;

   	/**
   	 * Callers use this shared instance; the private constructor prevents any other.
   	 */
   	public static final NIPPRCEstablishPathConsistencyGroup Option = new NIPPRCEstablishPathConsistencyGroup();
   	
	public int getValue() {
		return value;
	}
 	//----------------------------------------------------------------------------
	
 	private NIPPRCEstablishPathConsistencyGroup() {
 	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCEstablishPathConsistencyGroup
