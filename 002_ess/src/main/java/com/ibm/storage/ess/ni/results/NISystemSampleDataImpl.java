/*
 * Holds one system-level performance sample. The constructor passes the timestamp and sample
 * interval to the parent sample class and copies thirty-one counters into private fields, and no
 * method here changes them afterwards. The getters return those fields as stored, and the two
 * increment methods return fixed constants. The two string methods render the whole sample in the
 * same field order, toString with labels and toSimpleString as a bare comma-separated list. The
 * storage system identifier is transient, so default Java serialization drops it while the
 * counters come through.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NISystemSampleData;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  Implementation of the NISystemSampleData API class.
 * 
 */
public class NISystemSampleDataImpl extends NISampleDataImpl implements NISystemSampleData 
{
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Storage system ESS ID 
	 */
	private transient NIESSID essID;

	/**
	 * Sequential and non-sequential request and hit counts are stored exactly as passed in.
	 * Nothing checks that a hit count stays at or below its request count, or that any count is
	 * non-negative.
	 */
	private long sequentialReadRequests;
	private long sequentialWriteRequests;
	private long sequentialReadHits;
	private long nonSequentialReadRequests;
	private long nonSequentialWriteRequests;
	private long nonSequentialReadHits;
	/**
	 * Cache fast-write counters follow the same read-requests, requests, read-hits pattern as the
	 * two groups above, and are likewise kept without validation.
	 */
	private long cacheFastWriteReadRequests;
	private long cacheFastWriteRequests;
	private long cacheFastWriteReadHits;
	/**
	 * Exposed through getNVSSpaceDelayingDFW, whose capitalization differs from this field name.
	 */
	private long nvsSpaceDelayingDFW;
	/**
	 * Accumulated times and byte totals are kept as plain sums. The class derives no averages or
	 * rates, so a caller dividing a time by its request count must handle a zero count itself.
	 */
	private long accumulatedReadTime;
	private long accumulatedWriteTime;
	private long bytesRead;
	private long bytesWritten;
	/**
	 * Allocated and total capacity are independent values; nothing requires allocated to be at
	 * most total.
	 */
	private long allocatedRealCapacity;
	private long totalRealCapacity;
	/**
	 * Power usage, average temperature and the port sample interval are the only int measurements
	 * and everything else is long. This matches the constructor parameter types, so no narrowing
	 * happens on assignment.
	 */
	private int powerUsage;
	private int averageTemperature;
	/**
	 * This port interval is separate from the sample interval that the constructor hands to the
	 * parent class, and both are printed under different labels.
	 */
	private int portSampleInterval;
	/**
	 * Host port counters give operation counts, accumulated times and byte totals, split into
	 * reads and writes.
	 */
	private long portHostReadOperations;
	private long portHostWriteOperations;
	private long portHostAccumulatedReadTime;
	private long portHostAccumulatedWriteTime;
	private long portHostBytesRead;
	private long portHostBytesWritten;
	/**
	 * PPRC port counters mirror the host group, with send and receive in place of read and write.
	 */
	private long portPPRCSendOperations;
	private long portPPRCReceiveOperations;
	private long portPPRCAccumulatedSendTime;
	private long portPPRCAccumulatedReceiveTime;
	private long portPPRCBytesSent;
	private long portPPRCBytesReceived;

	
	/**
	 * Arguments are assigned purely by position, and almost all of them are plain long or int.
	 * Swapping two adjacent arguments at a call site therefore compiles without complaint and only
	 * shows up as wrong values in the sample.
	 */
	public NISystemSampleDataImpl(NIESSID essID, long time, int sampleInterval,
			long sequentialReadRequests, long sequentialWriteRequests, long sequentialReadHits,
			long nonSequentialReadRequests, long nonSequentialWriteRequests, long nonSequentialReadHits,
			long cacheFastWriteReadRequests, long cacheFastWriteRequests, long cacheFastWriteReadHits,
			long nvsSpaceDelayingDFW, long accumulatedReadTime, long accumulatedWriteTime, 
			long bytesRead, long bytesWritten, long allocatedRealCapacity, long totalRealCapacity,
			int powerUsage, int averageTemperature, int portSampleInterval, long portHostReadOperations,
			long portHostWriteOperations, long portHostAccumulatedReadTime,
			long portHostAccumulatedWriteTime, long portHostBytesRead, long portHostBytesWritten,
			long portPPRCSendOperations, long portPPRCReceiveOperations, long portPPRCAccumulatedSendTime,
			long portPPRCAccumulatedReceiveTime, long portPPRCBytesSent, long portPPRCBytesReceived)
	{
		// The parent stores time and sampleInterval, and both string methods read them back
		// through getTime and getSampleInterval.
		super(time, sampleInterval);
		
		// essID may be null, since it is only handed back by getESSID and neither string form
		// prints it.
		this.essID = essID;
		this.sequentialReadRequests = sequentialReadRequests;
		this.sequentialWriteRequests = sequentialWriteRequests;
		this.sequentialReadHits = sequentialReadHits;
		this.nonSequentialReadRequests = nonSequentialReadRequests;
		this.nonSequentialWriteRequests = nonSequentialWriteRequests;
		this.nonSequentialReadHits = nonSequentialReadHits;
		this.cacheFastWriteReadRequests = cacheFastWriteReadRequests;
		this.cacheFastWriteRequests = cacheFastWriteRequests;
		this.cacheFastWriteReadHits = cacheFastWriteReadHits;
		this.nvsSpaceDelayingDFW = nvsSpaceDelayingDFW;
		this.accumulatedReadTime = accumulatedReadTime;
		this.accumulatedWriteTime = accumulatedWriteTime;
		this.bytesRead = bytesRead;
		this.bytesWritten = bytesWritten;
		this.allocatedRealCapacity = allocatedRealCapacity;
		this.totalRealCapacity = totalRealCapacity;
		this.powerUsage = powerUsage;
		this.averageTemperature = averageTemperature;
		this.portSampleInterval = portSampleInterval;
		this.portHostReadOperations = portHostReadOperations;
		this.portHostWriteOperations = portHostWriteOperations;
		this.portHostAccumulatedReadTime = portHostAccumulatedReadTime;
		this.portHostAccumulatedWriteTime = portHostAccumulatedWriteTime;
		this.portHostBytesRead = portHostBytesRead;
		this.portHostBytesWritten = portHostBytesWritten;
		this.portPPRCSendOperations = portPPRCSendOperations;
		this.portPPRCReceiveOperations = portPPRCReceiveOperations;
		this.portPPRCAccumulatedSendTime = portPPRCAccumulatedSendTime;
		this.portPPRCAccumulatedReceiveTime = portPPRCAccumulatedReceiveTime;
		this.portPPRCBytesSent = portPPRCBytesSent;
		this.portPPRCBytesReceived = portPPRCBytesReceived;
	}

