package com.ibm.storage.ess.ni.identifiers;

public class NIRankID extends NIResourceID {

	private static final long serialVersionUID = 1;

	/** The parent storage unit */
	private NIESSID essImage;

	/** My rank number (0-n) */
	private int rankNumber;

	/** Set my parent and my id */
	public NIRankID(NIESSID storageUnit, int rankNumber) {
		this.essImage = storageUnit;
		this.rankNumber = rankNumber;
	}

	/** Return my parent */
	public NIESSID getESS() {
		return this.essImage;
	}

	/** Return me! */
	public int getRankNumber() {
		return this.rankNumber;
	}

	public String toString() {
		// Throws on a null parent, unlike classes that concatenate the parent directly.
		return essImage.toString() + "/R" + this.rankNumber;
	}

	public int compareTo(Object o) {
		// wierd case really
		if ((o == null) || (getClass() != o.getClass()))
			return -1;

		NIRankID id = (NIRankID) o;

		// whose your daddy
		int compareTo = this.essImage.compareTo(id.essImage);

		if (compareTo == 0) {
			// (unique id)
			compareTo = this.rankNumber - id.rankNumber;
		}
		return compareTo;
	}

	public int hashCode() {
		int result = 0;

		// because we want unique ranks to have a unique hashcode
		result += this.essImage.hashCode();
		// The hash uses the same fields as compareTo, so equal ranks hash equally.
		result += this.rankNumber;
		result += getClass().hashCode();
		return result;
	}
}
