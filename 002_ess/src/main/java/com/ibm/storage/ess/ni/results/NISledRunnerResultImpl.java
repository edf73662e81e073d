package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Calendar;

/**
 * A wrapper for all the results that come as a result of the performance data
 * taken from a normal sled runner data
 */
public abstract class NISledRunnerResultImpl extends NIResultImpl implements
		NISledRunnerResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Needed constructor for this class interface
	 * 
	 * @param successful
	 * @param code
	 */
	public NISledRunnerResultImpl(boolean successful, long code) {
		super(successful, code);
	}

	/**
	 * Get's the time stamp of the result
	 * 
	 * @return [Calendar] - The time stamp
	 */
	public abstract Calendar getTimestamp();

	/**
	 * Get the duration of this result
	 * 
	 * @return [int] - The duration
	 */
	public abstract int getDuartion();

	/**
	 * Get the resource in question for this result
	 * 
	 * @return [NIResourceID] - the resource in question
	 */
	public abstract NIResourceID getResourceId();

	/**
	 * Check to see if the passed in performance object is related to this
	 * object
	 * 
	 * @param perf
	 *            [NISledRunnerResult] - The resource to test against for
	 *            relation-ship to this resource
	 * @return [boolean] - true - It is related false - it is not related
	 */
	public abstract boolean isRelated(NISledRunnerResult perf);

	/**
	 * Coalesce the two results, reporting one into the other (potentially
	 * having a new data stored in the newly formed result)
	 * 
	 * @param res
	 *            [NISledRunnerResult] - The resource that can be coalesced with
	 *            this resource
	 * @return [NISledRunnerResult] - The resources which could replace this
	 *         resource
	 */
	public abstract NISledRunnerResult coalesce(NISledRunnerResult res);
}
