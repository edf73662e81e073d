/*
 * Singleton option carrying the bit 0x00000400; the private constructor leaves Option as its only
 * instance.
 */
package com.ibm.storage.ess.ni.option;

/** The StopIncrementResync specifies that FlashCopy V2 is being terminated. 
 *
 */
public class NIPPRCEstablishStopIncrementResync extends NIPPRCEstablish {

	/**
	 * The field is package-private, so outside this package only getValue exposes the bit.
	 */
	static final int value = 0x00000400;

	public static final NIPPRCEstablishStopIncrementResync Option = new NIPPRCEstablishStopIncrementResync();
 	
 	//----------------------------------------------------------------------------
	
 	private NIPPRCEstablishStopIncrementResync() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

}
