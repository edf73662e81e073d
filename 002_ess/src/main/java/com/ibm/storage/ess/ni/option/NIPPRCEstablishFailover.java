/*
 * Establish option returning 0x01000000. Accepted sets allow only cascade, permitIfTargetOnline or
 * establishWithDisableAutoResync beside it, never resetReserve.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishFailover extends NIPPRCEstablish {

	private NIPPRCEstablishFailover(){}
	
	
	public static final NIPPRCEstablishFailover Option = new NIPPRCEstablishFailover();

	public static final int value = 0x01000000;
		
	private static final long serialVersionUID = 1L;
	
	@Override
	public
	int getValue() {
		return value;
	}
    
}
