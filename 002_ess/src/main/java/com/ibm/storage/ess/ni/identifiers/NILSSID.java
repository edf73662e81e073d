package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NILSSID extends NIResourceID {
	private static final Logger logger = NILoggerFactory.getLogger(NILSSID.class);

	/** Flag to indicate that the SSID is yet to be determined **/
	public static final int SSID_UNKNOWN = -1;
	/** the default value.. flag to indicate that the SSID has not been initialized yet*/
	public static final int SSID_DEFAULT = -1;
	/** The maximum number of 2105 LSS** it can have **/
	public static final int MAX_2105_LSS_NUMBER = 31;
	
	/** The maximum number of 2107 LSS** it can have **/
	public static final int MAX_2107_LSS_NUMBER = 255;
	
	/** The maximum number of 1750 LSS** it can have **/
	public static final int MAX_1750_LSS_NUMBER = 31;

	/** The minimum LSS number it can have **/
	public static final int MIN_LSS_NUMBER = 0;

	private static final long serialVersionUID = 1;

	/** A back reference to the ESS which contains me */
	private NIESSID ess;

	/**
	 * The LSS, this is used by the server to identify the resource
	 * 
	 */
	private int lssNumber;

	/** The storage system identifier or Unknown */
	private int ssid;

	public NILSSID(NIESSID ess, int lssNumber, int ssid) {
		this.ess = ess;
		this.lssNumber = lssNumber;
		this.ssid = ssid;
	}

	public NILSSID(NIESSID ess, int lssNumber) {
		this.ess = ess;
		this.lssNumber = lssNumber;
		// The SSID starts as SSID_UNKNOWN, and setSSID can fill it in later. The SSID takes no
		// part in compareTo, equals or hashCode.
		this.ssid = SSID_UNKNOWN;
	}

	/** @return Returns the backReference to the ESS which contains me */
	public NIESSID getESS() {
		return this.ess;
	}

	/**
	 * The LSS, this is used by the server to identify the resource
	 */
	public int getLSSNumber() {
		return this.lssNumber;
	}

	public int getSSID() {
		return this.ssid;
	}

	public void setSSID(int ssid) {
		this.ssid = ssid;
	}

	/**
	 * determine the group number that this lss is in (0 for even, 1 for odd LSS numbers)
	 */
	public int getLSSGroupID() {
		// Only parity matters, so LSS 4 is in group 0 and LSS 7 is in group 1.
		int groupID;

		// which group number is this in?
		if (this.lssNumber % 2 == 0) {
			groupID = 0;
		} else {
			groupID = 1;
		}
		return groupID;
	}

	/**
	 * We want the results to be sorted by ess and then by LSS
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// A null or a different class sorts first, and equals (inherited) then reports false.
		if ((o == null) || (this.getClass() != o.getClass())) {
			return -1;
		}
		NILSSID nilssid = (NILSSID) o;

		// compare the parents
		int compareTo = this.ess.compareTo(nilssid.ess);
		if (compareTo == 0) {
			// Subtraction is safe for LSS numbers in the 0..255 range. Ordering is by ESS first,
			// then LSS number.
			compareTo = this.lssNumber - nilssid.lssNumber;
		}
		return compareTo;
	}

	/**
	 * define a hashcode for this object - unique for each resource
	 * 
	 */
	public int hashCode() {
		int result = 0;

		// because we want unique lss to have a unique hashcode
		result += this.ess.hashCode();
		result += this.lssNumber;
		result += getClass().hashCode();
		return result;
	}

	/** Sanity check - ensure that we have a legal lss number */
	public boolean isValid() {
		if (ess.getType().equalsIgnoreCase("1750")) {
			return (this.lssNumber >= 0) && (this.lssNumber <= MAX_1750_LSS_NUMBER) && this.ess.isValid();
		}
		else if (ess.getType().equalsIgnoreCase("2105")) {
			// Type "2105" shares the 0..31 limit with "1750"; any other type string, including an
			// unrecognised one, is checked against the 0..255 limit. Calls ess.getType(), so a
			// null ess throws here.
			return (this.lssNumber >= 0) && (this.lssNumber <= MAX_2105_LSS_NUMBER) && this.ess.isValid();
		}
		else {
			return (this.lssNumber >= 0) && (this.lssNumber <= MAX_2107_LSS_NUMBER) && this.ess.isValid();
		}
	}

	/**
	 * Return a string representation referencing my parents
	 * 
	 * @return Returns the String representation
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		String hexLssNumber = Integer.toHexString(this.lssNumber);
		// Pads to two hex digits, so LSS 10 prints as "0a" and LSS 200 prints as "c8".
		if (lssNumber < 16) {
			// lss number is single digit - so pad with a zero
			hexLssNumber = "0" + hexLssNumber;
		}
		// A null ess is tolerated here but not in compareTo or hashCode, which dereference it.
		if (ess == null) {
			buf.append("UnknownSequence.");
		} else {
			buf.append(ess.toString());
		}
		buf.append('/');
		buf.append(hexLssNumber);
		return buf.toString();
	}
}
