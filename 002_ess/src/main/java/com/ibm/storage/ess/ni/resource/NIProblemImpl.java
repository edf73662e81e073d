package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIProblem;
import com.ibm.storage.ess.ni.application.resource.NIProblemFRU;
import com.ibm.storage.ess.ni.identifiers.NIProblemID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The Class NIProblemImpl.
 */
public class NIProblemImpl extends NIResourceImpl implements NIProblem {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The problem id. */
	protected NIProblemID problemId;

	/** The type. */
	protected int type;

	/** The code. */
	protected int code;

	/** The version. */
	protected int version;

	/** The occurrences. */
	protected int occurrences;

	/** The FRU list. */
	protected NIProblemFRU[] fruList;

	/** The last occurrence. */
	protected Date lastOccurrence;

	/** The first occurrence. */
	protected Date firstOccurrence;

	/** The current state. */
	protected int currentState;

	/** The debugging info. */
	protected String debuggingInfo;

	/** The detector. */
	protected int detector;

	/** The severity. */
	protected int severity;

	/** The last occurrence as calendar. */
	protected Calendar lastOccurrenceAsCalendar;

	/** The first occurrence as calendar. */
	protected Calendar firstOccurrenceAsCalendar;

	/**
	 * Instantiates a new NI problem impl.
	 * 
	 * @param problemId
	 *            the problem id
	 * @param type
	 *            the type
	 * @param code
	 *            the code
	 * @param version
	 *            the version
	 * @param occurrences
	 *            the occurrences
	 * @param lastOccurrence
	 *            the last occurrence
	 * @param firstOccurrence
	 *            the first occurrence
	 * @param debuggingInfo
	 *            the debugging info
	 * @param detector
	 *            the detector
	 * @param fruList
	 *            the FRU list
	 * @param currentState
	 *            the current state
	 * @param severity
	 *            the severity
	 */
	public NIProblemImpl(NIProblemID problemId, int type, int code, int version, int occurrences, Date lastOccurrence,
			Date firstOccurrence, String debuggingInfo, int detector, NIProblemFRU[] fruList, int currentState,
			int severity) {
		this.problemId = problemId;
		this.type = type;
		this.code = code;
		this.version = version;
		this.occurrences = occurrences;

		this.lastOccurrence = lastOccurrence;
		// The calendar copy is built only for a non-null date; otherwise both forms stay null.
		if (lastOccurrence != null) {
			// The new calendar uses the default time zone and locale, which affects its printed
			// form in toString.
			this.lastOccurrenceAsCalendar = new GregorianCalendar();
			this.lastOccurrenceAsCalendar.setTime(lastOccurrence);
		}

		this.firstOccurrence = firstOccurrence;
		if (firstOccurrence != null) {
			this.firstOccurrenceAsCalendar = new GregorianCalendar();
			this.firstOccurrenceAsCalendar.setTime(firstOccurrence);
		}

		this.debuggingInfo = debuggingInfo;
		this.detector = detector;

		// The array itself is kept, not copied, so later changes by the caller show through
		// getFRUList.
		this.fruList = fruList;
		if (fruList != null) {
			for (int i = 0; i < fruList.length; i++) {
				if (fruList[i] != null) {
					((NIProblemFRUImpl) fruList[i]).clearSetMethods();
				}
			}
		}

		this.currentState = currentState;
		this.severity = severity;
	}

