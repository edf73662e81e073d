/*
 * Holds one extent pool's performance snapshot as an immutable-style result, adding extent counts,
 * capacities, relocation counts, an encryption flag and a timestamp to the success flag and error
 * code kept by NIResultImpl. Callers build it one of two ways. The full constructor takes every
 * value. The error constructor keeps only the pool and the current time, and leaves every count at
 * zero. The getters only return stored fields. toString renders all of them in a fixed order,
 * whatever the success flag says.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIExtentPoolPerformanceResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.io.Serializable;
import java.util.Calendar;

public class NIExtentPoolPerformanceResultImpl extends NIResultImpl implements
		NIExtentPoolPerformanceResult, Serializable {

	/**
	 * Set by both constructors, so even a failed result still says which pool it describes.
	 */
	private NIExtentPoolID extentPool;

	/**
	 * Stays null when the error constructor is used.
	 */
	private NIExtentType extentType;

	/**
	 * Every long count and capacity below is stored exactly as passed: nothing here checks, scales
	 * or sums them.
	 */
	private long realExtentPoolCapacity;

	private long realAllocatedExtentCount;

	private long realExtentCount;

	private long realExtentCoversionCount;

	private long virtualExtentCapacity;

	private long virtualExtentCount;

	private long virtualExtentConversionCount;

	private long dynamicRelocationSourceCount;

	private long dynamicRelocationTargetCount;

	/**
	 * The timestamp of the snapshot, kept as the caller's object rather than a copy.
	 */
	private Calendar calendar;

	/**
	 * A flag passed in by the caller and reported by isValid(); it stays false for a result made
	 * with the error constructor.
	 */
	private boolean validity;

	private boolean dataEncrypted;

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Immutable instance of NIExtentPoolPerformanceResult
	 * 
	 * @param validity
	 *            boolean indicating validity
	 * @param extentPool
	 *            NIExtentPoolID
	 * @param extentType
	 *            NIExtentType
	 * @param realExtentPoolCapacity
	 *            long
	 * @param realAllocatedExtentCount
	 *            long
	 * @param realExtentCount
	 *            long
	 * @param realExtentCoversionCount
	 *            long
	 * @param virtualExtentCapacity
	 *            long
	 * @param virtualExtentCount
	 *            long
	 * @param virtualExtentConversionCount
	 *            long
	 * @param dynamicRelocationSourceCount
	 *            long
	 * @param dynamicRelocationTargetCount
	 *            long
	 * @param dataEncrypted
	 *            boolean indicating whether the data is encrypted
	 * @param calendar
	 *            Calendar
	 * @param successful
	 *            boolean indicating success
	 * @param code
	 *            long containing the appropriate error code
	 */
	public NIExtentPoolPerformanceResultImpl(boolean validity,
			NIExtentPoolID extentPool, NIExtentType extentType,
			long realExtentPoolCapacity, long realAllocatedExtentCount,
			long realExtentCount, long realExtentCoversionCount,
			long virtualExtentCapacity, long virtualExtentCount,
			long virtualExtentConversionCount,
			long dynamicRelocationSourceCount,
			long dynamicRelocationTargetCount, boolean dataEncrypted,
			Calendar calendar, boolean successful, long code) {

		// Unlike most result constructors in this package, the success flag and code come last in
		// the parameter list, so check the argument order at each call site.
		super(successful, code);
		this.validity = validity;
		this.extentPool = extentPool;
		this.extentType = extentType;
		this.realExtentPoolCapacity = realExtentPoolCapacity;
		this.realAllocatedExtentCount = realAllocatedExtentCount;
		this.realExtentCount = realExtentCount;
		this.realExtentCoversionCount = realExtentCoversionCount;
		this.virtualExtentCapacity = virtualExtentCapacity;
		this.virtualExtentCount = virtualExtentCount;
		this.virtualExtentConversionCount = virtualExtentConversionCount;
		this.dynamicRelocationSourceCount = dynamicRelocationSourceCount;
		this.dynamicRelocationTargetCount = dynamicRelocationTargetCount;
		this.dataEncrypted = dataEncrypted;
		this.calendar = calendar;
	}

	/**
	 * Create a failed Extent Pool Result stamped with the current time
	 * 
	 * @param errorCode
	 *            long
	 * @param extentPool
	 *            NIExtentPoolID
	 */
	public NIExtentPoolPerformanceResultImpl(long errorCode,
			NIExtentPoolID extentPool) {

		// Only the pool and calendar are set after this, so validity, dataEncrypted and all counts
		// keep Java defaults (false and 0) and extentType stays null.
		super(false, errorCode);
		this.extentPool = extentPool;
		// The failure is stamped with the moment this object is built, not with any time reported
		// with the error.
		this.calendar = Calendar.getInstance();
	}

	/**
	 * @return boolean indicating validity
	 */
	public boolean isValid() {
		return validity;
	}

	/**
	 * @return extentPool NIExtentPoolID
	 */
	public NIExtentPoolID getExtentPool() {
		return extentPool;
	}

	/**
	 * @return extentType NIExtentType
	 */
	public NIExtentType getExtentType() {
		return extentType;
	}

	public long getRealExtentPoolCapacity() {
		return realExtentPoolCapacity;
	}

	public long getRealExtentCount() {
		return realExtentCount;
	}

	public long getRealAllocatedExtentCount() {
		return realAllocatedExtentCount;
	}

	public long getRealExtentCoversionCount() {
		return realExtentCoversionCount;
	}

	public long getVirtualExtentCapacity() {
		return virtualExtentCapacity;
	}

	public long getVirtualExtentCount() {
		return virtualExtentCount;
	}

	public long getVirtualExtentConversionCount() {
		return virtualExtentConversionCount;
	}

	public long getDynamicRelocationSourceCount() {
		return dynamicRelocationSourceCount;
	}

	public long getDynamicRelocationTargetCount() {
		return dynamicRelocationTargetCount;
	}

	/**
	 * @return Calendar
	 */
	public Calendar getTime() {
		// Returns the stored Calendar itself, so a caller that changes it also changes this
		// result's timestamp and its toString output.
		return calendar;
	}

	/**
	 * @return boolean indicating whether the data is encrypted
	 */
	public boolean isDataEncrypted() {
		return dataEncrypted;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The output starts with its own prefix and does not include super.toString(); the error
		// code comes from getCode() instead.
		StringBuffer buffer = new StringBuffer(
				"PERF Extent >>>: NIExtentPoolPerformanceResult: [");
		// Each field is printed even for a failed result, so an error result shows its pool, a
		// null extent type and zeros for every count.
		buffer.append("extentPool = " + getExtentPool() + ", ");
		buffer.append("extentType = " + getExtentType() + ", ");
		buffer.append("error code = " + getCode() + ", ");
		buffer.append("validity of bytes 44-67 = " + isValid() + ", ");
		buffer
				.append("Real Extent Pool Capacity = "
						+ getRealExtentPoolCapacity() + ", ");
		buffer.append("Real Extent Count = " + getRealExtentCount() + ", ");
		buffer.append("Real Allocated Extent Count = "
				+ getRealAllocatedExtentCount() + ", ");
		buffer.append("Real Extent Coversion Count  = "
				+ getRealExtentCoversionCount() + ", ");
		buffer.append("Virtual Extent Capacity = " + getVirtualExtentCapacity()
				+ ", ");
		buffer.append("Virtual Extent Count = " + getVirtualExtentCount()
				+ ", ");
		buffer.append("Virtual Extent Conversion Count = "
				+ getVirtualExtentConversionCount() + ", ");
		buffer.append("Dynamic Relocation Source Count = "
				+ getDynamicRelocationSourceCount() + ", ");
		buffer.append("Dynamic Relocation Target Count = "
				+ getDynamicRelocationTargetCount() + ", ");
		buffer.append("data encrypted = " + isDataEncrypted() + ", ");
		// Calendar.getTime() turns the timestamp into a Date, printed in Date's default text
		// format.
		buffer.append("Date = " + calendar.getTime() + "]");

		return buffer.toString();
	}

}
