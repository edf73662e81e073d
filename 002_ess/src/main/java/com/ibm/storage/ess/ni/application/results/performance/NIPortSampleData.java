/*
 * One timed sample for an I/O port, identified by an int interface identifier. Host and PPRC
 * traffic counters and Fibre Channel error counts sit next to the time and interval inherited from
 * NISampleData.
 */
package com.ibm.storage.ess.ni.application.results.performance;

public interface NIPortSampleData extends NISampleData {
	
	public int getInterfaceIdentifier();
	
	/**
	 * Host and PPRC each come as bytes, accumulated time and operation counts, in read/write or
	 * send/receive pairs. A mean time per operation divides the accumulated time by the operation
	 * count of the same direction.
	 */
	public long getHostBytesRead();
	
	public long getHostBytesWritten();
	
	public long getHostAccumulatedReadTime();
	
	public long getHostAccumulatedWriteTime();
	
	public long getHostReadOperations();
	
	public long getHostWriteOperations();

	public long getPPRCBytesSent();

	public long getPPRCBytesReceived();

	public long getPPRCAccumulatedSendTime();

	public long getPPRCAccumulatedReceiveTime();

	public long getPPRCSendOperations();
	
	public long getPPRCReceiveOperations();

	/**
	 * The Fibre Channel counters repeat part of the set in NIPortPerformanceResult, under the same
	 * names.
	 */
	public long getFCLinkFailureErrorCount();
	
	public long getFCLossSynErrorCount();
	
	public long getFCLossSignalErrorCount();
	
	public long getFCPrimSequenceErrorCount();

	public long getFCInvalidTransWordCount();
	
	public long getFCCRCErrorCount();
	
	public long getFCLRSentCount();
	
	public long getFCLRReceivedCount();
	
	public long getFCIllegalFrameCount();
	
	public long getFCOutOfOrderDataCount();
	
	public long getFCOutOfOrderACKCount();
	
	public long getFCDupFrameCount();
	
	public long getFCInvalidRelativeOffCount();
	
	public long getFCSequenceTimeoutCount();
	
	public long getFCUncorrectBadBlocksNum();

	public long getFCCorrectBadBlocksNum();
	
	public long getTransportModeCmdRetries();

}
