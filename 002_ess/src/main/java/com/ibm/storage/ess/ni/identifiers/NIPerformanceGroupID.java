package com.ibm.storage.ess.ni.identifiers;

public class NIPerformanceGroupID extends NIResourceID {
	private static final long serialVersionUID = 1;

	protected NIESSID ess;

	protected int perfGroupNumber;

	/**
	 * hashCode is derived from the group number, so equal ids hash alike.
	 */
	public NIPerformanceGroupID(NIESSID ess, int performanceGroupNumber) {
		this.ess = ess;
		this.perfGroupNumber = performanceGroupNumber;
	}

	/** Return my parent */
	public NIESSID getESS() {
		return this.ess;
	}

	/** return me! */
	public int getPerformanceGroupNumber() {
		return this.perfGroupNumber;
	}

	/** We want the results to be sorted by sequence and then by pg */
	public int compareTo(Object o) {
		if ((o == null) || (o.getClass() != this.getClass()))
			return -1;

		NIPerformanceGroupID id = (NIPerformanceGroupID) o;

		// compare the parents
		int compareTo = this.ess.compareTo(id.ess);
		// whose your daddy
		if (compareTo == 0) {
			// Ordering is by parent, then by group number.
			compareTo = this.perfGroupNumber - id.perfGroupNumber;
		}
		return compareTo;
	}

	/** Equal ids share a group number, so it is used as the hash */
	public int hashCode() {
		return this.perfGroupNumber;
	}


	/**
	 * @return string representation in the form IBM.2107-75F4080/PG20
	 */
	public String toString() {
		// The example string in the javadoc shows the parent's toString followed by "/PG" and the
		// number.
		return this.ess + "/PG" + this.perfGroupNumber;
	}

}
