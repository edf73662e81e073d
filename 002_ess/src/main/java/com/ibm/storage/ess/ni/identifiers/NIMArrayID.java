package com.ibm.storage.ess.ni.identifiers;

public class NIMArrayID extends NIResourceID {
	private static final long serialVersionUID = 1;

	/** The parent storage unit */
	private NIESSID essImage;

	/** My M Array number */
	private int mArrayNumber;

	/**
	 * Construct an identifier for a DA MArray
	 * 
	 * @param essImage my parent
	 * @param mArrayNumber me!
	 */
	public NIMArrayID(NIESSID essImage, int mArrayNumber) {
		this.essImage = essImage;
		this.mArrayNumber = mArrayNumber;
	}
	/** Return my parent */
	public NIESSID getESS() {
		return this.essImage;
	}

	/** return me! */
	public int getMArrayNumber() {
		return this.mArrayNumber;
	}

	/** Return a string of the form parent/MAnumber */
	public String toString() {
		// String concatenation prints a null parent as "null" instead of throwing.
		return essImage + "/MA" + this.mArrayNumber;
	}

	/** We want the results to be sorted by ess and then by ma */
	public int compareTo(Object o) {
		if ((o == null) || (this.getClass() != o.getClass())) {
			return -1;
		}

		NIMArrayID id = (NIMArrayID) o;

		// compare the parents
		int compareTo = this.essImage.compareTo(id.essImage);
		if (compareTo == 0) {
			// Ordering is by parent, then by number. Subtraction can overflow only for numbers far
			// apart at the extremes of int.
			compareTo = this.mArrayNumber - id.mArrayNumber;
		}
		return compareTo;
	}

	/** define a hashcode for this object - unique for each resource */
	public int hashCode() {
		int result = 0;

		// because we want unique ma's to have a unique hashcode
		result += this.essImage.hashCode();
		// Equal ids give equal hashes, because equals is defined by compareTo over these same two
		// fields.
		result += this.mArrayNumber;
		result += getClass().hashCode();
		return result;
	}
	
}
