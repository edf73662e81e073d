/*
 * Establish option returning 0x08000000. Accepted sets never pair it with suspendAfterCreate, and
 * it alone allows criticalMode with extendedDistance.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishNoInitialCopy extends NIPPRCEstablish {

	private NIPPRCEstablishNoInitialCopy(){}
	
	
	public static final NIPPRCEstablishNoInitialCopy Option = new NIPPRCEstablishNoInitialCopy();
	
	
	public static final int value = 0x08000000;	
	
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}
    
}
