/*
 * Resource-level report over a time window: timestamp, duration, resource, average IOPS,
 * throughput and response time, interval fractions, delay figures, and a formatted text version.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Calendar;

public interface NISledRunnerResourceReportResult extends NISledRunnerResult {
	
	public Calendar getTimestamp();
	
	/**
	 * Same spelling as the class report, so shared handling code can call it under one name.
	 */
	public int getDuartion();
	
	public NIResourceID getResourceId();
	
	
	
    public int getAvgIops ();
    public double getAvgMbps ();
    public double getAvgRespTime ();
    public double getHiUtilIntervalFrac ();
    public double getIoHelpIntervalFrac ();
    public double getIoDelayIntervalFrac ();
    public double getDelayImpactEstimate ();
    public int getAvgDelayedIops ();
    
	public String getFormattedReport ();

}
