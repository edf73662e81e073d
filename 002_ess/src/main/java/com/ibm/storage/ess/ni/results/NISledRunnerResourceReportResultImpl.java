package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResourceReportResult;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Calendar;

/**
 * The object to send the reports to the user
 */
public class NISledRunnerResourceReportResultImpl extends
		NISledRunnerResultImpl implements NISledRunnerResourceReportResult {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = NILoggerFactory
			.getLogger(NISledRunnerResourceReportResultImpl.class);

	/**
	 * The start time of the report
	 */
	protected Calendar timestamp;

	/**
	 * The duration of the report in minutes
	 */
	protected int duration;

	/**
	 * The resource of the report
	 */
	protected NIResourceID resourceId;

	/**
	 * This is the average I/O per second for the specified period for the
	 * specified resource
	 */
	protected int avgIops;

	/**
	 * This is the average KBs per second for the specified period for the
	 * specified resource
	 */
	protected int avgKbps;

	/**
	 * This is the average response time for the specified period for the
	 * specified resource
	 */
	protected int avgRespTime;

	/**
	 * The fraction of time when utilization exceeded the threshold
	 */
	protected int hiUtilIntervalFrac;

	/**
	 * The fraction of intervals when the I/O was helped by event activities
	 */
	protected int ioHelpIntervalFrac;

	/**
	 * The fraction of intervals when the I/O was delayed by event activities
	 */
	protected int ioDelayIntervalFrac;

	/**
	 * The estimated fraction of I/Os that were delayed by an event
	 */
	protected int delayImpactEstimate;

	/**
	 * How many I/Os in an average second were delayed by event activity
	 */
	protected int avgDelayedIops;

	public NISledRunnerResourceReportResultImpl(boolean successful,
			long code) {
		// Only the result flags are set here; every metric stays zero and the timestamp and
		// resource ID stay null, so isRelated always returns false for such an instance.
		super(successful, code);
	}

	/**
	 * This is constructor for this object
	 * 
	 * @param timestamp
	 *            [Calendar] - The start time of the report
	 * @param duration
	 *            [int] - The duration of the report in minutes
	 * @param resourceId
	 *            [NIResourceID] - The resource in question
	 * @param avgIops
	 *            [int] - The IOPS over the time span for the resource
	 * @param avgKbps
	 *            [int] - The KBs per second over the time span for the
	 *            resource (converted to MBs per second when read)
	 * @param avgRespTime
	 *            [int] - The response time for the resource in question in
	 *            microseconds
	 * @param hiUtilIntervalFrac
	 *            [int] - The Fraction of time when utilization exceeded the
	 *            threshold
	 * @param ioHelpIntervalFrac
	 *            [int] - The Fraction of intervals when the I/O was helped by
	 *            event activities
	 * @param ioDelayIntervalFrac
	 *            [int] - The Fraction of intervals when the I/O was delayed by
	 *            event activities
	 * @param delayImpactEstimate
	 *            [int] - The estimated fraction of I/Os that were delayed by an
	 *            event
	 * @param avgDelayedIops
	 *            [int] - How many I/Os in an average second were delayed by
	 *            event activity
	 * @param successful
	 *            [boolean] - It's a result, that is, was the gathering of
	 *            information been successful
	 * @param code
	 *            [long] - The code for the results
	 */
	public NISledRunnerResourceReportResultImpl(Calendar timestamp,
			int duration, NIResourceID resourceId, int avgIops, int avgKbps,
			int avgRespTime, int hiUtilIntervalFrac, int ioHelpIntervalFrac,
			int ioDelayIntervalFrac, int delayImpactEstimate, int avgDelayedIops,
			boolean successful, long code) {

		// Every stored metric is the raw integer as sent; the getters do the unit conversion, so
		// callers of this constructor pass unconverted values.
		super(successful, code);

		this.timestamp = timestamp;
		this.duration = duration;
		this.resourceId = resourceId;
		this.avgIops = avgIops;
		this.avgKbps = avgKbps;
		this.avgRespTime = avgRespTime;
		this.hiUtilIntervalFrac = hiUtilIntervalFrac;
		this.ioHelpIntervalFrac = ioHelpIntervalFrac;
		this.ioDelayIntervalFrac = ioDelayIntervalFrac;
		this.delayImpactEstimate = delayImpactEstimate;
		this.avgDelayedIops = avgDelayedIops;
	}

	/**
	 * Gets the average I/Os per second that were delayed by the event
	 * 
	 * @return [int] - The number
	 */
	public int getAvgDelayedIops() {
		return(this.avgDelayedIops);
	}

	/**
	 * Get the I/Os per second for this report
	 * 
	 * @return [int] - The average I/Os per second
	 */
	public int getAvgIops() {
		return(this.avgIops);
	}

	/**
	 * Gets the MBs per second for this report (converted from KBs per second
	 * in units of 1000)
	 * 
	 * @return [double] - The MBs per second
	 */
	public double getAvgMbps() {
		// Divides by 1000, not 1024, so 2500 KB/s reads as 2.5 MB/s.
		return(((double) this.avgKbps) / 1000.0);
	}

	/**
	 * Gets the response time for this report (converted from the sending format
	 * to milliseconds)
	 * 
	 * @return [double] - The response time for this report
	 */
	public double getAvgRespTime() {
		// The sent value is treated as microseconds, so 4500 becomes 4.5 ms.
		return(((double) this.avgRespTime) / 1000.0);
	}

	/**
	 * Gets the estimated fraction of I/Os that were delayed by an event
	 * 
	 * @return [double] - The delay impact
	 */
	public double getDelayImpactEstimate() {
		// Stored as hundredths, so 1250 reads as 12.5, which the formatted report labels as a
		// percent.
		return(((double) this.delayImpactEstimate) / 100.0);
	}

	/**
	 * Get the duration of the report in minutes
	 * 
	 * @return [int] - The duration of the report in minutes
	 */
	public int getDuartion() {
		return(this.duration);
	}

	/**
	 * Get the fraction of time when utilization exceeded the threshold
	 * 
	 * @return [double] - The fraction
	 */
	public double getHiUtilIntervalFrac() {
		// Same hundredths scaling as the other fractions: 75 reads as 0.75.
		return(((double) this.hiUtilIntervalFrac) / 100.0);
	}

	/**
	 * Gets Fraction of intervals when the I/O was delayed by event activities
	 * 
	 * @return [double] - The fraction
	 */
	public double getIoDelayIntervalFrac() {
		return(((double) this.ioDelayIntervalFrac) / 100.0);
	}

	/**
	 * Gets Fraction of intervals when the I/O was helped by event activities
	 * 
	 * @return [double] - The fraction
	 */
	public double getIoHelpIntervalFrac() {
		return(((double) this.ioHelpIntervalFrac) / 100.0);
	}

	/**
	 * Get the resource in question for this report
	 * 
	 * @return [NIResourceID] - the resource in question
	 */
	public NIResourceID getResourceId() {
		return(this.resourceId);
	}

	/**
	 * Get the start time stamp for this report
	 * 
	 * @return [Calendar] - The start time stamp
	 */
	public Calendar getTimestamp() {
		return(this.timestamp);
	}

	/**
	 * Get the formatted report string
	 * 
	 * @return [String] - The output performance report
	 */
	public String	getFormattedReport() {
		// Timestamp is the only field checked for null; a null resource ID prints as "null".
		StringBuffer buf = new StringBuffer();
		
		buf.append("Start Time of Report                  : "
				+ (this.timestamp != null ? this.timestamp.getTime()
						.toString() : "Unavailable") + "\n");
		buf.append("Duration of Report                    : "
				+ this.getDuartion() + " [minutes]\n");
		buf.append("Resource ID for Report                : "
				+ this.getResourceId() + "\n");
		buf.append("Average I/Os Per Second               : "
				+ this.getAvgIops() + "\n");
		buf.append("Average MBs Per Second                : "
				+ this.getAvgMbps() + "\n");
		buf.append("Average Response Time                 : "
				+ this.getAvgRespTime() + " [milliseconds]\n");
		buf.append("Fraction of Highly Utilized Intervals : "
				+ this.getHiUtilIntervalFrac() + " [%]\n");
		buf.append("Fraction of I/Os Helped Intervals     : "
				+ this.getIoHelpIntervalFrac() + " [%]\n");
		buf.append("Fraction of I/Os Delayed Intervals    : "
				+ this.getIoDelayIntervalFrac() + " [%]\n");
		buf.append("Delay Impact Estimation               : "
				+ this.getDelayImpactEstimate() + " [%]\n");
		buf.append("Average Delayed I/Os Per Second       : "
				+ this.getAvgDelayedIops() + "\n");

		return(buf.toString());
	}

	/**
	 * Tests if this result is related to the passed in result. We look at basic
	 * time stamp and resource information to make that determination
	 * 
	 * @param result
	 *            [NISledRunnerResult] - The results to test against for
	 *            relation-ship
	 * @return [boolean] - true - If the passed in result is roughly related
	 */
	public boolean isRelated(NISledRunnerResult result) {
		boolean bRet = false;

		if (result instanceof NISledRunnerResourceReportResultImpl) {
			NISledRunnerResourceReportResultImpl r = (NISledRunnerResourceReportResultImpl) result;

			// If the objects have matching resource IDs and durations and
			// their time stamps are "around" each other then they are
			// relatively related
			if (this.resourceId != null
					&& this.resourceId.compareTo(r.resourceId) == 0) {
				if (this.duration == r.duration) {
					if (this.timestamp != null && r.timestamp != null) {
						// The tolerance is duration times 50 milliseconds, so a 15 minute report
						// matches timestamps less than 750 ms apart; the comparison is strict, so
						// exactly 750 ms apart is unrelated.
						long thisTime = this.timestamp.getTimeInMillis();
						long thatTime = r.timestamp.getTimeInMillis();
						long intervalDuation = (long) (this.duration * 50);

						if (Math.abs(thisTime - thatTime) < intervalDuation)
							bRet = true;
					}
				}
			}
		}

		return(bRet);
	}

	/**
	 * Coalesce the results into one result. The passed in result is merged into
	 * this result
	 * 
	 * @param result
	 *            [NISledRunnerResourceReportResultImpl] - The resource to merge
	 *            into this resource
	 * @return [NISledRunnerResult] - The new merged resource, or this resource
	 *         if they are not related
	 */
	public NISledRunnerResult coalesce(NISledRunnerResult result) {
		NISledRunnerResourceReportResultImpl myres = this;

		// isRelated has already checked the type, so the cast below cannot fail when it returns
		// true.
		if (this.isRelated(result)) {
			NISledRunnerResourceReportResultImpl r = (NISledRunnerResourceReportResultImpl) result;

			try {
				// Timestamp, duration and resource come from this result only. IOPS, KB/s and
				// delayed IOPS are summed, response time is weighted by IOPS and delay impact by
				// delayed IOPS, and the three interval fractions take a plain integer mean.
				// Example: 100 IOPS at 2000 and 300 IOPS at 4000 give 400 IOPS at
				// (200000+1200000)/400 = 3500. The zero checks prevent division by zero when both
				// weights are 0. Integer products can overflow for very large inputs.
				myres = new NISledRunnerResourceReportResultImpl(
						this.timestamp,
						this.duration,
						this.resourceId,
						this.avgIops + r.avgIops,
						this.avgKbps + r.avgKbps,
						(this.avgIops + r.avgIops) == 0 ? 0
								: (((this.avgRespTime * this.avgIops) + (r.avgRespTime * r.avgIops)) / (this.avgIops + r.avgIops)),
						(this.hiUtilIntervalFrac + r.hiUtilIntervalFrac) / 2,
						(this.ioHelpIntervalFrac + r.ioHelpIntervalFrac) / 2,
						(this.ioDelayIntervalFrac + r.ioDelayIntervalFrac) / 2,
						(this.avgDelayedIops + r.avgDelayedIops) == 0 ? 0
								: (((this.delayImpactEstimate * this.avgDelayedIops) + (r.delayImpactEstimate * r.avgDelayedIops)) / (this.avgDelayedIops + r.avgDelayedIops)),
						this.avgDelayedIops + r.avgDelayedIops, this
								.isSuccessful()
								&& r.isSuccessful(),
						this.getCode() != 0 ? this.getCode() : r.getCode());
			} catch (Throwable t) {
				// On any failure the merge is dropped and this unchanged instance is returned, so
				// callers cannot tell a failed merge from unrelated results.
				logger.throwable(t);
			}
		}

		return(myres);
	}

	/**
	 * @return [String] - The results in string format
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString()
				+ ": Performance Resource Report[ ");

		buf.append("timestamp = "
				+ (this.timestamp != null ? this.timestamp.getTime().toString()
						: "null") + ", ");
		buf.append("duration  = " + this.duration + ", ");
		buf.append("resourceId  = " + this.resourceId + ", ");
		buf.append("avgIops  = " + this.avgIops + ", ");
		buf.append("avgKbps  = " + this.avgKbps + ", ");
		buf.append("avgRespTime  = " + this.avgRespTime + ", ");
		buf.append("hiUtilIntervalFrac  = " + this.hiUtilIntervalFrac + ", ");
		buf.append("ioHelpIntervalFrac  = " + this.ioHelpIntervalFrac + ", ");
		buf.append("ioDelayIntervalFrac  = " + this.ioDelayIntervalFrac + ", ");
		buf.append("delayImpactEstimate  = " + this.delayImpactEstimate + ", ");
		buf.append("avgDelayedIops = " + this.avgDelayedIops + "]");

		return(buf.toString());
	}
}
