/*
 * Establish option returning 0x200, equal to establishWithoutInitiateLocalIncrementResync. That
 * bit is in no accepted set, so validate returns false for any array including it.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishLocalIncrementResyncNoInit extends NIPPRCEstablish {

	private NIPPRCEstablishLocalIncrementResyncNoInit(){}
	
	
	public static final NIPPRCEstablishLocalIncrementResyncNoInit Option = new NIPPRCEstablishLocalIncrementResyncNoInit();
	
	static final int value = 0x00000200;	
	
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}
	
	
}
