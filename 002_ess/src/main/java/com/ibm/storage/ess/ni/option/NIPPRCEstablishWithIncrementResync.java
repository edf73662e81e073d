package com.ibm.storage.ess.ni.option;

/** The WithIncrementResync bit specifies that FlashCopy V2 should be enabled
 * on the target volume after the PPRC volume pair transitions to suspended 
 * state.  This bit is only valid for PPRC volumes that support FlashCopy V2, 
 * and specifies that FlashCopy should be put into the optimized FC change
 * recording mode to facilitate a subsequent PPRC resynchronization.
 */
public class NIPPRCEstablishWithIncrementResync extends NIPPRCEstablish {

	/**
	 * Package-private like the other increment-resync values, so outside the package the bit can
	 * only be read through getValue.
	 */
	static final int value = 0x00001000;

	public static final NIPPRCEstablishWithIncrementResync Option = new NIPPRCEstablishWithIncrementResync();
 	
 	//----------------------------------------------------------------------------
	
 	private NIPPRCEstablishWithIncrementResync() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

}
