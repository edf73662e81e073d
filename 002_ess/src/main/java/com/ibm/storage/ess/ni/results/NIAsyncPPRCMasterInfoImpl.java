package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCCGFailureInfo;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCMasterInfo;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCMasterSubordinateInfo;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NISequenceNumberParser;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Snapshot of an async PPRC master session as reported by the storage facility. The timestamp
 * Calendars are derived once in the constructor from the epoch-millisecond values.
 */
public class NIAsyncPPRCMasterInfoImpl extends NIResultImpl implements
		NIAsyncPPRCMasterInfo, Serializable {
	private static final Logger logger = NILoggerFactory
			.getLogger(NIAsyncPPRCMasterInfoImpl.class);

	private static final long serialVersionUID = 1L;

	private NISessionID sessionID;
	private int cgIntervalTime;
	private int xdcMaxCoordInterval;
	private int maxCGDrainTime;

	private int AXDCConsistencyState;
	private boolean inaccessibleData;

	// Optional elements. 
	private int fatalReason;
	private Date lastSuccessfulCGFormTime;
	private long flcSequenceNumber;
	
	private Calendar lastSuccessfulCGFormTimestamp;
	private int unsuccessfulCGFormAttemptsSinceLastSuccess;
	private int percentageCGFormSuccess;
	private int numSuccessfulCGs;
	private int numUnsuccessfulCGs;
	private String firstCGFailureSequence; // ESS sequence number -- 5 chars.

	private NIAsyncPPRCCGFailureInfo firstCGFailure;
	private NIAsyncPPRCCGFailureInfo previousCGFailure;
	private NIAsyncPPRCCGFailureInfo mostRecentCGFailure;
	

	// required parameters
	private String masterSequence;
	private Vector subordinateAssociationsVector; // Vector<NIAsyncPPRCMasterSubordinateInfo>
	private Date currentTime;
	private Calendar currentTimestamp; // derived from currentTime

	private int masterLSS;
	private String controlUnitType;
	private String plantOfManufacturing;

	// all additional parameters
	public NIAsyncPPRCMasterInfoImpl (
			long reqID,
			NISessionID sessionID, 
			int cgIntervalTime,
			int xdcMaxCoordInterval,
			int maxCGDrainTime,
			long currentTime, 
			int xDCConsistencyState,
			boolean inaccessibleData, 
			int fatalReason,
			long lastSuccessfulCGFormTimeMillis,
			long flcSequenceNumber,
			int unsuccessfulCGFormAttemptsSinceLastSuccess,
			int percentageCGFormSuccessfuls,
			int numSuccessfulCGs,
			int numUnsuccessfulCGs,
			NIAsyncPPRCCGFailureInfo firstCGFailureInfo, 
			NIAsyncPPRCCGFailureInfo previousCGFailureInfo,
			NIAsyncPPRCCGFailureInfo mostRecentCGFailureInfo, 
			String masterCUSequenceNum,
			Vector subordinateAssociationsVector, 
			int masterLSS) {
		 	// internal request id is 0; external ones are positive.
		 	// pass in whether or not this is an internal request. 
		 	super( (reqID==0), reqID );
		 	
		    this.sessionID = sessionID;
			
		    // ---------------- timing control info --------------------
			this.cgIntervalTime = cgIntervalTime;
			this.xdcMaxCoordInterval = xdcMaxCoordInterval;
			this.maxCGDrainTime = maxCGDrainTime;
	     	
			// currentTime and lastSuccessfulCGFormTimeMillis are epoch milliseconds. A value of 0
			// gives 1970-01-01 UTC and not null, so "never formed" cannot be told apart from a
			// real time.
			this.currentTime = new Date(currentTime);
			// this is used to calculate time differences in the client. 
			this.currentTimestamp = Calendar.getInstance();
			this.currentTimestamp.setTime(this.currentTime);

			// --------------------- data status params -----------------
			this.AXDCConsistencyState = xDCConsistencyState;
			this.inaccessibleData = inaccessibleData;
			
			// --------- optional elements -------------------
			this.fatalReason = fatalReason;
			this.lastSuccessfulCGFormTime = new Date(lastSuccessfulCGFormTimeMillis);
			this.flcSequenceNumber = flcSequenceNumber;

			// derived. 
			this.lastSuccessfulCGFormTimestamp = Calendar.getInstance();
			this.lastSuccessfulCGFormTimestamp.setTime(this.lastSuccessfulCGFormTime);

			// ---------------- Counters ---------------------------
			this.unsuccessfulCGFormAttemptsSinceLastSuccess = unsuccessfulCGFormAttemptsSinceLastSuccess;
			this.percentageCGFormSuccess = percentageCGFormSuccessfuls;
			this.numSuccessfulCGs = numSuccessfulCGs;
			this.numUnsuccessfulCGs = numUnsuccessfulCGs;

			// ---------------- CG  Failure Information --------------
			this.firstCGFailure = firstCGFailureInfo;
			this.previousCGFailure = previousCGFailureInfo;
			this.mostRecentCGFailure = mostRecentCGFailureInfo;
			
			// strip control bits off of string and trim and pull out fields and pieces. 
			this.masterSequence = NISequenceNumberParser.extractSerialFromSequence(masterCUSequenceNum); 
			this.plantOfManufacturing = NISequenceNumberParser.extractPlantFromSequence(masterCUSequenceNum); 
			this.controlUnitType = NISequenceNumberParser.extractCUTypeFromSequence(masterCUSequenceNum);

			// List of subordinate associations objects.
			this.subordinateAssociationsVector = subordinateAssociationsVector;
			
			this.masterLSS = masterLSS;
	}



	/**
	 * This method returns the Session ID of this Critical Section
	 * 
	 * @return NISessionID The Session ID to which this Critical Section is
	 *         related.
	 */
	public NISessionID getSessionID() {
		return sessionID;
	}

	/**
	 * This method returns the Consistency State of this Async PPRC master
	 * session, in an integer.
	 * 
	 * @return int The Async PPRC Consistency State.
	 */
	public int getAXDCConsistencyState() {
		return AXDCConsistencyState;
	}
	/**
	 * Consistency states 1-9 are checked one value per method. Any other value, including 0, makes
	 * every one of them return false.
	 */
	public boolean isAXDCRunning() {
		return (1 == AXDCConsistencyState);
	}
	public boolean isAXDCPaused() {
		return 2 == AXDCConsistencyState;
	}
	public boolean isAXDCFatal() {
		return 3 == AXDCConsistencyState;
	}
	
	public boolean isAXDCPauseInProgress() {
		return 4 == AXDCConsistencyState;
	}

	public boolean isAXDCSessionUnowned() {
		return 5 == AXDCConsistencyState;
	}
	public boolean isAXDCSessionRecovering() {
		return 6 == AXDCConsistencyState;
	}


	public boolean isAXDCSessionPausedOnCGBoundary(){
		return 7 == AXDCConsistencyState;
	}
	public boolean isAXDCSessionPausingOnCGBoundary() {
		return 8 == AXDCConsistencyState;
		
	}

	public boolean isAXDCSessionPausedUnsuspendFailed() {
		return 9 == AXDCConsistencyState;
	}

	/**
	 * This method will return the Consistency Group interval time.
	 * 
	 * @return int containing the Consistency Group interval time in seconds.
	 */
	public int getCGIntervalTime() {
		return cgIntervalTime;
	}

	/**
	 * This method returns the time out value that the Master LSS will use.
	 * 
	 * @return int Time out value in milliseconds.
	 */
	public int getXDCMaxCoordInterval() {
		return xdcMaxCoordInterval;
	}

	/**
	 * This method returns the Maximum CG Drain Time.
	 * 
	 * @return int Time out value in seconds.
	 */
	public int getMaxCGDrainTime() {
		return maxCGDrainTime;
	}

	/**
	 * This is the time on the SF at which the master data for the session was
	 * retrieved.
	 * 
	 * @return Date containing the time.
	 */
	public Date getCurrentTime() {
		return currentTime;
	}

	/**
	 * This method returns whether the data obtained for the Master
	 * Session/Auxiliary Association was valid. If the data is not valid, all
	 * pertinent data will contain default values.
	 * 
	 * @return boolean - true if the data is not valid.
	 */
	public boolean masterDataNotValid() {
		return inaccessibleData;
	}
	
	/**
	 * This method returns the fatal reason - or unknown value for which the 
	 * master session went into a fatal state, most likely do to CS state
	 * changes above the master LSS. 
	 * @return reason for fatal value, could be invalid.
	 * 
	 */
	public int getAXDCFatalReason() {
		return fatalReason;
	}

	/**
	 * This method returns the time when the last successful consistency group
	 * form occurred on the Master LSS.
	 * 
	 * @return Date containing the last success full CG Form Time.
	 */
	public Date getLastSuccessfulCGFormTime() {
		return lastSuccessfulCGFormTime;
	}
	

	public int getUnsuccessfulCGFormAttemptsSinceLastSuccess() {
		return unsuccessfulCGFormAttemptsSinceLastSuccess;
	}

	public int getPercentageCGFormAttemptsSuccess() {
		return percentageCGFormSuccess;
		
	}
	public int getNumSuccessfulCGs() {
		return numSuccessfulCGs;
	}
	public int getNumUnsuccessfulCGs() {
	return numUnsuccessfulCGs;
	}

	/**
	 * This method returns the ESS sequence number of the Master LSS.
	 * 
	 * @return String containing the ESS Sequence number.
	 */
	public String getMasterCUSequenceNum() {
		//always right-aligned, trim leading zeros. Only do this when the string isn't "unknown". 
        if (!masterSequence.equalsIgnoreCase(NIESSID.SEQUENCE_UNKNOWN)) {
            return NISequenceNumberParser.trimLeadingZerosFromString(masterSequence,5);
        } else {
            return masterSequence;
        }

		
	}

	/**
	 * This method returns the number of subordinate pppair that are associated
	 * to this given master pppair.
	 * 
	 * @return int containing the number of subordinate pppairs
	 */
	public int getNumSubordinateAssociatons() {
		// Unlike getSize, this method does not check for a null Vector.
		return subordinateAssociationsVector.size();	
	}
	
	/**
	 * This method returns the id of the Master LSS.
	 * 
	 * @return int. The id of the Master LSS. 
	 */
	public int getMasterLSS() {
		return masterLSS;
	}

	/**
	 * This method returns an Enumeration over all subordinate pppairs of the
	 * volume.
	 * 
	 * @return Enumeration over list of NIAsyncPPRCMasterSubordinateInfo objects.
	 */
	public Enumeration getSubordinateAssociations() {
		return subordinateAssociationsVector.elements();
	}

	/**
	 * This method will return the Critical Section Failure Information for the
	 * first time that a consistency group formation failed. If consistency
	 * group formation failure has not occurred, then the
	 * NIAsyncPPRCCGFailureInfo object will contain default values and the
	 * status will indicate this. This information doesn't need to be updated
	 * once a failure has occurred.
	 * 
	 * @return NIAsyncPPRCCGFailureInfo
	 */
	public NIAsyncPPRCCGFailureInfo getFirstCGFailureInfo() {
		return firstCGFailure;
	}

	/**
	 * This method will return the Critical Section Failure Information for the
	 * second time that a consistency group formation failed. If consistency
	 * group formation failure has not occurred, then the
	 * NIAsyncPPRCCGFailureInfo object will contain default values and the
	 * status will indicate this.
	 * 
	 * @return NIAsyncPPRCCGFailureInfo
	 */
	public NIAsyncPPRCCGFailureInfo getPreviousCGFailureInfo() {
		return previousCGFailure;
	}

	/**
	 * This method will return the Critical Section Failure Information for the
	 * most recent time that a consistency group formation failed. If
	 * consistency group formation failure has not occurred, then the
	 * NIAsyncPPRCCGFailureInfo object will contain default values and the
	 * status will indicate this.
	 * 
	 * @return NIAsyncPPRCCGFailureInfo
	 */
	public NIAsyncPPRCCGFailureInfo getMostRecentCGFailureInfo() {
		return mostRecentCGFailure;
	}

	public Calendar getCurrentTimestamp() {
		return currentTimestamp;
	}

	public Calendar getLastSuccessfulCGFormTimestamp() {
		return lastSuccessfulCGFormTimestamp;
	}

	public String getPlantOfManufacture() {
		return plantOfManufacturing;
	}

	public String getControlUnitType() {
		return controlUnitType;
	}


	public long getFLCSequenceNumber() {
		return flcSequenceNumber;
	}

	public String toString() {
		try {

			StringBuffer out = new StringBuffer();
			out.append("\nMaster ESS Information: \n");
			// When the data is marked inaccessible, only the validity line is printed, because the
			// other fields hold defaults.
			out.append("Master ESS Data Valid: " + !inaccessibleData);

			if (!inaccessibleData) {
				// Any exception during formatting, such as a null sessionID or Vector, is logged,
				// and "ERROR" is returned instead of being thrown out of toString.
				out.append("\n" + sessionID.toString() + "\n");
				
				out.append("Consistency State: "
						+ Integer.toHexString(AXDCConsistencyState) + "\n");
				out.append("CG Interval Time(sec.): " + cgIntervalTime + "\n");
				out.append("Maximum Coordination Interval Time(msec.): "
						+ xdcMaxCoordInterval + "\n");
				out.append("Maximum CG Drain Time(sec.): " + maxCGDrainTime
						+ "\n");
				out.append("Current Time: " + currentTime + "\n");
				out.append("Fatal Reason Code: " + Integer.toHexString(fatalReason)  + "\n");
				out.append("Last CGFormTIme: " + lastSuccessfulCGFormTime + "\n");
				out.append("Flash Copy Sequence Number: 0x:" + Long.toHexString(flcSequenceNumber) + "\n");
				
				// ------------- CG Counters ---------------------------
				out.append("Unsuccessful CG form attempts since last success: " +  unsuccessfulCGFormAttemptsSinceLastSuccess + "\n");
				// numUnsuccessfulCGs is not part of this printout.
				out.append("Percent CG Forms that were successful: " +  percentageCGFormSuccess + "\n");
				out.append("Number of successful CGs: " +  numSuccessfulCGs + "\n");
				// ---------------- CU State Info ------------------------
				out.append("Master CU Sequence Number: " + getMasterCUSequenceNum());
				out.append(" Master Plant of Manfacture: " + plantOfManufacturing);
				out.append(" Master Control Unit Type: " + controlUnitType + "\n");
				out.append("Master LSS number: " + masterLSS + "\n\n");



				// ------------ add sub associations, statuses, etc. 
				out.append(
						"Number of Subordinate Associations: "
								+ subordinateAssociationsVector.size() + "\n");

				Enumeration subs = subordinateAssociationsVector.elements();
				int i = 0;
				while (subs.hasMoreElements()) {
					NIAsyncPPRCMasterSubordinateInfo sub = (NIAsyncPPRCMasterSubordinateInfo) subs
							.nextElement();
					// i is increased after it is appended, so indexes start at 0.
					out.append("Master Subordinate Association:[" + i++ + "] \n"
							+ sub);
				}
				out.append("\nFirst CG Failure Info: " + firstCGFailure);
				out.append("\nPrevious CG Failure Info: " + previousCGFailure);
				out.append("\nMost Recent CG Failure Info: "
						+ mostRecentCGFailure + "\n");
			}
			return out.toString();
		} catch (Exception ex) {
			logger.throwable(ex);
			return "ERROR";
		}
	}

	public int getSize()
	{
		return (subordinateAssociationsVector == null)? 0 : subordinateAssociationsVector.size();
	}
}
