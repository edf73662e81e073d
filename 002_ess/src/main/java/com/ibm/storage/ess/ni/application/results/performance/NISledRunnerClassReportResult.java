/*
 * One class-level report for a resource over a time window. It gives the class priority, average,
 * minimum and maximum IOPS, throughput and response time, QoS values, and many interval fractions,
 * plus a preformatted text version. The reason codes come from NISledRunnerResult.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Calendar;

public interface NISledRunnerClassReportResult extends NISledRunnerResult {
	
	public Calendar getTimestamp();
	
	/**
	 * Name kept as declared; it returns the report duration as an int.
	 */
	public int getDuartion();
	
	public int getClassIndex ();
	
	public NIResourceID getResourceId();
	
	
	
	public int getClassPriority ();
	/**
	 * IOPS values are int, while throughput, response time and every fraction are double.
	 */
	public int getAvgIops ();
	public double getAvgMbps ();
	public double getAvgRespTime ();
	public double getMeanQos ();
	public double getTargetQos ();
	public double getLowQosIntervalFrac ();
    public double getIoHelpIntervalFrac ();
    public double getIoDelayIntervalFrac ();
    public double getDelayImpactEstimate ();
    public int getAvgDelayedIops ();
    
    /**
     * Returned as an int, not a boolean.
     */
    public int getDetailedStatsIncl ();
	
	public double getNoIosIntervalFrac ();
	
	public int getMinIops ();
	
	public int getMaxIops ();
	
	public double getMinMbps ();
	
	public double getMaxMbps ();
	
	public double getMinRespTime ();
	
	public double getMaxRespTime ();
	

	public double getHiUtilIntervalFrac ();
	
	public double getVHiUtilIntervalFrac ();
	
	public double getHiQosIntervalFrac ();
	
	public double getIosHelpFrac ();
    
	public double getIoHelpReqIntervalFrac ();
    
	public double getIosDelayedFrac ();
    
	public double getDelayCeiling ();
   
	/**
	 * Returns the report already rendered as text, beside the separate numeric getters.
	 */
	public String getFormattedReport ();
	
}
