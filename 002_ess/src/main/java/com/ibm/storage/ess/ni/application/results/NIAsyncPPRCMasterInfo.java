package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

/**
* Information on a specific Asynchronous PPRC (also known as global mirror) session on
* the storage device. 
* 
*/
public interface NIAsyncPPRCMasterInfo extends NIAsyncPPRCConstants
{
	/**
	 * Gets the session id of this master session.
	 * 
	 * @return the session id of this master session
	 */
	public NISessionID getSessionID();
	
	/**
	 * Returns one of the AXDC_STATE_* values. Each isAXDC* predicate below tests for exactly one
	 * of those states, so at most one of them can be true at a time.
	 */
	public int getAXDCConsistencyState();
	
	public boolean isAXDCRunning();
	public boolean isAXDCPaused();
	public boolean isAXDCFatal();
	public boolean isAXDCPauseInProgress();
	public boolean isAXDCSessionUnowned();
	public boolean isAXDCSessionRecovering();
	public boolean isAXDCSessionPausedOnCGBoundary();
	public boolean isAXDCSessionPausingOnCGBoundary();
	public boolean isAXDCSessionPausedUnsuspendFailed();
	
	/**
	 * Return the consistency group interval time (in seconds) 
	 * defined for this session.
	 * <p>
	 * 
	 * For example, if consistency groups are expected to be formed 
	 * once every 42 seconds, then this method will return 0x2A as 
	 * the interval time.
	 * 
	 * @return the length of time between consistency group formation
	 * 			(in seconds).
	 */
	public int getCGIntervalTime();
	
	/**
	 * 
	 * @return Gets the XDC max coord interval for the current session. 
	 * It is the interval with which the session attempts to keep the remote mirror 
	 * consistent and shows the maximum time between heartbeats that master sends to subordinates.
	 */
	public int getXDCMaxCoordInterval();

	/**
	 * Return the maximum time allowed to drain updates
	 * from the data mover with the corresponding consistency group session
	 * in units of 6.5536 milliseconds.
	 * <p>
	 * 
	 * For example, if the maximum allowable time is 0.15 seconds, then this
	 * method will return the long value 23 (i.e. 0.15/6.5536) * 1000.
	 * @return the maximum allowable time to drain updates from the data mover
	 * in units of 6.5536 milliseconds
	 */
	public int getMaxCGDrainTime();
	
	/**
	 * Return the current date of the RAS/NI client
	 * <p>
	 * 
	 * For example, if the current date is 6/30/2004, then this method
	 * will return the Java Date object initialized to 6/30/2004.
	 * <p>
	 * 
	 * Please note that the exact time value is unspecified.
	 * 
	 * @return the current date of the RAS/NI client
	 * 
	 */
	public Date getCurrentTime();
	
	/**
	 * Return the current date of the RAS/NI client
	 * <p>
	 * 
	 * For example, if the current date is 6/30/2004 01:30:01, then this method
	 * will return the Java Calendar object initialized to 6/30/2004 01:30:00.
	 * <p>
	 * 
	 * <i>Please Note: the Calendar object corresponding to the date/time
	 * 					provide by the storage server</i>
	 * 
	 * @return the current date of the RAS/NI client
	 * 
	 */
	public Calendar getCurrentTimestamp();


	/**
	 * When this returns true, the timing and counter fields of this master should not be relied
	 * on.
	 */
	public boolean masterDataNotValid();
	
	/**
	 * Return the failure code for a Metro Global Mirror session
	 * 
	 * @return the error code for a Metro Global Mirror
	 * session in a FATAL error condition
	 * 
	 */ 
	public int getAXDCFatalReason();
	
	/**
	 * Return the last successful coordinated set union formation date
	 * for the session.
	 * <p>
	 * 
	 * For example, if the last successful coordinated set union formation date
	 * was 6/30/2004, then this method will return the Java Date object
	 * initialized to 6/30/2004.
	 * <p>
	 * 
	 * Please note that the exact time is unspecified.
	 * 
	 * @return the last successful coordinated set union formation for the
	 * 			session represented as a date/time value
	 * 	
	 * @throws IllegalArgumentException is thrown if no successful
	 * 			coordinated set union has been formed
	 * 
	 */
	public Date getLastSuccessfulCGFormTime();
	
