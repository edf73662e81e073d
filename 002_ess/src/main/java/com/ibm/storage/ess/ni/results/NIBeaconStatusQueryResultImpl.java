package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconStatusQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;

/**
 * This is an implementation class of {@link NIBeaconStatusQueryResult NIBeaconStatusQueryResult}
 * interface which provides the result of NIStatusExtStatusQuery mailbox command.
 * 
 * @see NIBeaconStatusQueryResult
 *
 */
public class NIBeaconStatusQueryResultImpl implements NIBeaconStatusQueryResult, Serializable {

	private static final long serialVersionUID = 1L;

	// volume id indicates that it is applied for volume only
	private NIVolumeID volume;

	// extent number of StatusQuery
	private int extent;

	// successful of StatusQuery invocation
	private boolean success;

	// errorCode of StatusQuery invocation
	private int errorCode;

	// status of StatusQuery invocation
	private int status;

	// completion of StatusQuery invocation
	private int completion;

	// target Tier of StatusQuery invocation
	private int tgtTier;

	// leaseDuration of StatusQuery invocation
	private int leaseDuration;

	// fail reason of StatusQuery invocation
	private int failReason;

	// assign Order of StatusQuery invocation
	private int assignOrder;

	
	 /**
     * Constructor of NIBeaconStatusQueryResultImpl
     * @param     volume
     * @param     extent
     * @param     status
     * @param     failReason
     * @param     tgtTier
     * @param     completion
     * @param     assignOrder
     * @param     leaseDuration
     * @param     success
     * @param     errorCode
     */
	public NIBeaconStatusQueryResultImpl(NIVolumeID volume, int extent, int status, int failReason,
			int tgtTier, int completion, int assignOrder, int leaseDuration, boolean success,
			int errorCode) {
		// Values are stored unchecked, and the order of the constructor arguments differs from the
		// order of the fields.
		this.volume = volume;
		this.extent = extent;
		this.status = status;
		this.failReason = failReason;
		this.tgtTier = tgtTier;
		this.completion = completion;
		this.assignOrder = assignOrder;
		this.leaseDuration = leaseDuration;
		this.success = success;
		this.errorCode = errorCode;
	}
	
	/**
	 * Only identity and outcome are set. Status, completion, target tier, lease, failure reason
	 * and order all read as 0, which cannot be told apart from real zero values.
	 */
	public NIBeaconStatusQueryResultImpl(NIVolumeID volume, int extent, boolean success, int errorCode) {
		this.volume = volume;
		this.extent = extent;
		this.success = success;
		this.errorCode = errorCode;
	}

	/**
     * {@inheritDoc}
     */
	public int getExtentNumber() {
		return (extent);
	}

	 /**
     * Returns the remaining lease duration, same as getLeaseDurationRemaining().
     */
	public int getLeaseDurationRemainder() {
		// Reads the same field as getLeaseDurationRemaining, so both always agree.
		return (leaseDuration);
	}

	/**
     * {@inheritDoc}
     */
	public int getOrderFlag() {
		return (assignOrder);
	}

	/**
     * {@inheritDoc}
     */
	public int getPercentComplete() {
		return (completion);
	}

	/**
     * {@inheritDoc}
     */
	public int getStatus() {
		return (status);
	}

	/**
     * {@inheritDoc}
     */
	public int getTargetTier() {
		return (tgtTier);
	}

	/**
     * {@inheritDoc}
     */
	public NIVolumeID getVolumeID() {
		return (volume);
	}

	/**
     * {@inheritDoc}
     */
	public int getCode() {
		return (errorCode);
	}

	/**
     * {@inheritDoc}
     */
	public boolean isSuccessful() {
		return (success);
	}

	/**
     * {@inheritDoc}
     */
	public int getFailureReason() {
		return (failReason);
	}

	/**
     * {@inheritDoc}
     */
	public int getLeaseDurationRemaining() {
		return (leaseDuration);
	}

	/**
     * {@inheritDoc}
     */
	public String toString() {
		// failReason is not included in this output.
		StringBuffer result = new StringBuffer("NIBeaconStatusQueryResult: [");
        result.append("volume = " + volume);
        result.append(", extent = " + extent);
        result.append(", leaseDuration = " + leaseDuration);
        result.append(", percent = " + completion);
        result.append(", assignOrder = " + assignOrder);
        result.append(", status = " + status);
        result.append(", tgtTier = " + tgtTier);
        result.append(", successful: " + success);
        result.append(", errorCode = " + errorCode + "]");
        return result.toString();
    }
    

}
