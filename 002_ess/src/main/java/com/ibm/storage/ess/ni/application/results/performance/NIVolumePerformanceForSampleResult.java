/*
 * Cache and traffic counters for one volume in one sample. It covers normal, sequential and
 * cache-fast-write requests and hits, NVS delay, increments, and read/write bytes and times, with
 * a flag for the read/write counters.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public interface NIVolumePerformanceForSampleResult extends NIResult {

	public NIVolumeID getVolume();
	
	public long getTime();
	

	public long getNormalReadRequests();
	
	public long getNormalReadHits();

	public long getNormalWriteRequests();
		
	public long getSequentialReadRequests();

	/**
	 * Name kept as declared; it pairs with getSequentialReadRequests for a hit ratio.
	 */
	public long getSequentalReadHits();

	public long getSequentialWriteRequests();

	public long getCacheFastWriteReadRequests();

	public long getCacheFastWriteReadHits();

	public long getCacheFastWriteRequests();

	public long getCacheFastWriteHits();

	public long getNVSSpaceDelayingDFW();

	/**
	 * Increments are int here but byte in NIPortPerformanceResult.
	 */
	public int getByteIncrement();
	
	public int getTimeIncrement();
	
	
	/**
	 * Reports whether the read/write counters below hold valid values.
	 */
	public boolean isReadWriteCounterValid();

	/**
	 * Pair the accumulated times with the read and write request counters above to get
	 * per-operation figures.
	 */
	public long getBytesRead();
	
	public long getBytesWritten();
	
	public long getAccumulatedReadTime();
	
	public long getAccumulatedWriteTime();

}
