/*
 * One timed sample for an extent pool. Through NISampleData it carries a sample time and interval,
 * next to byte, operation, response time and capacity counters.
 */
package com.ibm.storage.ess.ni.application.results.performance;

public interface NIPoolSampleData extends NISampleData {
	
	public int getPoolNumber();
	
	public long getBytesRead();
	
	public long getBytesWritten();
	
	public long getReadOperations();
	
	public long getWriteOperations();
	
	public long getReadResponseTime();
	
	public long getWriteResponseTime();

	public long getAllocatedRealCapacity();

	public long getTotalRealCapacity();

	public long getDefinedVolumeCapacity();

	/**
	 * Only this getter returns an int; the other counters are long.
	 */
	public int getOverProvisionRatio();
	
}
