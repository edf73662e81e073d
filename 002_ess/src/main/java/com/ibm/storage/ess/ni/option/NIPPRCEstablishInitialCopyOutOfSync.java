/*
 * Establish option returning 0x02000000. Of the three initial-copy choices it alone appears with
 * establishWithDisableAutoResync, in set 149.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishInitialCopyOutOfSync extends NIPPRCEstablish {

	private NIPPRCEstablishInitialCopyOutOfSync(){}
	
	
	public static final NIPPRCEstablishInitialCopyOutOfSync Option = new NIPPRCEstablishInitialCopyOutOfSync();

	public static final int value = 0x02000000;
	
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}
	
}