	/**
	 * essID is transient, so a copy rebuilt by default Java deserialization returns null here even
	 * though every counter reads back intact.
	 */
	public NIESSID getESSID()
	{
		return this.essID;
	}

	/**
	 * Gets the nonSequentialReadRequests
	 * @return Returns a long
	 */
	public long getNonSequentialReadRequests() 
	{
		return nonSequentialReadRequests;
	}

	/**
	 * Gets the nonSequentialWriteRequests
	 * @return Returns a long
	 */
	public long getNonSequentialWriteRequests() 
	{
		return nonSequentialWriteRequests;
	}
	/**
	 * Gets the nonSequentialReadHits
	 * @return Returns a long
	 */
	public long getNonSequentialReadHits() 
	{
		return nonSequentialReadHits;
	}
	/**
	 * Gets the sequentialReadRequests
	 * @return Returns a long
	 */
	public long getSequentialReadRequests() 
	{
		return sequentialReadRequests;
	}
	/**
	 * Gets the sequentialWriteRequests
	 * @return Returns a long
	 */
	public long getSequentialWriteRequests() 
	{
		return sequentialWriteRequests;
	}
	/**
	 * Gets the sequentialReadHits
	 * @return Returns a long
	 */
	public long getSequentialReadHits() 
	{
		return sequentialReadHits;
	}
	/**
	 * Gets the cacheFastWriteReadRequests
	 * @return Returns a long
	 */
	public long getCacheFastWriteReadRequests() 
	{
		return cacheFastWriteReadRequests;
	}
	/**
	 * Gets the cacheFastWriteRequests
	 * @return Returns a long
	 */
	public long getCacheFastWriteRequests() 
	{
		return cacheFastWriteRequests;
	}
	/**
	 * Gets the cacheFastWriteReadHits
	 * @return Returns a long
	 */
	public long getCacheFastWriteReadHits() 
	{
		return cacheFastWriteReadHits;
	}
	/**
	 * Gets the nvsSpaceDelayingDFW
	 * @return Returns a long
	 */
	public long getNVSSpaceDelayingDFW() 
	{
		return nvsSpaceDelayingDFW;
	}
	
