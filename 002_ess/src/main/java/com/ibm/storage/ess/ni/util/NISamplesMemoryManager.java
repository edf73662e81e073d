/*
 * Singleton that caps how many one-minute samples a query may cover at one week's worth, 7*24*60 =
 * 10080.
 */
package com.ibm.storage.ess.ni.util;

import java.util.Calendar;

public class NISamplesMemoryManager {
	private static NISamplesMemoryManager manager = new NISamplesMemoryManager();
	private NISamplesMemoryManager(){};
	
	public static NISamplesMemoryManager getInstance(){
		return manager;
	}
	
	private static final long SINGLE_QUERY_MAX_COUNT = 7 * 24 * 60;
	
	public boolean currentQueryExceedsLimitation(long count){
		// Exactly 10080 is still within the limit.
		if (count > SINGLE_QUERY_MAX_COUNT){
			return true;
		}
		
		return false;
	}

	/**
	 * Returns the whole minutes between start and end in either order, capped at 10080; a null
	 * start gives the cap and a null end means now. A 90-second span yields 1, an eight-day span
	 * yields 10080.
	 */
	public long getMaxCountOfSamplesForEachResource(Calendar start, Calendar end) {
		if (start == null){ 
			return SINGLE_QUERY_MAX_COUNT;
		}
		
		if (end == null){
			end = Calendar.getInstance();
		}
		
		long range = start.getTimeInMillis() -end.getTimeInMillis();
		if ( range < 0 ){
			range = end.getTimeInMillis() -start.getTimeInMillis() ;
		}
		long samplesCount = range/1000/60;
		if (samplesCount > SINGLE_QUERY_MAX_COUNT){
			return SINGLE_QUERY_MAX_COUNT;
		}
		else {
			return samplesCount;
		}
	}
}
