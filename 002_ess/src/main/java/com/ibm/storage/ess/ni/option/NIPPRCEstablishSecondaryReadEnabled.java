package com.ibm.storage.ess.ni.option;

/** The SecondaryReadEnabled option allows the source storage image to enable or disable
 * the processing of host I/O reads from the secondary after the volume pair enters a PPRC
 * full duplex state.
 */
public class NIPPRCEstablishSecondaryReadEnabled extends NIPPRCEstablish {
		
	/**
	 * Bit 0x00040000 is the next bit above PermitIfTargetOnline 0x00020000, so both can be set in
	 * one combined value.
	 */
	public static final int value = 0x00040000;

   	public static final NIPPRCEstablishSecondaryReadEnabled Option = new NIPPRCEstablishSecondaryReadEnabled();
   	
	public int getValue() {
		return value;
	}
	
	//----------------------------------------------------------------------------

 	private NIPPRCEstablishSecondaryReadEnabled() {
 	}

	private static final long serialVersionUID = 1L;

}