	/**
	 * Gets the bytesRead
	 * @return Returns a long
	 */
	public long getBytesRead() 
	{
		return bytesRead;
	}
	/**
	 * Gets the bytesWritten
	 * @return Returns a long
	 */
	public long getBytesWritten() 
	{
		return bytesWritten;
	}
	/**
	 * Gets the accumulatedReadTime
	 * @return Returns a long
	 */
	public long getAccumulatedReadTime() 
	{
		return accumulatedReadTime;
	}
	/**
	 * Gets the accumulatedWriteTime
	 * @return Returns a long
	 */
	public long getAccumulatedWriteTime() 
	{
		return accumulatedWriteTime;
	}
	/**
	 * Gets the allocatedRealCapacity
	 * @return Returns a long
	 */
	public long getAllocatedRealCapacity() 
	{
		return allocatedRealCapacity;
	}
	/**
	 * Gets the totalRealCapacity
	 * @return Returns a long
	 */
	public long getTotalRealCapacity() 
	{
		return totalRealCapacity;
	}
	
	/**
	 * Returned as stored; the class attaches no unit or scaling to it, and the same holds for the
	 * temperature below.
	 */
	public int getPowerUsage()
	{
		return powerUsage;
	}
	public int getAverageTemperature()
	{
		return averageTemperature;
	}
	
	/**
	 * Reports the port interval passed to the constructor, not the parent's sample interval
	 * returned by getSampleInterval.
	 */
	public int getPortSampleInterval() 
	{
		return portSampleInterval;
	}

	public long getPortHostReadOperations() 
	{
		return portHostReadOperations;
	}

	public long getPortHostWriteOperations() 
	{
		return portHostWriteOperations;
	}

	public long getPortHostAccumulatedReadTime() 
	{
		return portHostAccumulatedReadTime;
	}

	public long getPortHostAccumulatedWriteTime() 
	{
		return portHostAccumulatedWriteTime;
	}

	public long getPortHostBytesRead() 
	{
		return portHostBytesRead;
	}

	public long getPortHostBytesWritten() 
	{
		return portHostBytesWritten;
	}

	public long getPortPPRCSendOperations() 
	{
		return portPPRCSendOperations;
	}

	public long getPortPPRCReceiveOperations() 
	{
		return portPPRCReceiveOperations;
	}

	public long getPortPPRCAccumulatedSendTime() 
	{
		return portPPRCAccumulatedSendTime;
	}

	public long getPortPPRCAccumulatedReceiveTime() 
	{
		return portPPRCAccumulatedReceiveTime;
	}

