package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconETControlQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This is an implementation class of NIBeaconETControlQueryResult interface, which provides the
 * result of NIEasyTierControlQuery mailbox command.
 * 
 * @see NIBeaconETControlQueryResult
 *
 */
public class NIBeaconETControlQueryResultImpl implements NIBeaconETControlQueryResult, Serializable 
{
    private static final long serialVersionUID = 1L;

	// resource queried at ioPort for either volume or LSS
	private NIResourceID resource;

	//result of invocation
	private boolean success;
	private int errorCode;

	//Learning Status status of invocation
	private int learningStatus;

	//Migration Status status of invocation
	private int migrationStatus;

	//LeaseDurationLearningRemaining of invocation
	private int learningLeaseDurationRemaining;

	//LeaseDurationMigrationRemaining of invocation
	private int migrationLeaseDurationRemaining;


	//LearningResetDate Time of invocation
	private Calendar learningResetTime;
	
	
	/**
     * Constructor of NIBeaconETControlQueryResultImpl
     * @param     resource
     * @param     learningStatus
     * @param     migrationStatus
     * @param     learningLeaseDurationRemaining
     * @param     migrationLeaseDurationRemaining
     * @param     learningResetTime
     * @param     success
     * @param     errorCode
     */
	public NIBeaconETControlQueryResultImpl(NIResourceID resource, int learningStatus,
			int migrationStatus, int learningLeaseDurationRemaining,
			int migrationLeaseDurationRemaining, Calendar learningResetTime,  
			boolean success, int errorCode) {
		// All values are stored as given. The Calendar reference is kept, not copied, so changes
		// made to it by the caller show through getEasyTierLearningResetTime.
		this.resource = resource;
		this.learningStatus = learningStatus;
		this.migrationStatus = migrationStatus;
		this.learningLeaseDurationRemaining = learningLeaseDurationRemaining;
		this.migrationLeaseDurationRemaining = migrationLeaseDurationRemaining;
		this.learningResetTime = learningResetTime;
		this.success = success;
		this.errorCode = errorCode;		
	}
	
	/**
	 * This is the constructor of NIBeaconETControlQueryResultImpl which provides only the
	 * resource, success and errorcode of the invocation
	 */
	public NIBeaconETControlQueryResultImpl(NIResourceID resource, boolean success, int errorCode) {
		// The EasyTier fields are left at their defaults: each status and lease value is 0 and
		// learningResetTime is null. Callers must check isSuccessful before reading them.
		this.resource = resource;
		this.success = success;
		this.errorCode = errorCode;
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
	public int getCode() {
		return (errorCode);
	}

	/**
     * {@inheritDoc}
     */
	public NIResourceID getResource() {
		return (resource);
	}

	/**
     * {@inheritDoc}
     */
	public int getEasyTierLearningStatus() {
		return (learningStatus);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getEasyTierMigrationStatus() {
		return (migrationStatus);
	}

	/**
     * {@inheritDoc}
     */
	public int getEasyTierLearningLeaseDurationRemaining() {
		return (learningLeaseDurationRemaining);
	}

	/**
     * {@inheritDoc}
     */
	public int getEasyTierMigrationLeaseDurationRemaining() {
		return (migrationLeaseDurationRemaining);
	}

	/**
     * {@inheritDoc}
     */
	public Calendar getEasyTierLearningResetTime() {
		// May return null when the short constructor was used.
		return (learningResetTime);
	}

	/**
     * {@inheritDoc}
     */
	public String toString() {
		StringBuffer result = new StringBuffer("NIBeaconETControlQueryResult: [");
        result.append("resource = " + resource);
        result.append(", learningStatus = " + learningStatus);
        result.append(", migrationStatus = " + migrationStatus);
        result.append(", learningLeaseDurationRemaining = " + learningLeaseDurationRemaining);
        result.append(", migrationLeaseDurationRemaining = " + migrationLeaseDurationRemaining);
        // A null reset time prints as "null".
        result.append(", learningResetTime = " + learningResetTime);
        result.append(", successful: " + success);
        result.append(", errorCode = " + errorCode + "]");
        return result.toString();
	}
}
