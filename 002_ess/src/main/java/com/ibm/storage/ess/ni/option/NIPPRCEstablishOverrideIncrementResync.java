/*
 * Singleton option carrying the bit 0x00000800; the private constructor makes Option its only
 * instance.
 */
package com.ibm.storage.ess.ni.option;

/** The OverrideIncrementResync specifies that FlashCopy V2 is overridden. 
 *
 */
public class NIPPRCEstablishOverrideIncrementResync extends NIPPRCEstablish {

	/**
	 * This bit is distinct from the 0x00000400 and 0x00001000 increment-resync bits, so the three
	 * can be OR-ed without overlap.
	 */
	static final int value = 0x00000800;

	public static final NIPPRCEstablishOverrideIncrementResync Option = new NIPPRCEstablishOverrideIncrementResync();
 	
 	//----------------------------------------------------------------------------
	
 	private NIPPRCEstablishOverrideIncrementResync() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCEstablishOverrideIncrementResync
