/*
 * Holds one FlashCopy relationship as a set of flags, two timestamps, counters and an error code,
 * built either from the full attribute list or from an error code alone. Several getters derive
 * their answer instead of returning the field: validity depends on the error code, track counts
 * and sequence numbers are widened to unsigned, and a space-efficient target with no type is
 * promoted. Serialization carries the time zone by writing temporary Calendar objects in
 * writeObject and turning them back into a zone ID in readObject. The Calendar getters then
 * rebuild a Calendar from the stored zone ID and Date.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NIFlashCopyAttributeImpl implements NIFlashCopyAttribute, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean persistent = false;
	private boolean changeRecordingEnabled = false;
	private boolean establishedWithBackground = false;
	private boolean backgroundCopyActive = false;
	private boolean writeInihibited = false;
	private boolean valid = true;

	/**
	 * Both calendar fields are null except while writeObject runs; they exist only to carry the
	 * zone through the stream.
	 */
	private Date whenCreated = null;
	private Calendar whenCreatedCalendar = null;
	private Date whenSynced = null;
	private Calendar whenSyncedCalendar = null;

	private boolean revertible = false;
	private boolean srcWriteInhibited = false;
	/**
	 * getFLCSequenceNumber returns the long, while the int copy lets updateFrom2105 recompute an
	 * unsigned long from the low 32 bits.
	 */
	private long flcSequenceNumberLong = 0;
	private int flcSequenceNumber = 0;
	private int numOutOfSyncTracks = 0;
	private boolean flashInitRelation = false;
	private boolean tgtSpaceEfficient = false;
	private boolean failTgtIfOutOfSpace = false;
	private boolean targetInFailedState = false;
	private boolean numTracksRemainNotAvailable = false;
	private boolean writeInhibitedRepositoryFull = false;
	private boolean source = false;
	private boolean target = false;
	private boolean fullVolumeRelation = false;
	private int preserveMirrorParameter = 0;
	private int targetType = 0;
	private long errorCode = 0;
	
	/**
	 * Set to the JVM default zone by the full constructor; the error-only constructor leaves it
	 * null, which makes both Calendar getters return null.
	 */
	private String timeZoneID;
	
	/**
	 * Stays -1 when the error-only constructor is used.
	 */
	private int crType = -1;

	public NIFlashCopyAttributeImpl(boolean poIsSource, boolean poIsTarget,
			boolean isFullVolumeRelation, boolean poPersistent,
			boolean poRecordingEnabled, boolean poEsatblishedWBackground,
			boolean poBackgroundCopyActive, boolean poWriteInhibited,
			Date poWhenCreated, Date poWhenSynced, boolean poValid,
			boolean poRevertible, boolean poSrcWriteInhibited,
			int poNumOutOfSyncTracks, long poFLCSequenceNumber, boolean poFlashInitRelation,
			boolean poTgtSpaceEfficient, boolean poFailTgtOutOfSpace,
			boolean poTgtInFailedState, boolean poNumTracksRemainNotAvailable,
			boolean poWriteInihibitedRepositoryFull, int poPreserveMirrorParameter, 
			int poTargetType, int changeRecordingType) {
		source = poIsSource;
		target = poIsTarget;
		fullVolumeRelation = isFullVolumeRelation;
		persistent = poPersistent;
		changeRecordingEnabled = poRecordingEnabled;
		establishedWithBackground = poEsatblishedWBackground;
		backgroundCopyActive = poBackgroundCopyActive;
		writeInihibited = poWriteInhibited;
		valid = poValid;

		whenCreated = poWhenCreated;
		// whenSyncedCalendar is cleared for the same reason on the next step; only timeZoneID
		// keeps the zone.
		whenCreatedCalendar = null; // do not automatically want to transfer the calendar over

		whenSynced = poWhenSynced;
		whenSyncedCalendar = null;

		// Captures the local zone at construction so whenCreatedCalendar and whenSyncedCalendar
		// can later rebuild calendars in it.
		timeZoneID = TimeZone.getDefault().getID();

		revertible = poRevertible;
		srcWriteInhibited = poSrcWriteInhibited;
		flcSequenceNumberLong = poFLCSequenceNumber;
		// The narrowing cast keeps only the low 32 bits; for example 4294967295L becomes -1 here,
		// while the long field keeps 4294967295.
		flcSequenceNumber = (int) poFLCSequenceNumber;
		numOutOfSyncTracks = poNumOutOfSyncTracks;
		flashInitRelation = poFlashInitRelation;
		tgtSpaceEfficient = poTgtSpaceEfficient;
		failTgtIfOutOfSpace = poFailTgtOutOfSpace;
		targetInFailedState = poTgtInFailedState;
		numTracksRemainNotAvailable = poNumTracksRemainNotAvailable;		
		writeInhibitedRepositoryFull = poWriteInihibitedRepositoryFull;
		preserveMirrorParameter = poPreserveMirrorParameter;
		targetType = poTargetType;
		crType = changeRecordingType;
		
		// An invalid relationship built here always gets the nonzero code 3865, so isValid reports
		// false for it.
		if (!valid) {
			errorCode = 3865L;
		}

	}
	
	/** Constructor for failure scenarios */
	public NIFlashCopyAttributeImpl(long poErrorCode) {
		// All other fields keep their declared defaults; timeZoneID stays null, and crType stays
		// -1.
		valid = false;
		errorCode = poErrorCode;
	}

	/** Called by the 2105 when requesting a FLC
	 * Convert to long for externalization to give an unsigned value
	 */
	public void updateFrom2105() {
		// Replaces the long supplied to the constructor with the stored int read as unsigned; for
		// example an int of -1 yields 4294967295. Any bits above the low 32 in the original long
		// are lost.
		flcSequenceNumberLong = flcSequenceNumber & 0xFFFFFFFFL;
	}

	public boolean isPersistent() {
		return persistent;
	}
	
	public boolean isChangeRecordingEnabled(){
		return changeRecordingEnabled;
	}
	
	public boolean wasEstablishedWithBackGroundCopy(){
		return establishedWithBackground;
	}

	public boolean isBackGroundCopyActive() {
		return backgroundCopyActive;
	}

	public boolean isTargetWriteInhibited() {
		return writeInihibited;
	}

	public Date whenCreated() {
		return whenCreated;
	}

	public Date whenSynced() {
		return whenSynced;
	}

	public boolean isValid() {
		// This case is reached through the error-only constructor given a code of 0; the full
		// constructor never leaves valid false with a zero code.
		if ( ((false == valid)) && (0 == errorCode)) {		
			return true;	 // invalid without an error code is still reported as valid
		}
		else {
			return valid;
		}
	}

	public boolean isRevertible() {
		return revertible;
	}

	public boolean isSrcWriteInhibited() {
		return srcWriteInhibited;
	}

	public long getFLCSequenceNumber() {
		return flcSequenceNumberLong;
	}

	public boolean isSource() {
		return source;
	}

	public boolean isTarget() {
		return target;
	}

	public boolean isFullVolumeRelation() {
		return fullVolumeRelation;
	}

	public String toString() {
		// The text prints the raw valid field and the stored targetType, not the derived values of
		// isValid and getTargetType, and it omits timeZoneID.
		StringBuffer str = new StringBuffer("NIFlashCopyAttributeImpl >>> 46[");
		str.append("source=" + source + ", ");
		str.append("target=" + target + ", ");
		str.append("valid=" + valid + ", ");
		str.append("errorCode=" + errorCode + ", ");
		str.append("fullVolumeRelation=" + fullVolumeRelation + ", ");
		str.append("persistent=" + persistent + ", ");
		str.append("changeRecordingEnabled=" + changeRecordingEnabled + ", ");
		str.append("establishedWithBackground=" + establishedWithBackground
				+ ", ");
		str.append("backgroundCopyActive=" + backgroundCopyActive + ", ");
		str.append("trgtWriteInihibited = " + writeInihibited + ", ");
		str.append("whenCreated=" + whenCreated + ", ");
		str.append("whenSynced=" + whenSynced + ", ");
		str.append("revertible=" + revertible + ", ");
		str.append("srcWriteInhibited=" + srcWriteInhibited + ", ");
		str.append("numOutOfSyncTracks=" + numOutOfSyncTracks + ", ");
		str.append("flcSequenceNumber=" + flcSequenceNumberLong + ", ");
		str.append("flashInitRelation=" + flashInitRelation + ", ");
		str.append("targetSpaceEffecient=" + tgtSpaceEfficient + ", ");
		str.append("failTgtIfOutOfSpace=" + failTgtIfOutOfSpace + ", ");
		str.append("targetInFailedState=" + targetInFailedState + ", ");
		str.append("numTracksRemainNotAvailable=" + numTracksRemainNotAvailable + ", ");
		str.append("writeInhibitedRepositoryFull=" + writeInhibitedRepositoryFull + ", ");
		str.append("PreserveMirrorParameter=" + preserveMirrorParameter + ", ");
		str.append("targetType=" + targetType + ", ");
		str.append("crType=" + crType + "]");
		return str.toString();
	}

	/**
	 * 
	 * @return the number of tracks that are out of sync on this FlashCopy. A -1
	 *         value is returned if, at the time of query, there was no local
	 *         flc bit map to query.
	 */
	public long getNumOutOfSyncTracks() {
		// The flag wins over the stored count, so -1 is returned whatever numOutOfSyncTracks
		// holds.
		if (numTracksRemainNotAvailable) {
			return -1;
		}
		// Masking reads the int as unsigned; for example a stored -2 is returned as 4294967294.
		return (numOutOfSyncTracks & 0xFFFFFFFFL);
	}

	public Calendar whenCreatedCalendar() {
		if (timeZoneID != null && whenCreated != null) {
			// A new Calendar is built on each call, so a caller changing it does not affect this
			// object or later calls.
			Calendar cal = Calendar.getInstance(TimeZone
					.getTimeZone(this.timeZoneID));
			cal.setTime(whenCreated);

			return cal;
		}
		// the timeZoneID is not set, we do not have this info
		return null;
	}

	public Calendar whenSyncedCalendar() {
		if (timeZoneID != null && whenSynced != null) {
			Calendar cal = Calendar.getInstance(TimeZone
					.getTimeZone(this.timeZoneID));
			cal.setTime(whenSynced);

			return cal;
		}
		// the timeZoneID is not set, we do not have this info
		return null;
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Restores every field, including timeZoneID and any calendars written by writeObject.
		in.defaultReadObject();

		// A calendar is present in the stream only when the writer had a zone, so its zone becomes
		// timeZoneID. Both calendars are then dropped to restore the null-calendar state.
		if (whenCreatedCalendar != null) {
			timeZoneID = whenCreatedCalendar.getTimeZone().getID();
			whenCreatedCalendar = null;
			whenSyncedCalendar = null;
		} else if (errorCode == 0) {
			timeZoneID = TimeZone.getDefault().getID();
		}
	}
	
	public boolean isFlashInitRelation() {
		return flashInitRelation;
	}

	public boolean isTheTargetSpaceEffecient() {
		return tgtSpaceEfficient;
	}

	public boolean isFailTargetIfOutOfSpaceEnabled() {
		return failTgtIfOutOfSpace;
	}

	public boolean isTargetInFailedState() {
		return targetInFailedState;
	}

	public boolean isNumTracksRemainNotAvailable() {
		return numTracksRemainNotAvailable;
	}

	public boolean isWriteInhibitedRepositoryFull() {
		return writeInhibitedRepositoryFull;
	}
	
	public int getPreserveMirrorParameterInfo() {
		return this.preserveMirrorParameter;
	}
 	
	public int getTargetType(){
		// This changes the field itself, so after the first call the promoted value 1 also appears
		// in toString and in serialized form.
		if (isTheTargetSpaceEffecient() && targetType == 0){
			// space efficient target reported without a target type
			targetType = 1;
		}
		
		return targetType;
	}

	public int getChangeRecordingType() {
		return crType;
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException, ClassNotFoundException {
	
		// A null date leaves its calendar at the current time; only the zone is read back.
		if (timeZoneID != null) {
			// The calendars are built in the stored zone so that readObject can recover the zone
			// ID from whenCreatedCalendar.
			whenCreatedCalendar =Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneID));
			if (whenCreated != null) whenCreatedCalendar.setTime(whenCreated);
			whenSyncedCalendar =Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneID));
			if (whenSynced != null) whenSyncedCalendar.setTime(whenSynced);
		}
			
		// The calendars must be set before this call so that they are written into the stream.
		out.defaultWriteObject();
		// They are cleared again afterwards, so the live object keeps only timeZoneID, as between
		// serializations.
		whenCreatedCalendar = null;
		whenSyncedCalendar = null;
	}

	public long getErrorCode() {
		return errorCode;
	}
}
