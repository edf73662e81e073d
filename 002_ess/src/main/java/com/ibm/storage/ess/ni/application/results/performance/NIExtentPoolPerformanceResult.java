/*
 * Performance and capacity snapshot of one extent pool. It covers real and virtual extent capacity
 * and counts, conversion and dynamic relocation counts, the sample time, an encryption flag, and a
 * validity flag.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.util.Calendar;

public interface NIExtentPoolPerformanceResult extends NIResult {

	/**
	 * Reports whether this snapshot holds usable figures.
	 */
	public boolean isValid();
	
	public NIExtentPoolID getExtentPool();

	public NIExtentType getExtentType();
	
	/**
	 * Capacities and counts are long, so large pools fit without overflow.
	 */
	public long getRealExtentPoolCapacity();

	public long getRealExtentCount();	
	
	public long getRealAllocatedExtentCount();	

	public long getRealExtentCoversionCount();	

	public long getVirtualExtentCapacity();

	public long getVirtualExtentCount();

	public long getVirtualExtentConversionCount();	
	
	/**
	 * Relocation source and target counts are reported separately.
	 */
	public long getDynamicRelocationSourceCount();

	public long getDynamicRelocationTargetCount();
	
	public Calendar getTime();

	public boolean isDataEncrypted();
}
