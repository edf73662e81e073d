/*
 * Performance snapshot of one rank: bytes and operations for reads and writes, response times,
 * loading time, sample time and an encryption flag.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIRankID;

import java.util.Calendar;

public interface NIRankPerformanceResult extends NIResult {
	
	public NIRankID getRank();

	public long getBytesRead();

	public long getBytesWritten();

	public long getReadOperations();


	public long getWriteOperations();

	/**
	 * Response times are reported separately for reads and writes, as long counters.
	 */
	public long getRankReadResponseTime();

	public long getRankWriteResponseTime();

	public long getRankLoadingTime();

	public Calendar getTime();

	public boolean isDataEncrypted();
}