	/**
	 * Instantiates a new NI problem impl.
	 * 
	 * @param problemId
	 *            the problem id
	 * @param type
	 *            the type
	 * @param code
	 *            the code
	 * @param version
	 *            the version
	 * @param occurrences
	 *            the occurrences
	 * @param lastOccurrenceAsCalendar
	 *            the last occurrence as calendar
	 * @param firstOccurrenceAsCalendar
	 *            the first occurrence as calendar
	 * @param debuggingInfo
	 *            the debugging info
	 * @param detector
	 *            the detector
	 * @param fruList
	 *            the FRU list
	 * @param currentState
	 *            the current state
	 * @param severity
	 *            the severity
	 */
	public NIProblemImpl(NIProblemID problemId, int type, int code, int version, int occurrences,
			Calendar lastOccurrenceAsCalendar, Calendar firstOccurrenceAsCalendar, String debuggingInfo, int detector,
			NIProblemFRU[] fruList, int currentState, int severity) {
		this.problemId = problemId;
		this.type = type;
		this.code = code;
		this.version = version;
		this.occurrences = occurrences;

		// This constructor mirrors the Date one in reverse: the calendar is kept and the Date is
		// derived from it.
		this.lastOccurrenceAsCalendar = lastOccurrenceAsCalendar;
		if (lastOccurrenceAsCalendar != null) {
			// getTime takes a snapshot, so later changes to the caller's calendar alter the
			// calendar field but not this Date.
			this.lastOccurrence = lastOccurrenceAsCalendar.getTime();
		}

		this.firstOccurrenceAsCalendar = firstOccurrenceAsCalendar;
		if (firstOccurrenceAsCalendar != null) {
			this.firstOccurrence = firstOccurrenceAsCalendar.getTime();
		}

		this.debuggingInfo = debuggingInfo;
		this.detector = detector;

		this.fruList = fruList;
		if (fruList != null) {
			for (int i = 0; i < fruList.length; i++) {
				if (fruList[i] != null) {
					((NIProblemFRUImpl) fruList[i]).clearSetMethods();
				}
			}
		}

		this.currentState = currentState;
		this.severity = severity;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getCode()
	 */
	@Override
	public int getCode() {
		return this.code;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getCurrentState()
	 */
	@Override
	public int getCurrentState() {
		return this.currentState;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getDebuggingInfo()
	 */
	@Override
	public String getDebuggingInfo() {
		return this.debuggingInfo;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getDetector()
	 */
	@Override
	public int getDetector() {
		return this.detector;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getFirstOccurrence()
	 */
	@Override
	public Date getFirstOccurrence() {
		return this.firstOccurrence;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getFRUList()
	 */
	@Override
	public NIProblemFRU[] getFRUList() {
		return this.fruList;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getFRUNumber()
	 */
	@Override
	public int getFRUNumber() {
		// A null FRU list counts as zero entries rather than failing.
		if (this.fruList != null) {
			return this.fruList.length;
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getId()
	 */
	@Override
	public NIProblemID getId() {
		return this.problemId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getLastOccurrence()
	 */
	@Override
	public Date getLastOccurrence() {
		return this.lastOccurrence;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getOccurrences()
	 */
	@Override
	public int getOccurrences() {
		return this.occurrences;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getType()
	 */
	@Override
	public int getType() {
		return this.type;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getVersion()
	 */
	@Override
	public int getVersion() {
		return this.version;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getSeverity()
	 */
	@Override
	public int getSeverity() {
		return this.severity;
	}

	@Override
	public String toString() {
		String f = null;
		if (this.fruList != null) {
			String s1 = "[";
			// All entries but the last are followed by a separator; for three entries this gives
			// "[a, b, c]".
			for (int i = 0; i < this.fruList.length - 1; i++) {
				s1 = s1 + this.fruList[i] + ", ";
			}

			// An empty array skips the last-element append and prints as "[]", while a null list
			// prints as "null".
			if (this.fruList.length != 0) {
				s1 = s1 + this.fruList[this.fruList.length - 1];
			}

			f = s1 + "]";
		}

		StringBuffer s = new StringBuffer("NIProblem: [");
		s.append("problemId = " + this.problemId + ", ");
		s.append("type = " + this.type + ", ");
		s.append("severity = " + this.severity + ", ");
		s.append("code = " + this.code + ", ");
		s.append("version = " + this.version + ", ");
		s.append("occurrences = " + this.occurrences + ", ");
		s.append("fruList = " + f + ", ");
		// The calendar fields are printed instead of the Date fields, so the output shows the full
		// Calendar description.
		s.append("lastOccurrenceAsCalendar = " + this.lastOccurrenceAsCalendar + ", ");
		s.append("firstOccurrenceAsCalendar = " + this.firstOccurrenceAsCalendar + ", ");
		s.append("currentState = " + this.currentState + ", ");
		s.append("debuggingInfo = " + this.debuggingInfo + ", ");
		s.append("detector = " + this.detector + "]");
		return s.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResource#getID()
	 */
	@Override
	public NIResourceID getID() {
		return this.problemId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getFirstOccurrenceAsCalendar()
	 */
	@Override
	public Calendar getFirstOccurrenceAsCalendar() {
		return this.firstOccurrenceAsCalendar;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIProblem#getLastOccurrenceAsCalendar()
	 */
	@Override
	public Calendar getLastOccurrenceAsCalendar() {
		return this.lastOccurrenceAsCalendar;
	}
}
