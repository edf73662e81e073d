/*
 * Establish option returning 0x00800000, equal to the failback constant that NIPPRCEstablish ORs
 * into its accepted sets, so the two must change together.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishFailback extends NIPPRCEstablish {

	private NIPPRCEstablishFailback(){}
	
	
	public static final NIPPRCEstablishFailback Option = new NIPPRCEstablishFailback();

	public static final int value = 0x00800000;
		
	private static final long serialVersionUID = 1L;
	
	@Override
	public
	int getValue() {
		return value;
	}
    
}
