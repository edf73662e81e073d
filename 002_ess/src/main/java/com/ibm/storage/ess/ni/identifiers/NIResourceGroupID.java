package com.ibm.storage.ess.ni.identifiers;

public class NIResourceGroupID extends NIResourceID {
	private static final long serialVersionUID = 1;

	/** The parent storage unit */
	private NIESSID essImage;

	/** My resource group number */
	private int resourceGroupNumber;

	/** ctor */
	public NIResourceGroupID(NIESSID storageUnit, int resourceGroupNumber) {
		this.essImage = storageUnit;
		this.resourceGroupNumber = resourceGroupNumber;
	}

	/** Return my parent */
	public NIESSID getESS() {
		return this.essImage;
	}

	/** return me! */
	public int getResourceGroupNumber() {
		return this.resourceGroupNumber;
	}

	/** set my resource group number. **/
	public void setResourceGroupNumber(int resourceGroupNumber) {
		// The number feeds compareTo and hashCode. Changing it while the id sits in a hashed or
		// sorted collection leaves the entry misplaced.
		this.resourceGroupNumber = resourceGroupNumber;
	}

	public int compareTo(Object o) {

		if ((o == null) || (o.getClass() != this.getClass()))
			return -1;

		NIResourceGroupID id = (NIResourceGroupID) o;

		// whose your daddy
		int compareTo = this.essImage.compareTo(id.essImage);
		if (compareTo == 0) {
			// Ordering is by parent, then by resource group number.
			compareTo = this.resourceGroupNumber - id.resourceGroupNumber;
		}

		return compareTo;
	}

	public int hashCode() {
		int result = 0;

		// because we want the same resource group to have the same hashcode
		result += this.essImage.hashCode();
		result += this.resourceGroupNumber;
		result += getClass().hashCode();
		return result;
	}

	public String toString() {
		// A null parent prints as "null".
		return essImage + "/RG" + this.resourceGroupNumber;
	}
}
