/*
 * Establish option returning 0x20000000. Every accepted set holds either this bit or synchronous,
 * never both, so exactly one of the two must be chosen.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishExtendedDistance extends NIPPRCEstablish {

	private NIPPRCEstablishExtendedDistance(){}
	
	public static final NIPPRCEstablishExtendedDistance Option = new NIPPRCEstablishExtendedDistance();
	
	static final public int value = 0x20000000;
	
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}

}
