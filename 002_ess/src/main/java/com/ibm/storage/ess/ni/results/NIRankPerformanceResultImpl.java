/*
 * Carries one performance sample for a rank: bytes and operation counts for reads and writes, read
 * and write response times, accumulated loading time, whether the data is encrypted, and the time
 * of the sample as a Calendar. The full constructor records a sample together with its outcome.
 * The two-argument constructor builds a failed result with only the rank, the error code and the
 * current time, leaving every counter at zero and dataEncrypted false. The getters return the
 * stored values, and toString puts every field on one line.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIRankPerformanceResult;
import com.ibm.storage.ess.ni.identifiers.NIRankID;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This class is a holder for a rank performance result
 */

public class NIRankPerformanceResultImpl extends NIResultImpl implements
NIRankPerformanceResult, Serializable {


	private NIRankID rank;
	private long bytesRead, readOperations, bytesWritten, writeOperations;
	private Calendar calendar;
	private long rankReadResponseTime;
	private long rankWriteResponseTime;
	private long accumulatedRankLoadingTime;
	private boolean dataEncrypted;

	private static final long serialVersionUID = 1L;


	/**
	 * Values are stored as given, with no range or consistency checks, and the Calendar is
	 * assigned by reference, so later changes the caller makes to it show up in getTime() and
	 * toString.
	 */
	public NIRankPerformanceResultImpl(NIRankID rank, long bytesRead, long readOperations, 
			long bytesWritten, long writeOperations, Calendar calendar, 
			long rankReadResponseTime, long rankWriteResponseTime,
			long accumulatedRankLoadingTime, boolean dataEncrypted,  
			boolean isSuccessful, long errorCode) {
		super(isSuccessful, errorCode);
		this.rank = rank;
		this.bytesRead = bytesRead;
		this.readOperations = readOperations;
		this.bytesWritten = bytesWritten;
		this.writeOperations = writeOperations;
		this.calendar = calendar;
		this.rankReadResponseTime = rankReadResponseTime;
		this.rankWriteResponseTime = rankWriteResponseTime;
		this.accumulatedRankLoadingTime = accumulatedRankLoadingTime;
		this.dataEncrypted = dataEncrypted;

	}
	
	/**
	 * Sets the calendar to the current time so that toString, which calls calendar.getTime(), also
	 * works on a failed result; the counters stay zero by Java defaults.
	 */
	public NIRankPerformanceResultImpl(long errorCode, NIRankID rank){
		super(false, errorCode);
		this.rank = rank;
		this.calendar = Calendar.getInstance();
		
	}
	
	public NIRankID getRank() {
		return rank;
	}

	public long getBytesRead() {
		return bytesRead;
	}

	public long getBytesWritten() {
		return bytesWritten;
	}

	public long getReadOperations() {
		return readOperations;
	}

	public long getWriteOperations() {
		return writeOperations;
	}

	public  long getRankReadResponseTime() {
		return rankReadResponseTime;
		
	}

	public  long getRankWriteResponseTime() {
		return rankWriteResponseTime;
		
	}

	public long getRankLoadingTime() {
		return accumulatedRankLoadingTime;
	}

	public Calendar getTime() {
		return calendar;
	}

	public boolean isDataEncrypted() {
		return dataEncrypted;
	}

	public String toString()
	{
		// This text does not include super.toString(), so success and error code are absent from
		// it. It throws NullPointerException if the full constructor was given a null calendar.
		StringBuffer strBuffer = new StringBuffer("PERF Rank >>>:  NIRankPerformanceResult: [");
		strBuffer.append("Rank ID = "+getRank()+ ", ");
		strBuffer.append("Bytes Read  = "+getBytesRead()+ ", ");
		strBuffer.append("Bytes Written = "+getBytesWritten()+ ", ");
		strBuffer.append("Read Operations  = "+getReadOperations()+ ", ");
		strBuffer.append("Write Operations  = "+getWriteOperations()+ ", ");
		strBuffer.append("Rank Read Response Time  = "+getRankReadResponseTime()+ ", ");
		strBuffer.append("Rank Write Response Time = "+getRankWriteResponseTime()+ ", ");
		strBuffer.append("Accumulated Rank Loading Time = "+accumulatedRankLoadingTime+ ", ");
		strBuffer.append("data encrypted = "+isDataEncrypted()+ ", ");
		strBuffer.append("Date = "+calendar.getTime()+"]");
		
		return strBuffer.toString();
	}
}
