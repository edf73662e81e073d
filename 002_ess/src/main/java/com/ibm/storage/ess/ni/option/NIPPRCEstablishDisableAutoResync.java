/*
 * Establish option returning 0x80. Validate accepts it only in sets 149 to 151, with
 * extendedDistance and no other extras.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishDisableAutoResync extends NIPPRCEstablish {

	public static final NIPPRCEstablishDisableAutoResync Option = new NIPPRCEstablishDisableAutoResync();
	
	public static final int value = 0x00000080;
		
	public static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}

}
