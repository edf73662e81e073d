/*
 * Establish option returning 0x8000, matching the cascade bit that many accepted sets include,
 * though never alongside criticalMode.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishCascade extends NIPPRCEstablish {

	private NIPPRCEstablishCascade(){}
	
	
	public static final NIPPRCEstablishCascade Option = new NIPPRCEstablishCascade();
	
	static final public int value = 0x00008000;
		
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}
    
}
