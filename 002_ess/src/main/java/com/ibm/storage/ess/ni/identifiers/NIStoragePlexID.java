package com.ibm.storage.ess.ni.identifiers;

/**
 * offline mode .. to allow multiple plex data checks
 * 
 * 
 */
public class NIStoragePlexID extends NIResourceID {
	private static final long serialVersionUID = 1;

	private int primaryKey;

	private NIEnterpriseID enterprise;

	// used if this is established from a storage facility. That way we can
	// simply regurgitate out of the same parsing logic
	// enterprise ID is NOT set if this is true
	private NIESSID essID;

	public NIStoragePlexID(int pK, NIEnterpriseID ent) {
		primaryKey = pK;
		enterprise = ent;
	}

	/**
	 * Build from an ESS id; no enterprise is set
	 * 
	 * @param ess
	 */
	public NIStoragePlexID(NIESSID ess) {
		essID = ess;

		// -1 marks a plex built from an ESS id. An id built this way has no enterprise and is
		// compared by primaryKey and essID.
		primaryKey = -1;
		enterprise = null;
	}

	/**
	 * Return me!
	 * 
	 * @return primary key
	 */
	public int getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Return my parent
	 */
	public NIEnterpriseID getEnterprise() {
		return enterprise;
	}

	public String toString() {
		return enterprise + "/" + essID + "/" + primaryKey;
	}

	public int compareTo(Object o) {
		int result = -1;

		if ((o != null) && (this.getClass() == o.getClass())) {
			NIStoragePlexID id = (NIStoragePlexID) o;

			// for the sake of null objects (avovid a null pointer exception).
			if ((enterprise == null) && (id.enterprise == null)) {
				result = 0;
			} else if (enterprise != null) {
				// A null this.enterprise against a non-null other leaves result at -1. The call
				// passes a possibly null id.enterprise to the enterprise's compareTo.
				result = enterprise.compareTo(id.enterprise);
			}
			if (result == 0) {
				// essID breaks ties after primaryKey and is part of the hash.
				result = primaryKey - id.primaryKey;
			}
			if ((result == 0) && (essID != id.essID)) {
				if (essID == null) {
					result = -1;
				} else if (id.essID == null) {
					result = 1;
				} else {
					result = essID.compareTo(id.essID);
				}
			}
		}
		return result;
	}

	public int hashCode() {
		int result = 0;

		result += (enterprise == null) ? 0 : enterprise.hashCode();
		result += primaryKey;
		result += (essID == null) ? 0 : essID.hashCode();
		result += getClass().hashCode();
		return result;
	}

	/** Return the ESS this plex was built from, if any */
	public NIESSID getESS() {
		return essID;
	}

}
