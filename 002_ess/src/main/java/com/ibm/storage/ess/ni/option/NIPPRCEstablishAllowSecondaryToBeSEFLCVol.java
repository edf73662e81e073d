/*
 * Establish option returning 0x100, the one value validate leaves out of the combined set, so
 * adding it never changes whether validation passes.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishAllowSecondaryToBeSEFLCVol extends NIPPRCEstablish {

	public static final NIPPRCEstablishAllowSecondaryToBeSEFLCVol Option = new NIPPRCEstablishAllowSecondaryToBeSEFLCVol();
	
	static final public int value = 0x00000100;
		
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}
    
}
