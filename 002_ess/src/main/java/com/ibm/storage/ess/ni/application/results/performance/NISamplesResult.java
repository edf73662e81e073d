/*
 * Base for sample list results. It gives the time range of available samples and the samples
 * themselves, plus three performance-metrics error codes.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;

import java.util.Calendar;
import java.util.List;

public interface NISamplesResult extends NIResult {
	/**
	 * The three error codes are consecutive negative values.
	 */
	public static final int PERFORMANCEMETRICS_FAILED_UPDATE_DB = -1099681776;
	public static final int PERFORMANCEMETRICS_FAILED_QUERY_DB  = -1099681775;

	public static final int PERFORMANCEMETRICS_FAILED_QUERY_EXCEEDS_LIMITATION = -1099681774;
	
	
	public Calendar getFirstAvailableSampleTime();
	public Calendar getLastAvailableSampleTime();
	
	/**
	 * Raw List with no declared element type; callers cast each element, for example to the sample
	 * type that matches the subtype.
	 */
	public List getSampleList();
}