	public long getPortPPRCBytesSent() 
	{
		return portPPRCBytesSent;
	}

	public long getPortPPRCBytesReceived() 
	{
		return portPPRCBytesReceived;
	}

	/**
	 * Returns a constant that ignores all sample state: one shifted left by seven, which evaluates
	 * to 128.
	 */
	public int getByteIncrement()
	{
		return ((0x1) << 7);
	}
	
	/**
	 * Also a constant that ignores the sample: one shifted left by four, which evaluates to 16.
	 */
	public int getTimeIncrement()
	{
		return ((0x1) << 4);
	}
	
	/**
	 * Produces a labelled list: the timestamp, then the parent interval, then every counter in
	 * constructor order, closed by a bracket. essID is not included.
	 */
	public String toString()
	{
		try
		{
			// Pauses for at most a moment before formatting. Catching the exception clears the
			// thread's interrupted status, so it is set again in the handler.
			Thread.sleep(0,1);
		}
		catch(InterruptedException i)
		{
			Thread.currentThread().interrupt();
		}
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads; that class is not thread-safe. The single S prints milliseconds unpadded, so 7
		// ms appears as :7 and 250 ms as :250, and the date follows the JVM default time zone.
		SimpleDateFormat formatter
		= new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss:S");
		StringBuffer sbuff = new StringBuffer("NISystemSampleResult: [");
		// getTime is wrapped in java.util.Date, which reads it as milliseconds since the epoch.
		sbuff.append(formatter.format(new Date(this.getTime()))+", ");
		// This is the parent's interval; the port interval appears further down under its own
		// label.
		sbuff.append("Interval = " + getSampleInterval() + ", ");
		sbuff.append("SequentialReadRequests = " + sequentialReadRequests + ", ");
		sbuff.append("SequentialWriteRequests = " + sequentialWriteRequests + ", ");
		sbuff.append("SequentialReadHits = " + sequentialReadHits + ", ");
		sbuff.append("NonSequentialReadRequests = " + nonSequentialReadRequests + ", ");
		sbuff.append("NonSequentialWriteRequests = " + nonSequentialWriteRequests + ", ");
		sbuff.append("NonSequentialReadHits = " + nonSequentialReadHits + ", ");
		// These four labels have no space before the equals sign, unlike the rest, which matters
		// to anything matching the text exactly.
		sbuff.append("CacheFastWriteReadRequests =" + cacheFastWriteReadRequests + ", ");
		sbuff.append("CacheFastWriteRequests =" + cacheFastWriteRequests + ", ");
		sbuff.append("CacheFastWriteReadHits =" + cacheFastWriteReadHits + ", ");
		sbuff.append("NVSSpaceDelayingDFW =" + nvsSpaceDelayingDFW + ", ");
		sbuff.append("AccumulatedReadTime = " + accumulatedReadTime + ", ");
		sbuff.append("AccumulatedWriteTime = " + accumulatedWriteTime + ", ");
		sbuff.append("BytesRead = " + bytesRead + ", ");
		sbuff.append("BytesWritten = " + bytesWritten + ", ");
		sbuff.append("AllocatedRealCapacity = " + allocatedRealCapacity + ", ");
		sbuff.append("TotalRealCapacity = " + totalRealCapacity + ", ");
		sbuff.append("PowerUsage = " + powerUsage + ", ");
		sbuff.append("AverageTemperature = " + averageTemperature + ", ");
		sbuff.append("PortSampleInterval = " + portSampleInterval + ", ");
		sbuff.append("PortHostReadOperations = " + portHostReadOperations + ", ");
		sbuff.append("PortHostWriteOperations = " + portHostWriteOperations + ", ");
		sbuff.append("PortHostAccumulatedReadTime = " + portHostAccumulatedReadTime + ", ");
		sbuff.append("PortHostAccumulatedWriteTime = " + portHostAccumulatedWriteTime + ", ");
		sbuff.append("PortHostBytesRead = " + portHostBytesRead + ", ");
		sbuff.append("PortHostBytesWritten = " + portHostBytesWritten + ", ");
		sbuff.append("PortPPRCSendOperations = " + portPPRCSendOperations + ", ");
		sbuff.append("PortPPRCReceiveOperations = " + portPPRCReceiveOperations + ", ");
		sbuff.append("PortPPRCAccumulatedSendTime = " + portPPRCAccumulatedSendTime + ", ");
		sbuff.append("PortPPRCAccumulatedReceiveTime = " + portPPRCAccumulatedReceiveTime + ", ");
		sbuff.append("PortPPRCBytesSent = " + portPPRCBytesSent + ", ");
		// Only the last entry ends with a bracket instead of a trailing comma and space.
		sbuff.append("PortPPRCBytesReceived = " + portPPRCBytesReceived + "]");
		return sbuff.toString();
	}

