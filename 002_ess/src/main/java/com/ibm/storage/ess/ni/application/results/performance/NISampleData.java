/*
 * Shared base of the pool, port and system sample types, giving each sample its time and interval.
 */
package com.ibm.storage.ess.ni.application.results.performance;

public interface NISampleData {

	/**
	 * -1 is declared as the delta that marks a value as unavailable.
	 */
	public static final long UNAVAILABLE_DELTA = -1;
	
	public long getTime();
	
	public int getSampleInterval();
	
	/**
	 * Interface constants with no visible link to any getter in this file.
	 */
	public static final int BYTE_INCREMENT_128KB = 128; 
	public static final int TIME_INCREMENT_16MS = 16;
}
