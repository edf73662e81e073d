package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIRankPerformanceResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.performance.NIPerformanceDatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An annotated set of performance data for an extent pool
 * gathered over some time interval.
 */
public class NIPoolSampleDataImpl extends NISampleDataImpl
    implements NIPoolSampleData {

	// Decleare version
	private static final long serialVersionUID = 1L;

	// Logger
       private static Logger logger = NILoggerFactory.getLogger(NIPerformanceDatabaseManager.class);

	/**
	 * Pool number
	 */
	private int poolNumber;

	/**
	 * Number of bytes read from this item in the sampling interval.
	 */
	private long bytesRead;

	/**
	 * Number of bytes written to this item in the sampling interval.
	 */
	private long bytesWritten;

	/**
	 * Number of read operations in sampling interval.
	 */
	private long readOperations;

	/**
	 * Number of write operations in the sampling interval.
	 */
	private long writeOperations;

	/**
	 * The amount of Read Response time for the extent-pool.
	 */
	private long readResponseTime;

	/**
	 * The amount of Write Response time for the extent-pool.
	 */
	private long writeResponseTime;

	/**
	 * Real capacity allocated to logical volumes in this pool.
	 */
	private long allocatedRealCapacity;

	/**
	 * Total real capacity of this pool.
	 */
	private long totalRealCapacity;

	/**
	 * Capacity defined for the logical volumes assigned to this pool.
	 */
	private long definedVolumeCapacity;

	/**
	 * Over provision ratio of this pool.
	 */
	private int overProvisionRatio;

	/**
	 * NIPoolSampleDataImpl Constructor.
	 *
	 * @param poolID The extent pool ID
	 * @param time Sample time
	 * @param sampleInterval Sample interval
	 * @param bytesRead The number of bytes read.
	 * @param bytesWritten The number of bytes written.
	 * @param readOperations The number of read operations.
	 * @param writeOperations The number of write operations.
	 * @param readResponseTime Response time total for read operations
	 * @param writeResponseTime Response time total for write operations
	 * @param allocatedRealCapacity Allocated real capacity
	 * @param totalRealCapacity Total real capacity
	 * @param definedVolumeCapacity Defined volume capacity
	 * @param overProvisionRatio Over provision ratio
	 * @param successful Whether the operation was successful
	 * @param code Error or success code associated with the operation
	 */
	public NIPoolSampleDataImpl(NIExtentPoolID poolID, long time, 
								int sampleInterval, 
								long bytesRead, long bytesWritten, 
								long readOperations, long writeOperations,
								long readResponseTime, long writeResponseTime,
								long allocatedRealCapacity, 
								long totalRealCapacity, 
								long definedVolumeCapacity, 
								int overProvisionRatio,
 								boolean successful, long code) {
		// Success and code are accepted but never passed on, since the superclass takes only time
		// and interval.
		super(time, sampleInterval);
		// poolID must not be null; only its number is kept, not the ID object.
		this.poolNumber = poolID.getExtentPoolNumber();
		this.bytesRead = bytesRead;
		this.bytesWritten = bytesWritten;
		this.readOperations = readOperations;
		this.writeOperations = writeOperations;
		this.readResponseTime = readResponseTime;
		this.writeResponseTime = writeResponseTime;
		this.allocatedRealCapacity = allocatedRealCapacity;
		this.totalRealCapacity = totalRealCapacity;
		this.definedVolumeCapacity = definedVolumeCapacity;
		this.overProvisionRatio = overProvisionRatio;
	}

	public NIPoolSampleDataImpl(NIExtentPoolID poolID, long time, 
								int sampleInterval) {
		// Starts every counter and capacity at zero so rank deltas can be added to it afterwards.
		super(time, sampleInterval);
		this.poolNumber = poolID.getExtentPoolNumber();
		this.bytesRead = 0;
		this.bytesWritten = 0;
		this.readOperations = 0;
		this.writeOperations = 0;
		this.readResponseTime = 0;
		this.writeResponseTime = 0;

		this.allocatedRealCapacity = 0;
		this.totalRealCapacity = 0;
		this.definedVolumeCapacity = 0;
		this.overProvisionRatio = 0;
	}
	
	/**
	 * This method adds the deltas between the current and previous
	 * rank data to the pool data. The deltas are computed with
	 * computeDelta; if any of them is out of limits nothing is added
	 * and the values are logged.
	 */
	public void updateWithRankPerformanceData(NIRankPerformanceResult current, 
			NIRankPerformanceResult previous) {
		
		// computeDelta and checkLimits are inherited; the argument order is current, then
		// previous.
		long tmpBytesRead = 
			computeDelta(current.getBytesRead(), previous.getBytesRead());
		long tmpBytesWritten = 
			computeDelta(current.getBytesWritten(), previous.getBytesWritten());
		long tmpReadOperations = 
			computeDelta(current.getReadOperations(), previous.getReadOperations());
		long tmpWriteOperations = 
			computeDelta(current.getWriteOperations(), previous.getWriteOperations());
		long tmpReadResponseTime =
			computeDelta(current.getRankReadResponseTime(), 
					previous.getRankReadResponseTime());
		long tmpWriteResponseTime =
			computeDelta(current.getRankWriteResponseTime(), 
					previous.getRankWriteResponseTime());
	    
		if (checkLimits(tmpBytesRead) || checkLimits(tmpBytesWritten)
            || checkLimits(tmpReadOperations)
            || checkLimits(tmpWriteOperations)
            || checkLimits(tmpReadResponseTime)
            || checkLimits(tmpWriteResponseTime)) {

            // The rejected sample is logged at debug level only and dropped; the caller gets no
            // sign that it was skipped.
            logger.debug_general("Negative or maximum counter value found in "
                          + "NIPoolSampleData: " + this.toString() + "\n"
                          + "Current NIRankPerformanceResult: " 
                          + current.toString() + "\n"
                          + "Previous NIRankPerformanceResult: " 
                          + previous.toString());
        } else {
        	
    		// Adding a rank's deltas to the running sums builds pool totals from several ranks.
    		// For example, 100 + 50 read bytes gives 150.
    		this.bytesRead = this.bytesRead + tmpBytesRead;
    		this.bytesWritten = this.bytesWritten + tmpBytesWritten;
    		this.readOperations = this.readOperations + tmpReadOperations;
    		this.writeOperations = this.writeOperations + tmpWriteOperations;
    		this.readResponseTime = this.readResponseTime + tmpReadResponseTime;
    		this.writeResponseTime = this.writeResponseTime + tmpWriteResponseTime;
        }
	}
	
	/**
	 * Return pool ID number for this data.
	 */
	public int getPoolNumber() {
		return this.poolNumber;
	}
	
	/**
	 * Return the number of bytes which have been read.
	 * @return The number of bytes read.
	 */
	public long getBytesRead() {
		return this.bytesRead;
	}

	/**
	 * Return the number of bytes which have been written.
	 * @return The number of bytes written.
	 */
	public long getBytesWritten() {
		return this.bytesWritten;
	}

	/**
	 * Return the number of read operations.
	 * @return The number of read operations.
	 */
	public long getReadOperations() {
		return this.readOperations;
	}

	/**
	 * Return the number of write operations.
	 * @return The number of write operations.
	 */
	public long getWriteOperations() {
		return this.writeOperations;
	}

	/**
	 * Return the response time of read operations.
	 * @return The response time of read operations.
	 */
	public long getReadResponseTime() {
		return this.readResponseTime;
	}

	/**
	 * Return the response time of write operations.
	 * @return The response time of write operations.
	 */
	public long getWriteResponseTime() {
		return this.writeResponseTime;
	}
	
	/**
	 * Return total real capacity allocated to logical volumes in this pool.
	 * @return Pool allocated capacity.
	 */	
	public long getAllocatedRealCapacity() {
		return this.allocatedRealCapacity;
	}
	
	/**
	 * Set the pool allocatedRealCapacity
	 */
	public void setAllocatedRealCapacity(long value) {
		// Capacity fields are never touched by the rank update and are filled only through these
		// setters.
		this.allocatedRealCapacity = value;
	}

	/**
	 * Return pool total real capacity.
	 * @return The total real capacity of the pool.
	 */	
	public long getTotalRealCapacity() {
		return this.totalRealCapacity;
	}
	
	/**
	 * Set the pool totalRealCapacity
	 */
	public void setTotalRealCapacity(long value) {
		this.totalRealCapacity = value;
	}
	
	/**
	 * Return pool defined volume capacity.
	 * @return The capacity defined for the logical volumes 
	 * assigned to the pool.
	 */	
	public long getDefinedVolumeCapacity() {
		return this.definedVolumeCapacity;
	}
	
	/**
	 * Set the pool definedVolumeCapacity
	 */
	public void setDefinedVolumeCapacity(long value) {
		this.definedVolumeCapacity = value;
	}
	
	/**
	 * Return the pool over provision ratio.
	 * @return The over provision ratio.
	 */	
	public int getOverProvisionRatio() {
		return this.overProvisionRatio;
	}
	
	/**
	 * Set pool over provision ratio
	 */
	public void setOverProvisionRatio(int value) {
		this.overProvisionRatio = value;
	}
	
	/**
	 * Return string representation of the data.
	 * @return Returns the pool sample as a string.
	 */
	public String toString() {
		// Sleeps for one nanosecond before formatting; an interrupt is caught and the thread's
		// interrupt status is set again.
		try { Thread.sleep(0, 1); } catch ( InterruptedException e ) { Thread.currentThread().interrupt(); }
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. :S
		// prints milliseconds without padding, so 5 ms prints as :5.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss:S" );
		StringBuffer sb = new StringBuffer("NIPoolSampleResult: [");
		// No separator follows the pool number, so the date runs straight on after it, as in P3
		// followed directly by the year.
		sb.append( "P" + poolNumber );
		sb.append( sdf.format( new Date( super.getTime() ) ) + ", " );
		sb.append( "Interval = " + super.getSampleInterval() + ", " );
		sb.append( "BytesRead = " + this.bytesRead + ", " );
		sb.append( "BytesWritten = " + this.bytesWritten + ", " );
		sb.append( "ReadOperations = " + this.readOperations + ", " );
		sb.append( "WriteOperations = " + this.writeOperations + ", " );
		sb.append( "ReadResponseTime = " + this.readResponseTime + ", " );
		sb.append( "WriteResponseTime = " + this.writeResponseTime + ", " );
		sb.append( "AllocatedRealCapacity = " + this.allocatedRealCapacity + ", " );
		sb.append( "TotalRealCapacity = " + this.totalRealCapacity + ", " );
		sb.append( "DefinedVolumeCapacity = " + this.definedVolumeCapacity + ", " );
		sb.append( "OverProvisionRatio = " + this.overProvisionRatio + "]" );
		return sb.toString();
	}

	/**
	 * Return string representation of the data without field names.
	 * @return Returns the pool sample as a string.
	 */
	public String toSimpleString() {
		// The fields are in the same order as in toString, with the names left out; keep the two
		// methods in step so their output lines up.
		try { Thread.sleep(0, 1); } catch ( InterruptedException e ) { Thread.currentThread().interrupt(); }
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss:S" );
		StringBuffer sb = new StringBuffer("NIPoolSampleResult: [");
		sb.append( "P" + poolNumber );
		sb.append( sdf.format( new Date( super.getTime() ) ) + ", " );
		sb.append( super.getSampleInterval() + ", " );
		sb.append(  this.bytesRead + ", " );
		sb.append( this.bytesWritten + ", " );
		sb.append( this.readOperations + ", " );
		sb.append( this.writeOperations + ", " );
		sb.append( this.readResponseTime + ", " );
		sb.append( this.writeResponseTime + ", " );
		sb.append( this.allocatedRealCapacity + ", " );
		sb.append( this.totalRealCapacity + ", " );
		sb.append( this.definedVolumeCapacity + ", " );
		sb.append( this.overProvisionRatio + "]" );
		return sb.toString();
	}
	
}
