package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NISessionID extends NIResourceID {
	private static final Logger logger = NILoggerFactory.getLogger(NISessionID.class);

	private static final long serialVersionUID = 1;

	// Max/Min session number, per sessionType, within one ESS space
	private static final int MIN_SESSION_NUM = 0x01;
	private static final int MAX_SESSION_NUM = 0xFF;

	// Session types
	public static final int UNKNOWN_SESSION_TYPE = -1;
	public static final int XDC_SESSION = 0x40;
	public static final int XRC_SESSION = 0x10;
	public static final int PPRC_SESSION = 0x20;
	public static final int FLC_SESSION = 0x30;
	private int sessionType;
	private int sessionNum;

	public NISessionID(int type, int num) throws NIParameterInvalidServerException {
		if (!isValid(type)) {
			// The declared session type constants and 0 pass the check; the number is not
			// range-checked.
			throw new NIParameterInvalidServerException(2, new Integer(type));
		}
		this.sessionType = type;
		this.sessionNum = num;
	}

	// we don't yet know the session's type
	public NISessionID(int num) {
		this.sessionNum = num;
		this.sessionType = UNKNOWN_SESSION_TYPE;
	}

	/**
	 * isValid() - Check session type code
	 */
	private boolean isValid(int type) {
		boolean retVal = false;

		// The accepted type set is the declared session types plus 0.
		switch (type) {
		case XDC_SESSION :
		case XRC_SESSION :
		case PPRC_SESSION :
		case FLC_SESSION :
		case 0 :
			retVal = true;
			break;
		default :
			break;
		}

		return retVal;
	}

	/** Return my session type */
	public int getSessionType() {
		return this.sessionType;
	}

	public int getSessionNumber() {
		return this.sessionNum;
	}

	public int compareTo(Object o) {
		int result = -1;

		if ((o != null) && (this.getClass() == o.getClass())) {
			
			NISessionID id = (NISessionID) o;

			// no back reference to the ess is held, so sort by session
			// number first
			int compareResult = this.sessionNum - id.sessionNum;
			if (compareResult == 0) {
				// number are the same - the sessiontype will make them unique
				compareResult = this.sessionType - id.sessionType;
			}

			result = compareResult;
		}

		return result;
	}

	public int hashCode() {
		int result = 0;

		// because we want unique sessions to have a unique hashcode
		result += this.sessionNum;
		result += this.sessionType;
		result += getClass().hashCode();

		return result;
	}

	/**
	 * Get a Session Number unique in the ESS space at the ESS level from the given essNumber and sessionNum.
	 * 
	 */
	public static int getESSSessionID(int essNumber, int sessionNum) {
		// The ESS number goes in the high bits and the session in the low 8, so essNumber 2 with
		// session 0x05 gives 0x205. A sessionNum above 0xFF would overlap the ESS bits.
		return (essNumber << 8) | sessionNum;
	}

	/** external sanity check */
	public static boolean validate(int num) {
		// The accepted range is 1..255, inclusive.
		return ((num >= MIN_SESSION_NUM) && (num <= MAX_SESSION_NUM));
	}

	/**
	 * Return my parent as null, since I don't have a direct reference to an ESS.
	 */
	public NIESSID getESS() {
		// not used - the sessions don't know who's ess space they live in
		return null;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("NISessionID [");
		buf.append("type = " + Integer.toHexString(this.sessionType) + ", ");
		buf.append("number = " + Integer.toHexString(this.sessionNum) + "]");
		return buf.toString();
	}

}