	/**
	 * Converts this object into a simple string representation
	 */
	public String toSimpleString()
	{
		// Catching the exception clears the thread's interrupted status, so it is set again in the handler.
		try
		{
			Thread.sleep(0,1);
		}
		catch(InterruptedException i)
		{
			Thread.currentThread().interrupt();
		}
		// Uses the same pattern as toString, so the timestamp text is identical in both forms.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss:S");
		// Keeps the same prefix as toString, so the two forms differ only in whether values carry
		// labels.
		StringBuffer sbuff = new StringBuffer("NISystemSampleResult: [");
		sbuff.append(formatter.format(new Date(this.getTime()))+", ");
		// Values follow toString's order without labels, so a reader of this form can only tell
		// values apart by position. Adding or reordering a field shifts every later entry: the
		// second entry is the parent interval, the third is sequential read requests, and the
		// nineteenth is power usage.
		sbuff.append(getSampleInterval() + ", ");
		sbuff.append(sequentialReadRequests + ", ");
		sbuff.append(sequentialWriteRequests + ", ");
		sbuff.append(sequentialReadHits + ", ");
		sbuff.append(nonSequentialReadRequests + ", ");
		sbuff.append(nonSequentialWriteRequests + ", ");
		sbuff.append(nonSequentialReadHits + ", ");
		sbuff.append(cacheFastWriteReadRequests + ", ");
		sbuff.append(cacheFastWriteRequests + ", ");
		sbuff.append(cacheFastWriteReadHits + ", ");
		sbuff.append(nvsSpaceDelayingDFW + ", ");
		sbuff.append(accumulatedReadTime + ", ");
		sbuff.append(accumulatedWriteTime + ", ");
		sbuff.append(bytesRead + ", ");
		sbuff.append(bytesWritten + ", ");
		sbuff.append(allocatedRealCapacity + ", ");
		sbuff.append(totalRealCapacity + ", ");
		sbuff.append(powerUsage + ", ");
		sbuff.append(averageTemperature + ", ");
		sbuff.append(portSampleInterval + ", ");
		sbuff.append(portHostReadOperations + ", ");
		sbuff.append(portHostWriteOperations + ", ");
		sbuff.append(portHostAccumulatedReadTime + ", ");
		sbuff.append(portHostAccumulatedWriteTime + ", ");
		sbuff.append(portHostBytesRead + ", ");
		sbuff.append(portHostBytesWritten + ", ");
		sbuff.append(portPPRCSendOperations + ", ");
		sbuff.append(portPPRCReceiveOperations + ", ");
		sbuff.append(portPPRCAccumulatedSendTime + ", ");
		sbuff.append(portPPRCAccumulatedReceiveTime + ", ");
		sbuff.append(portPPRCBytesSent + ", ");
		// The final value closes the bracket, giving thirty-three comma-separated entries,
		// counting the timestamp as the first.
		sbuff.append(portPPRCBytesReceived + "]");
		return sbuff.toString();
	}

}
