/*
 * Establish option returning 0x80000. Accepted sets pair it with initialCopyOutOfSync,
 * initialCopyFull or noInitialCopy, and never with failback, failover or cascade.
 */
package com.ibm.storage.ess.ni.option;

public class NIPPRCEstablishCriticalMode extends NIPPRCEstablish {

	private NIPPRCEstablishCriticalMode(){}
	
	
	public static final NIPPRCEstablishCriticalMode Option = new NIPPRCEstablishCriticalMode();

	public static final int value = 0x00080000;
		
	private static final long serialVersionUID = 1L;

	@Override
	public
	int getValue() {
		return value;
	}
    
}
