/*
 * Establish option returning 0x2000, the establishInitiatelLocalIncrementResync bit. No accepted
 * set contains it, so validate rejects any array that includes this option.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishInitiateLocalIncrementResync extends NIPPRCEstablish {

	private NIPPRCEstablishInitiateLocalIncrementResync(){}
	
	
	public static final NIPPRCEstablishInitiateLocalIncrementResync Option = new NIPPRCEstablishInitiateLocalIncrementResync();
	
	static final int value = 0x00002000;	
	
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}

	
}