	/**
	 * Return the last successful coordinated set union formation date
	 * for the session.
	 * <p>
	 * 
	 * For example, if the last successful coordinated set union formation date
	 * was 6/30/2004 00:50:01, then this method will return the
	 * Java Calendar object initialized to 6/30/2004 00:50:01.
	 * <p>
	 * 
	 * Please note that the exact time is unspecified.
	 * 
	 * @return the last successful coordinated set union formation for the
	 * 			session represented as a date/time value
	 * 	
	 * @throws IllegalArgumentException is thrown if no successful
	 * 			coordinated set union has been formed
	 * 
	 */
	public Calendar getLastSuccessfulCGFormTimestamp();

	/**
	 * Return the number of coordinated set union formation attempts
	 * since the last successful coordinated set union formation.
	 * <p>
	 * <i>Please note: if a session successfully formed the most recent
	 * coordinated set union, the number of coordinated set formation
	 * attempts since the last successful coordinated set union formation
	 * is zero (0)</i>
	 * <p>
	 * 
	 * @return the number of coordinated set union formation attempts
	 * 			since the last successful coordinated set union formation
	 * 
	 */
	public int getUnsuccessfulCGFormAttemptsSinceLastSuccess();

	
	/**
	 * Return the percentage of successful coordinated set union formations
	 * in the last 12 hours. 
	 * <p>
	 * 
	 * A successful coordinated set union formation is one that is able to
	 * receive all updates (as part of the drain operation) prior to the
	 * coordinated set union interval and form the coordinated set union 
	 * without an error or exceeding the maximum drain time defined. The
	 * value will be 0 to 100 where 0 implies no successes and 100 
	 * implies 100% success.
	 * <p>
	 * 
	 * An unsuccessful coordinated set union is one that is not able to receive
	 * all updates (as part of the drain process) prior to the
	 * coordinated set union interval, or without an error has received all data, 
	 * but has not formed the coordinated set union, or has exceeded the maximum drain
	 * time value defined.
	 * <p>
	 * 
	 * For example, if successful coordinated set union formation attempts
	 * represent 40% of coordinated set union formation attempts in the last
	 * 12 hours, and aborted coordinated set union formation attempts
	 * represents 60% of coordinated set union formation attempts in the last
	 * 12 hours, then this method will return 40 (i.e. 40%)
	 * 
	 * @return the percentage of coordinated set union formation attempts 
	 * 			that were successful over the duration of the last 12 hours
	 * 
	 */
	public int getPercentageCGFormAttemptsSuccess();

	/**
	 * Return the number of successful coordinated set unions formed
	 * within the last 12 hour reporting window.
	 * <p>
	 * 
	 * @return the number of successful coordinated set unions formed
	 * 			within the last 12 hour reporting window.
	 * 
	 * @throws UnsupportedOperationException if the storage subsystem
	 * 			doesn't support the count of successful coordinated
	 * 			set unions formed in the last 12 hours
	 * 	
	 */
	public int getNumSuccessfulCGs();
	
	/**
	 * Return the number of unsuccessful coordinated set unions formed
	 * within the last 12 hour reporting window.
	 * <p>
	 * 
	 * @return the number of unsuccessful coordinated set unions formed
	 * 			within the last 12 hour reporting window.
	 * 
	 * @throws UnsupportedOperationException if the storage subsystem
	 * 			doesn't support the count of unsuccessful coordinated
	 * 			set unions formed in the last 12 hours
	 * 	
	 */
	public int getNumUnsuccessfulCGs();

	/**
	 * Return information on the state of the master session at
	 * what appears to be the beginning of the current error condition
	 * attempting to form a coordinated set union.
	 * <p>
	 * 
	 * The NIAsyncPPRCCGFailureInfo object returned provides detailed 
	 * information on the state of the master session at the point
	 * the error condition occurred
	 * <p>
	 * 
	 * Additional details are specified within the NIAsyncPPRCCGFailureInfo
	 * object.
	 * <p>
	 * 
	 * @return information on the master session at the point of the error
	 * 
	 */
	public NIAsyncPPRCCGFailureInfo getFirstCGFailureInfo();

