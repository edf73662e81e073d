/*
 * Establish option returning 0x04000000. Among synchronous sets it is accepted with exactly the
 * modifier mixes that initialCopyOutOfSync is.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishInitialCopyFull extends NIPPRCEstablish {

	private NIPPRCEstablishInitialCopyFull(){}
	
	
	public static final NIPPRCEstablishInitialCopyFull Option = new NIPPRCEstablishInitialCopyFull();

	public static final int value = 0x04000000;
		
	private static final long serialVersionUID = 1L;
	
	@Override
	public
	int getValue() {
		return value;
	}

}
