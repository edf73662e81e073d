package com.ibm.storage.ess.ni.identifiers;

public class NIProblemID extends NIResourceID {
	private String problemID;

	private NIESSID essID;

	private int nodeNumber;

	private static final long serialVersionUID = 1;

	public NIProblemID(String pID, NIESSID esID, int nodeNum) {
		this.problemID = pID;
		this.essID = esID;
		this.nodeNumber = nodeNum;
	}

	public String getId() {
		return this.problemID;
	}

	/**
	 * compare to another NIProblemID object. Should be sorted based on the NIESSID first, problemID next, and nodeNumber last.
	 */
	public int compareTo(Object o) {
		// If o is null or not the same class, compareTo will return -1
		if ((o == null) || (this.getClass() != o.getClass())) {
			return -1;
		}

		// For problemID, don't assume that they are there.
		// If only one of the problemIDs is null, the one with a problemID
		// sorts before the one without.
		NIProblemID id = (NIProblemID) o;
		// essID must be non-null in both objects. A null problemID is tolerated.
		int compareTo = this.essID.compareTo(id.essID);
		if (compareTo == 0) {
			if ((this.problemID != null) && (id.problemID != null)) {
				compareTo = this.problemID.compareTo(id.problemID);
			} else {
				if (this.problemID != null) {
					// A present problemID sorts before a missing one. Two missing IDs tie and fall
					// through to the node number.
					compareTo = -1;
				} else if (id.problemID != null) {
					compareTo = 1;
				}
			}
		}

		// Now if the compareTo is 0, let's compare the nodeNumber.
		if (compareTo == 0) {
			compareTo = this.nodeNumber - id.nodeNumber;
		}
		return compareTo;
	}

	public int hashCode() {
		int result = 0;

		// we might store Problems in a map keyed by this
		result += this.essID.hashCode();
		// A null problemID adds 0, which keeps this consistent with compareTo treating two nulls
		// as equal.
		result += (this.problemID == null) ? 0 : this.problemID.hashCode();
		result += this.nodeNumber;
		result += this.getClass().hashCode();
		return result;
	}

	/** Return my parent */
	public NIESSID getESS() {
		return this.essID;
	}

	public int getNodeNumber() {
		return this.nodeNumber;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Problem:");
		buffer.append(this.essID);
		buffer.append('/');
		buffer.append(this.nodeNumber);
		buffer.append(':');
		// A null problemID prints as "null".
		buffer.append(this.problemID);
		return buffer.toString();
	}
}
