/*
 * Stores a performance group's identifier and an integer policy, set once by the constructor with
 * no setters, and exposes the identifier as the generic resource ID.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPerformanceGroup;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIPerformanceGroupImpl extends NIResourceImpl implements NIPerformanceGroup {

	private static final long serialVersionUID = 1L;
	protected NIPerformanceGroupID perfGrpID;
	protected int perfPolicy;

	public NIPerformanceGroupImpl(NIPerformanceGroupID perfGrpID,
			                      int perfPolicy)
	{
		this.perfGrpID = perfGrpID;
		this.perfPolicy = perfPolicy;
	}
	
	
	/**
	 * Returns the constructor's identifier object itself, or null if none was given.
	 */
	@Override
	public NIResourceID getID() {
		return this.perfGrpID;
	}

	@Override
	public int getPerformancePolicy() {
		return this.perfPolicy;
	}
	
	@Override
	public String toString()
	{
		// A null identifier prints as "null", e.g. null and 2 give "NIPerformanceGroupImpl
		// [perfGrpID = null, perfPolicy = 2] " with a trailing space.
		StringBuffer s = new StringBuffer("NIPerformanceGroupImpl [");
		s.append("perfGrpID = " + this.perfGrpID + ", ");
		s.append("perfPolicy = " + this.perfPolicy + "] ");
		return s.toString();
	}	
}
