/*
 * Holds one performance report for one class on a resource: a timestamp, duration, class index and
 * resource ID, plus integer metrics and an optional detailed block flagged by
 * detailedStatsIncluded. Getters rescale the stored integers into doubles, dividing rates and
 * response times by 1000 and fractions, QoS and delay values by 100. getFormattedReport prints the
 * scaled values and toString prints the raw ones. isRelated decides whether two reports describe
 * the same class, resource and duration at nearly the same time, and coalesce uses that test to
 * merge two related reports into a new one. The success flag and return code go to the superclass
 * constructor and are read back through isSuccessful and getCode.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerClassReportResult;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Calendar;

public class NISledRunnerClassReportResultImpl extends NISledRunnerResultImpl implements NISledRunnerClassReportResult{

	/**
	 * Fixed version ID for Java serialization of this result type.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Shared logger that coalesce uses for inconsistency warnings and for caught throwables.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NISledRunnerClassReportResultImpl.class);

	/**
	 * Filler value that the shorter constructor passes for every detailed metric and for the
	 * detail flag, so a report built that way reads as not detailed.
	 */
	public final static int DEFAULT_UNDEFINED = 0;

    /**
     * Flag value in detailedStatsIncluded that makes getFormattedReport and toString print the
     * detailed block and lets coalesce merge the detailed metrics.
     */
    protected final static int DETAIL_STATUS_INCLUDED = 1;

    /**
     * Report start time. It may be null, in which case the formatted report shows "Unavailable",
     * toString shows "null" and isRelated never matches.
     */
    protected Calendar timestamp;
	protected int duration;
	protected int classIndex;
	protected NIResourceID resourceId;
	protected int classPriority;
	/**
	 * Metrics are stored as raw integers and the getters scale them, so avgKbps 2500 reads as 2.5
	 * from getAvgMbps and a fraction stored as 2550 reads as 25.5 from its getter.
	 */
	protected int avgIops;
	protected int avgKbps;
	protected int avgRespTime;
	protected int meanQos;
	protected int targetQos;
	protected int lowQosIntervalFrac;
	protected int ioHelpIntervalFrac;
	protected int ioDelayIntervalFrac;
	protected int delayImpactEstimate;
	protected int avgDelayedIops;
	/**
	 * Compared against DETAIL_STATUS_INCLUDED, and only that exact value turns on the detailed
	 * output; any other value hides the fields below.
	 */
	protected int detailedStatsIncluded;
	/**
	 * Fields from here to delayCeiling form the detailed block. Only the full constructor sets
	 * them, and the shorter constructors leave them at 0.
	 */
	protected int noIosIntervalFrac;
	protected int minIops;
	protected int maxIops;
	protected int minKbps;
	protected int maxKbps;
	protected int minRespTime;
	protected int maxRespTime;
	protected int hiUtilIntervalFrac;
	protected int veryHiUtilIntervalFrac;
	protected int hiQosIntervalFrac;
	protected int iosHelpFrac;
	protected int ioHelpReqIntervalFrac;
	protected int iosDelayFrac;
	protected int delayCeiling;
		
	/**
	 * Full constructor: passes the success flag and return code to the superclass, then stores
	 * every argument unchanged, with no range or null checks.
	 */
	public NISledRunnerClassReportResultImpl(Calendar timestamp,
			int duration, 
			int classIndex,
			NIResourceID resourceId,
			int classPriority,
			int avgIops,
			int avgKbps,
			int avgRespTime,
			int meanQos,
			int targetQos,
			int lowQosIntervalFrac,
			int ioHelpIntervalFrac,
			int ioDelayIntervalFrac,
			int delayImpactEstimate,
			int avgDelayedIops,
			int detailedStatsIncluded,
			int noIosIntervalFrac,
			int minIops,
			int maxIops,
			int minKbps,
			int maxKbps,
			int minRespTime,
			int maxRespTime,
			int hiUtilIntervalFrac,
			int veryHiUtilIntervalFrac,
			int hiQosIntervalFrac,
			int iosHelpFrac,
			int ioHelpReqIntervalFrac,
			int iosDelayFrac,
			int delayCeiling,
			boolean successful,
			long retCode){
		super(successful, retCode);
		this.timestamp = timestamp;
		this.duration = duration;
		this.classIndex = classIndex;
		this.resourceId = resourceId;
		this.classPriority = classPriority;
		this.avgIops = avgIops;
		this.avgKbps = avgKbps;
		this.avgRespTime = avgRespTime;
		this.meanQos = meanQos;
		this.targetQos = targetQos;
		this.lowQosIntervalFrac = lowQosIntervalFrac;
		this.ioHelpIntervalFrac = ioHelpIntervalFrac;
		this.ioDelayIntervalFrac = ioDelayIntervalFrac;
		this.delayImpactEstimate = delayImpactEstimate;
		this.avgDelayedIops = avgDelayedIops;
		this.detailedStatsIncluded = detailedStatsIncluded;
		this.noIosIntervalFrac = noIosIntervalFrac;
		this.minIops = minIops;
		this.maxIops = maxIops;
		this.minKbps = minKbps;
		this.maxKbps = maxKbps;
		this.minRespTime = minRespTime;
		this.maxRespTime = maxRespTime;
		this.hiUtilIntervalFrac = hiUtilIntervalFrac;
		this.veryHiUtilIntervalFrac = veryHiUtilIntervalFrac;
		this.hiQosIntervalFrac = hiQosIntervalFrac;
		this.iosHelpFrac = iosHelpFrac;
		this.ioHelpReqIntervalFrac = ioHelpReqIntervalFrac;
		this.iosDelayFrac = iosDelayFrac;
		this.delayCeiling = delayCeiling;
	}


	/**
	 * Summary constructor for reports that carry no detailed statistics.
	 */
	public NISledRunnerClassReportResultImpl(Calendar timestamp,
			int duration, 
			int classIndex,
			NIResourceID resourceId,
			int classPriority,
			int avgIops,
			int avgKbps,
			int avgRespTime,
			int meanQos,
			int targetQos,
			int lowQosIntervalFrac,
			int ioHelpIntervalFrac,
			int ioDelayIntervalFrac,
			int delayImpactEstimate,
			int avgDelayedIops,
			boolean successful,
			long retCode){
		// Delegates to the full constructor, filling the detail flag and all fourteen detailed
		// metrics with DEFAULT_UNDEFINED, fifteen filler arguments in all.
		this(timestamp, duration, classIndex, resourceId, classPriority, avgIops, avgKbps, avgRespTime, meanQos, targetQos,
	lowQosIntervalFrac, ioHelpIntervalFrac, ioDelayIntervalFrac, delayImpactEstimate, avgDelayedIops, DEFAULT_UNDEFINED,
	DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED,
	DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, DEFAULT_UNDEFINED,
	DEFAULT_UNDEFINED, DEFAULT_UNDEFINED, successful, retCode);
	}


	/**
	 * Builds a result that carries only the success flag and return code. Timestamp and resourceId
	 * stay null and all metrics stay 0, so isRelated called on it returns false and coalesce on it
	 * returns it unchanged.
	 */
	public NISledRunnerClassReportResultImpl(boolean successful, long retCode){
		super(successful, retCode);
	}

	public int getAvgDelayedIops() {
		return avgDelayedIops;
	}

	public int getAvgIops() {
		return avgIops;
	}

	/**
	 * Divides by 1000.0 so the result is a double; avgKbps 1500 gives 1.5.
	 */
	public double getAvgMbps() {
		return avgKbps/1000.0;
	}

	/**
	 * Divides the raw value by 1000.0, and the formatted report labels the result milliseconds, so
	 * a stored 2500 prints as 2.5.
	 */
	public double getAvgRespTime() {
		return avgRespTime/1000.0;
	}

	public int getClassIndex() {
		return classIndex;
	}

	public int getClassPriority() {
		return classPriority;
	}

	/**
	 * Percent-style values are stored times 100, so a delayCeiling of 1234 gives 12.34.
	 */
	public double getDelayCeiling() {
		return delayCeiling/100.0;
	}

	public double getDelayImpactEstimate() {
		return delayImpactEstimate/100.0;
	}

	/**
	 * Returns the raw flag rather than a boolean, so callers compare it with
	 * DETAIL_STATUS_INCLUDED.
	 */
	public int getDetailedStatsIncl() {
		return detailedStatsIncluded;
	}

	/**
	 * Returns duration unscaled, and the formatted report labels it minutes.
	 */
	public int getDuartion() {
		return duration;
	}

	public double getHiQosIntervalFrac() {
		return hiQosIntervalFrac/100.0;
	}

	public double getHiUtilIntervalFrac() {
		return hiUtilIntervalFrac/100.0;
	}

	public double getIoDelayIntervalFrac() {
		return ioDelayIntervalFrac/100.0;
	}

	public double getIoHelpIntervalFrac() {
		return ioHelpIntervalFrac/100.0;
	}

	public double getIoHelpReqIntervalFrac() {
		return ioHelpReqIntervalFrac/100.0;
	}

	public double getIosDelayedFrac() {
		return iosDelayFrac/100.0;
	}

	public double getIosHelpFrac() {
		return iosHelpFrac/100.0;
	}

	public double getLowQosIntervalFrac() {
		return lowQosIntervalFrac/100.0;
	}

	public int getMaxIops() {
		return maxIops;
	}

	public double getMaxMbps() {
		return maxKbps/1000.0;
	}

	public double getMaxRespTime() {
		return maxRespTime/1000.0;
	}

	/**
	 * meanQos and targetQos share the divide-by-100 scaling, so a stored 95 reads as 0.95.
	 */
	public double getMeanQos() {
		return meanQos/100.0;
	}

	public int getMinIops() {
		return minIops;
	}

	public double getMinMbps() {
		return minKbps/1000.0;
	}

	public double getMinRespTime() {
		return minRespTime/1000.0;
	}

	public double getNoIosIntervalFrac() {
		return noIosIntervalFrac/100.0;
	}

	public NIResourceID getResourceId() {
		return resourceId;
	}

	public double getTargetQos() {
		return targetQos/100.0;
	}

	public Calendar getTimestamp() {
		return timestamp;
	}

	public double getVHiUtilIntervalFrac() {
		return veryHiUtilIntervalFrac/100.0;
	}

	/**
	 * Builds a labeled multi-line text report from the scaled getters. The first fifteen lines
	 * always appear, and the detailed lines appear only when the flag equals
	 * DETAIL_STATUS_INCLUDED.
	 */
	public String getFormattedReport() {
		StringBuffer reportBuffer = new StringBuffer();
		// A null timestamp prints "Unavailable" instead of being dereferenced.
		reportBuffer.append(		  "Start Time of Report                        : " + 
		                          (timestamp==null ? "Unavailable" : timestamp.getTime().toString()) + "\n");
		reportBuffer.append(		  "Duration of Report                          : " + getDuartion() + " [minutes]\n");
		// resourceId is concatenated through its string form, so a null ID prints as "null".
		reportBuffer.append(		  "Resource ID for Report                      : " + getResourceId() + "\n");
		reportBuffer.append(		  "Class Index for Report                      : " + getClassIndex() + "\n");
		reportBuffer.append(		  "Priority of Class                           : " + getClassPriority() + "\n");
		reportBuffer.append(		  "Average I/Os Per Second                     : " + getAvgIops() + "\n");
		reportBuffer.append(		  "Average MBs Per Second                      : " + getAvgMbps() + "\n");
		reportBuffer.append(		  "Average Response Time                       : " + getAvgRespTime() + " [milliseconds]\n");		
		reportBuffer.append(		  "I/O-weighted QoS Index                      : " + getMeanQos() + "\n");
		reportBuffer.append(		  "QoS Target Value                            : " + getTargetQos() +"\n");
		reportBuffer.append(		  "Fraction of Low QoS Intervals               : " + getLowQosIntervalFrac() + " [%]\n");
		reportBuffer.append(		  "Fraction of I/Os Helped Intervals           : " + getIoHelpIntervalFrac() + " [%]\n");	   
		reportBuffer.append(		  "Fraction of I/Os Delayed Intervals          : " + getIoDelayIntervalFrac() + " [%]\n");
		reportBuffer.append(		  "Delay Impact Estimation over Service        : " + getDelayImpactEstimate() + " [%]\n");
		reportBuffer.append(		  "Average Delayed I/Os                        : " + getAvgDelayedIops() + "\n");

		// Any flag value other than 1 skips all detailed lines, including the 0 set by the shorter
		// constructors.
		if( detailedStatsIncluded == DETAIL_STATUS_INCLUDED ){
			reportBuffer.append(		  "Fraction of NO I/Os Occur Intervals         : " + getNoIosIntervalFrac() + " [%]\n");  

			reportBuffer.append(		  "Minimum of I/Os Per Second                  : " + getMinIops() + "\n");
			reportBuffer.append(		  "Maxmimum of I/Os Per Second                 : " + getMaxIops() + "\n");
			reportBuffer.append(		  "Minimum of MBs Per Second                   : " + getMinMbps() + "\n");
			reportBuffer.append(		  "Maximum of MBs Per Second                   : " + getMaxMbps() + "\n");
			reportBuffer.append(		  "Minimum of Response Time                    : " + getMinRespTime() + " [milliseconds]\n");
			reportBuffer.append(		  "Maximum of Response Time                    : " + getMaxRespTime() + " [milliseconds]\n");		  
			reportBuffer.append(		  "Fraction of High Utilization Intervals      : " + getHiUtilIntervalFrac() + " [%]\n");
			reportBuffer.append(		  "Fraction of Very High Utilization Intervals : " + getVHiUtilIntervalFrac() + " [%]\n");
			reportBuffer.append(		  "Fraction of High QoS Intervals              : " + getHiQosIntervalFrac() + " [%]\n");  

			reportBuffer.append(		  "Fraction of I/Os Helped                     : " + getIosHelpFrac() + " [%]\n");
			reportBuffer.append(		  "Fraction of I/Os Help Requested Intervals]  : " + getIoHelpReqIntervalFrac() + " [%]\n");
			reportBuffer.append(		  "Fraction of I/Os Delayed                    : " + getIosDelayedFrac() + " [%]\n");
			reportBuffer.append(		  "Ceiling for Class on Acceptable Impact      : " + getDelayCeiling() + " [%]\n");
		}
		return reportBuffer.toString();
	}

	/**
	 * Two reports are related when the argument is this same implementation type, both share
	 * resource ID, duration and class index, and their timestamps fall within a window derived
	 * from duration.
	 */
	public boolean isRelated(NISledRunnerResult result) {
		if( result instanceof NISledRunnerClassReportResultImpl ){
			NISledRunnerClassReportResultImpl reportResult = (NISledRunnerClassReportResultImpl)result;
			// A null resourceId on this side makes the test false at once, and the resource IDs
			// match only when compareTo returns exactly 0.
			if( resourceId != null && 
				resourceId.compareTo(reportResult.resourceId)==0 &&
				duration==reportResult.duration && 
				classIndex==reportResult.classIndex ){
				// If either timestamp is null the reports are never related, even when all other
				// keys match.
				if( timestamp!=null && reportResult.timestamp!=null ){
					long thisTimeMark = timestamp.getTimeInMillis();
					long thatTimeMark = reportResult.timestamp.getTimeInMillis();
					// The window is duration times 50 milliseconds, computed as an int and then
					// widened. With duration 15 the window is 750 ms, so timestamps 700 ms apart
					// match but timestamps 750 ms apart do not.
					long checkWindow = duration*50;
					if( Math.abs(thisTimeMark-thatTimeMark) < checkWindow ){
						return true;
					}
				}
			}
		}
		return false;
	}


	public NISledRunnerResult coalesce(NISledRunnerResult result) {
		// Starts as this, so an unrelated argument or a failure during merging returns this
		// unchanged rather than null.
		NISledRunnerClassReportResultImpl aggImpl = this;

		if( isRelated(result) ){
			// The cast succeeds because isRelated returns true only for an instance of this class.
			NISledRunnerClassReportResultImpl right = (NISledRunnerClassReportResultImpl)result;

			try{
				// Validating that few values are same.
				if( classPriority != right.classPriority ){
					// A mismatched priority or target is only logged, and the merged result keeps
					// this side's value.
					logger.warning("Inconsistency on classPriority: "+classPriority+" vs "+right.classPriority);
				}
				if( targetQos != right.targetQos ){
					logger.warning("Inconsistency on targetQos: "+targetQos+" vs "+right.targetQos);
				}

				// Bitwise AND of the two flags; with flags of 0 or 1 it equals 1 only when both
				// reports are detailed. In this branch avgIops, avgKbps and avgDelayedIops add up.
				// avgRespTime, meanQos and iosDelayFrac are averaged weighted by avgIops, and
				// delayImpactEstimate is weighted by avgDelayedIops. Interval fractions take the
				// halved sum, and min/max fields take the extremes. Example: 100 IOPS at 2000 and
				// 300 IOPS at 4000 give (200000+1200000)/400 = 3500.
				if( (detailedStatsIncluded & right.detailedStatsIncluded) == DETAIL_STATUS_INCLUDED ){
					// Both of them are detailed version for aggreation.

					// One value should be warned.
					if( delayCeiling != right.delayCeiling ){
						// A delayCeiling mismatch is only logged, and the merged report keeps this
						// side's ceiling.
						logger.warning("Inconsistency on delayCeiling: "+delayCeiling+" vs "+right.delayCeiling);
					}

					// Aggregation value calculation.
					aggImpl = new NISledRunnerClassReportResultImpl(timestamp, 
						   duration, 
						   classIndex,
						   resourceId,
						   classPriority,
						   avgIops+right.avgIops,
						   avgKbps+right.avgKbps,
						   ( avgIops+right.avgIops ) == 0 ? 0 : 
							   (avgRespTime*avgIops + right.avgRespTime*right.avgIops) / (avgIops+right.avgIops),
						   ( avgIops+right.avgIops ) == 0 ? 0 : 
							   (meanQos*avgIops + right.meanQos*right.avgIops) / (avgIops+right.avgIops),
						   targetQos,
						   ( lowQosIntervalFrac+right.lowQosIntervalFrac )/2,
						   ( ioHelpIntervalFrac+right.ioHelpIntervalFrac )/2,
						   ( ioDelayIntervalFrac+right.ioDelayIntervalFrac )/2,
						   ( avgDelayedIops+right.avgDelayedIops ) == 0 ? 0 :
							   (delayImpactEstimate*avgDelayedIops + right.delayImpactEstimate*right.avgDelayedIops) /
							   (avgDelayedIops+right.avgDelayedIops),
						   avgDelayedIops+right.avgDelayedIops,
						   detailedStatsIncluded,
						   ( noIosIntervalFrac + right.noIosIntervalFrac )/2,
						   Math.min(minIops, right.minIops),
						   Math.max(maxIops, right.maxIops),
						   Math.min(minKbps, right.minKbps),
						   Math.max(maxKbps, right.maxKbps),
						   Math.min(minRespTime, right.minRespTime),
						   Math.max(maxRespTime, right.maxRespTime),
						   ( hiUtilIntervalFrac + right.hiUtilIntervalFrac ) / 2,
						   ( veryHiUtilIntervalFrac + right.veryHiUtilIntervalFrac ) / 2,
						   ( hiQosIntervalFrac + right.hiQosIntervalFrac ) / 2,
						   ( iosHelpFrac + right.iosHelpFrac ) / 2,
						   ( ioHelpReqIntervalFrac + right.ioHelpReqIntervalFrac ) / 2,
							( avgIops+right.avgIops ) == 0 ? 0 :
							   (iosDelayFrac*avgIops + right.iosDelayFrac*right.avgIops) / (avgIops+right.avgIops),
						   delayCeiling,
						   isSuccessful() && right.isSuccessful(),
						   getCode()!=0?getCode():right.getCode()
						   );
				}else{
					// The non-detailed merge uses the summary constructor with the same formulas
					// for the shared metrics, so the result has detail flag 0 even if one input
					// was detailed. In both branches integer division truncates, so fractions 33
					// and 34 merge to 33. A zero total weight yields 0 instead of a division by
					// zero. Success is true only if both inputs succeeded, and the return code is
					// this side's unless it is 0.
					aggImpl = new NISledRunnerClassReportResultImpl(timestamp, 
																    duration, 
																    classIndex,
																    resourceId,
																    classPriority,
																    avgIops+right.avgIops,
																    avgKbps+right.avgKbps,
																    ( avgIops+right.avgIops ) == 0 ? 0 : 
																    	(avgRespTime*avgIops + right.avgRespTime*right.avgIops) / (avgIops+right.avgIops),
																    ( avgIops+right.avgIops ) == 0 ? 0 : 
																    	(meanQos*avgIops + right.meanQos*right.avgIops) / (avgIops+right.avgIops),
																    targetQos,
																    ( lowQosIntervalFrac+right.lowQosIntervalFrac )/2,
																    ( ioHelpIntervalFrac+right.ioHelpIntervalFrac )/2,
																    ( ioDelayIntervalFrac+right.ioDelayIntervalFrac )/2,
																    ( avgDelayedIops+right.avgDelayedIops ) == 0 ? 0 :
																    	(delayImpactEstimate*avgDelayedIops + right.delayImpactEstimate*right.avgDelayedIops) /
																    	(avgDelayedIops+right.avgDelayedIops),
																    avgDelayedIops+right.avgDelayedIops,
																    isSuccessful() && right.isSuccessful(),
																    getCode()!=0?getCode():right.getCode()
																	);
				}
			}catch(Throwable t){
				// Any throwable during merging is logged and swallowed, and the method then
				// returns this.
				logger.throwable(t);
			}
		}

		// When the reports merge this is a new object, and neither input is modified.
		return aggImpl;
	}

	/**
	 * Debug string of the raw, unscaled field values after the superclass text. The detailed
	 * fields, including the flag itself, appear only when the flag equals DETAIL_STATUS_INCLUDED.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer(super.toString() + ": Performance Class Report[ ");
		buffer.append("timestamp = " + ( timestamp==null ? "null" : timestamp.getTime().toString() ) + ", ");
		buffer.append("duration = " + duration + ", ");
		buffer.append("classIndex = " + classIndex + ", ");
		buffer.append("resourceId = " + resourceId + ", ");
		buffer.append("classPriority = " + classPriority + ", ");
		buffer.append("avgIops = " + avgIops + ", ");
		buffer.append("avgKbps = " + avgKbps + ", ");
		buffer.append("avgRespTime = " + avgRespTime + ", ");
		buffer.append("meanQos = " + meanQos + ", ");
		buffer.append("targetQos = " + targetQos + ", ");
		buffer.append("lowQosIntervalFrac = " + lowQosIntervalFrac + ", ");
		buffer.append("ioHelpIntervalFrac = " + ioHelpIntervalFrac + ", ");
		buffer.append("ioDelayIntervalFrac = " + ioDelayIntervalFrac + ", ");
		buffer.append("delayImpactEstimate = " + delayImpactEstimate + ", ");
		buffer.append("avgDelayedIops = " + avgDelayedIops);

		if( detailedStatsIncluded == DETAIL_STATUS_INCLUDED ){
			buffer.append(", detailedStatsIncluded = " + detailedStatsIncluded + ", ");
			buffer.append("noIosIntervalFrac = " + noIosIntervalFrac + ", ");
			buffer.append("minIops = " + minIops + ", ");
			buffer.append("maxIops = " + maxIops + ", ");
			buffer.append("minKbps = " + minKbps + ", ");
			buffer.append("maxKbps = " + maxKbps + ", ");
			buffer.append("minRespTime = " + minRespTime + ", ");
			buffer.append("maxRespTime = " + maxRespTime + ", ");
			buffer.append("hiUtilIntervalFrac = " + hiUtilIntervalFrac + ", ");
			buffer.append("veryHiUtilIntervalFrac = " + veryHiUtilIntervalFrac + ", ");
			buffer.append("hiQosIntervalFrac = " + hiQosIntervalFrac + ", ");
			buffer.append("iosHelpFrac = " + iosHelpFrac + ", ");
			buffer.append("ioHelpReqIntervalFrac = " + ioHelpReqIntervalFrac + ", ");
			buffer.append("iosDelayFrac = " + iosDelayFrac + ", ");
			buffer.append("delayCeiling = " + delayCeiling);
		}

		buffer.append(" ] ");
		return buffer.toString();
	}

}
