package com.ibm.storage.ess.ni.option;

/** The SuspendAfterCreate option specifies that a volume should be immediately 
 * suspended after it is created, rather than entering the Duplex state that it 
 * would normally go through. 
 */
public class NIPPRCEstablishSuspendAfterCreate extends NIPPRCEstablish {
	
	/**
	 * Bit 0x00010000 is the lowest of the 0x1/0x2/0x4 group at this position, so it combines by OR
	 * with PermitIfTargetOnline and SecondaryReadEnabled.
	 */
	public static final int value = 0x00010000;

   	public static final NIPPRCEstablishSuspendAfterCreate Option = new NIPPRCEstablishSuspendAfterCreate();
   	
	public int getValue() {
		return value;
	}
	
	//----------------------------------------------------------------------------

 	private NIPPRCEstablishSuspendAfterCreate() {
 	}

	private static final long serialVersionUID = 1L;

}
