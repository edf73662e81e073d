package com.ibm.storage.ess.ni.option;

/** The Synchronous option specifies that the establishment process should wait for 
 * the source storage image to report that the pairs have transitioned to PPRC 
 * Synchronous mode. This could take a significant amount of time, especially 
 * when establishing pairs with many tracks that are not already in PPRC 
 * Synchronous mode. Problem log messages are produced by the source storage 
 * image to report the completion status for each pair that is being established. 
 */
public class NIPPRCEstablishSynchronous extends NIPPRCEstablish {

	/**
	 * Bit 0x10000000 is the highest establish bit shown here. It stays clear of the sign bit, so
	 * the value is positive.
	 */
	public static final int value = 0x10000000;
 	
   	/**
   	 * Callers share this instance; the private constructor prevents others.
   	 */
   	public static final NIPPRCEstablishSynchronous Option = new NIPPRCEstablishSynchronous();
   	
	public int getValue() {
		return value;
	}
	
 	//----------------------------------------------------------------------------
	
 	private NIPPRCEstablishSynchronous() {
 	}

	private static final long serialVersionUID = 1L;

} // class NIPPRCEstablishSynchronous