	/**
	 * Return information on the state of the master session at
	 * what appears to be either the first error condition attempting to
	 * form a coordinated set union <i>or</i> the previous error condition
	 * attempting to form a coordinated set union.
	 * <p>
	 * 
	 * The NIAsyncPPRCCGFailureInfo object returned provides detailed 
	 * information on the state of the master session at or about the 
	 * last coordinated set union that failed to form.
	 * <p>
	 * 
	 * Additional details are specified within the NIAsyncPPRCCGFailureInfo
	 * object.
	 * <p>
	 * 
	 * @return information on the master session at the point of the
	 * 			previous error condition
	 * 
	 */
	public NIAsyncPPRCCGFailureInfo getPreviousCGFailureInfo();

	/**
	 * Return information on the state of the master session at
	 * what appears to be the most recent error condition attempting to
	 * form a coordinated set union.
	 * <p>
	 * 
	 * The NIAsyncPPRCCGFailureInfo object returned provides detailed 
	 * information on the state of the master session at or about the 
	 * last coordinated set union that failed to form.
	 * <p>
	 * 
	 * Additional details are specified within the NIAsyncPPRCCGFailureInfo
	 * object.
	 * <p>
	 * 
	 * @return information on the master session at the point of the
	 * 			most recent error condition 
	 * 
	 */
	public NIAsyncPPRCCGFailureInfo getMostRecentCGFailureInfo();

	/**
	 * Return the unique 14-character sequence number of the control
	 * unit on which the master session for this asynchronous PPRC
	 * decription instance is defined.
	 * <p>
	 * 
	 * For example, if the master session for this asynchronous PPRC
	 * description instance is represented by the 14-character sequence
	 * number 21-12345, then this method returns the string "21-12345".
	 * 
	 * @return the 14-character sequence number of the control unit
	 * 			on which the master session for this asynchronous PPRC
	 * 			decription instance is defined.
	 * 
	 */
	public String getMasterCUSequenceNum();

	/**
	 * Return the number of subordinate LSS associations
	 * for this master session.
	 * <p>
	 * 
	 * Note: Because there can be <b>only 1</b> configured z/OS Global Mirror 
	 * session per LSS, then the number of subordinate associations does 
	 * not necessarily correspond to the number of z/OS Global Mirror sessions
	 * associated with the supplied master session. Instead, the number of 
	 * subordinate associations represents the number of LSSs with a configured
	 * z/OS Global Mirror session that were configured prior to applying the 
	 * master session id.
	 * <p>
	 * 
	 * For Global Copy and Global Mirror master sessions, there can be up <b>to 256</b>
	 * configured session sets per LSS. In these cases, the number of
	 * subordinate associations will correspond to the number of configured
	 * Global Mirror/Global Copy sessions associated with the supplied master
	 * session id.
	 * <p>
	 * 
	 * @return the number of subordinate LSS associations for this master
	 * 
	 */
	public int getNumSubordinateAssociatons();
	
	/**
	 * Gets the LSS number for this master session.
	 * 
	 * @return The LSS Number for the current master session.
	 */
	public int getMasterLSS();
	

	/**
	 * Return an Enumeration object representing the set of
	 * <code>NIAsyncPPRCMasterSubordinateInfo</code> objects 
	 * corresponding to the subordinates for this particular 
	 * master session.
	 * <p>
	 * 
	 * The Enumeration object is very much like a dynamic array,
	 * but does not guarantee a specific ordering for the elements
	 * over time.
	 * <p>
	 * 
	 * The number of elements in the Enumeration object returned matches
	 * the number of subordinate LSS associations for this master
	 * session.
	 * <p>
	 * 
	 * <i>The Enumeration object can be cast to an Enumeration of 
	 * NIAsyncPPRCMasterSubordinateInfo objects with no modification</i>
	 * <p>
	 * 
	 * @return an Enumeration object representing the set of
	 * 			<code>NIAsyncPPRCMasterSubordinateInfo</code> objects
	 * 			representing the subordinates of the master session  
	 * 
	 */
	public Enumeration getSubordinateAssociations();
	
	/**
	 * Sequence numbers are given together with control unit type and plant of manufacture, which
	 * together identify the unit.
	 */
	public String getControlUnitType();

	public String getPlantOfManufacture();
	
	/**
	 * Gets the last successful flash sequence number for the current master session.
	 * The sequence number changes with each successful formation of a consistency group. 
	 * 
	 * @return The FLC Sequence Number the last successful formation of a consistency group.
	 */
	public long getFLCSequenceNumber();
}
