/*
 * One timed sample for the whole system. It holds cache request and hit counters, NVS delay,
 * traffic and capacity totals, power and temperature, and port-level host and PPRC totals.
 */
package com.ibm.storage.ess.ni.application.results.performance;

public interface NISystemSampleData extends NISampleData {
	
	/**
	 * Requests and hits are counted separately, so a hit ratio divides hits by requests of the
	 * same kind.
	 */
	public long getNonSequentialReadRequests();
	
	public long getNonSequentialWriteRequests();
	
	public long getNonSequentialReadHits();
	
	public long getSequentialReadRequests();
	
	public long getSequentialWriteRequests();
	
	public long getSequentialReadHits();
	
	public long getCacheFastWriteReadRequests();
	
	public long getCacheFastWriteRequests();
	
	public long getCacheFastWriteReadHits();
	
	public long getNVSSpaceDelayingDFW();
	
	public long getBytesRead();
	
	public long getBytesWritten();
	
	public long getAccumulatedReadTime();
	
	public long getAccumulatedWriteTime();
	
	public long getAllocatedRealCapacity();
	
	public long getTotalRealCapacity();
	
	/**
	 * Power and temperature are int, unlike the long counters around them.
	 */
	public int getPowerUsage();
	
	public int getAverageTemperature();

	/**
	 * The port totals below have their own interval, separate from the getSampleInterval inherited
	 * from NISampleData, so rates from port counters use this one.
	 */
	public int getPortSampleInterval();

	/**
	 * Same host and PPRC counter shape as NIPortSampleData, summed at system level.
	 */
	public long getPortHostReadOperations();

	public long getPortHostWriteOperations();

	public long getPortHostAccumulatedReadTime();

	public long getPortHostAccumulatedWriteTime();

	public long getPortHostBytesRead();

	public long getPortHostBytesWritten();

	public long getPortPPRCSendOperations();

	public long getPortPPRCReceiveOperations();

	public long getPortPPRCAccumulatedSendTime();

	public long getPortPPRCAccumulatedReceiveTime();

	public long getPortPPRCBytesSent();

	public long getPortPPRCBytesReceived();
}
