package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.ni.util.NIMtmsParser;

public class NIStorageFacilityID extends NIResourceID {
	private static final long serialVersionUID = 1;
	/**
	 * The manufacturer of this storage unit (always IBM)
	 */
	public static final String IBM_MANUFACTURER = "IBM";

	/**
	 * Use this when the original wwnn number is unknown (ie this resource item will not be used to create a new ess
	 * resource)
	 */
	public static final long WWNN_UNKNOWN = 0;

	private String type;
	private String manufactureplant;
	private String sequence;
	private long wwnn;

	private NIStoragePlexID offlinePlexID;

	private NIESSID essID;

	/**
	 * This is to used outside of Plex use only, in it just sets the NIESSID to 1 automatically
	 * 
	 * @param t the ess type
	 * @param mplant the manfacture plant of origin
	 * @param seq the serial number suffix
	 */
	public NIStorageFacilityID(String t, String mplant, String seq, long wwnn) {
		type = t;
		manufactureplant = mplant;
		sequence = seq;
		this.wwnn = wwnn;

		this.offlinePlexID = null;

		// Creates its own ESS id with number 1, passing this object. The ESS id is reachable
		// before the constructor finishes.
		essID = new NIESSID(this, 1);
	}

	/**
	 * Build from an existing ESS id
	 * 
	 * @param ess
	 */
	public NIStorageFacilityID(NIESSID ess) {
		type = ess.getType();
		manufactureplant = ess.getManufacturePlant();
		sequence = ess.getSequence();
		wwnn = ess.getWWNN();

		this.offlinePlexID = null;

		essID = ess;
	}

	public NIStorageFacilityID(String mtms) {
		this(mtms, WWNN_UNKNOWN);
	}
	
	/**
	 * Use this when building from an MTMS
	 * 
	 * @param mtms the MTMS string to parse
	 */
	public NIStorageFacilityID(String mtms, long wwnn) {
		NIMtmsParser parser = new NIMtmsParser(mtms);

		type = parser.getType();
		manufactureplant = parser.getManufacturePlant();
		sequence = parser.getSequence();
		this.wwnn = wwnn;

		essID = new NIESSID(this, 1);
	}

	/**
	 * This is to be used in offline mode.
	 * 
	 * @param t the ess type
	 * @param mplant the manfacture plant of origin
	 * @param seq the serial number suffix
	 * @param wwnn the world wide node name for the facility.
	 * @param plexID NIStoragePlexID the plex ID this facility belongs to
	 */
	public NIStorageFacilityID(String t, String mplant, String seq, long wwnn, NIStoragePlexID plexID)  {
		type = t;
		manufactureplant = mplant;
		sequence = seq;
		this.wwnn = wwnn;

		// This constructor leaves essID null, so getESS returns null.
		this.offlinePlexID = plexID;
	}

	/**
	 * Build from an existing ESS id and the plex it belongs to
	 * 
	 * @param ess
	 * @param plexID
	 */
	public NIStorageFacilityID(NIESSID ess, NIStoragePlexID plexID) {
		type = ess.getType();
		manufactureplant = ess.getManufacturePlant();
		sequence = ess.getSequence();
		wwnn = ess.getWWNN();

		// This assignment is overwritten by the plexID two lines below.
		this.offlinePlexID = null;

		essID = ess;
		this.offlinePlexID = plexID;
	}


	/** Return the manufacturer */
	public String getManufacturer() {
		return IBM_MANUFACTURER;
	}

	/** Return the type */
	public String getType() {
		return type;
	}

	/** Return the manufacture plant */
	public String getManufacturePlant() {
		return manufactureplant;
	}

	/** Return the sequence */
	public String getSequence() {
		return sequence;
	}

	/** Return the WWNN */
	public long getWWNN() {
		return wwnn;
	}

	/** Get the storage plex ID (null for server mode, non null for offline mode) */
	public NIStoragePlexID getStoragePlex() {
		return offlinePlexID;
	}

	/**
	 * Allow update for getting 'last nibble' of sequence
	 * 
	 * @param seq the new sequence number part
	 */
	public void setSequence(String seq) {
		// The sequence feeds compareTo and hashCode. Changing it while the id is stored in a
		// hashed or sorted collection misplaces it.
		this.sequence = seq;
	}

	/** Return a string reflecting this storage unit */
	public String toString() {
		// toString ignores wwnn and the plex. The manufacturer is always the IBM constant.
		return IBM_MANUFACTURER + "." + this.type + "-" + this.manufactureplant + this.getSequence();
	}

	public int compareTo(Object o) {
		int result = -1;

		// null or a different class sorts first
		if ((o == null) || (this.getClass() != o.getClass())) {
			return -1;
		}

		// compare by sequence, then by type
		NIStorageFacilityID id = (NIStorageFacilityID) o;
		if ((this.sequence != null) && (id.sequence != null)) {
			// The arguments are reversed, so sequences sort in descending order, and the type
			// comparison below is descending too.
			result = id.sequence.compareTo(this.sequence);
		} else if (this.sequence != null) {
			result = -1;
		} else if (id.sequence != null) {
			result = 1;
		} else {
			// Two null sequences compare equal, so the type comparison below decides.
			result = 0;
		}
		if (result == 0) {
			if ((this.type != null) && (id.type != null)) {
				result = id.type.compareTo(this.type);
			} else if (this.type != null) {
				result = -1;
			} else if (id.type != null) {
				result = 1;
			}
		}
		return result;
	}

	public int hashCode() {
		int result = 0;

		// A null sequence or type adds 0, as compareTo tolerates nulls.
		result += (this.sequence == null) ? 0 : this.sequence.hashCode();
		result += (this.type == null) ? 0 : this.type.hashCode();
		result += getClass().hashCode();
		return result;
	}

	/** @return my own parent */
	public NIESSID getESS() {
		return this.essID;
	}
	
	public boolean isOffline() {
		return this.offlinePlexID != null;
	}

}
