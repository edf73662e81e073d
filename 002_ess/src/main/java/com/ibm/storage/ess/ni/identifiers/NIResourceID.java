package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

/**
 * I am the abstract parent class for all of the ESS resources that require server intervention.
 */
public abstract class NIResourceID implements Serializable, Comparable {
	private static final long serialVersionUID = 1;

	/** Return the ESS who's data space we own. **/
	public abstract NIESSID getESS();

	/** 
	 * Classes that need to implement sanity checking may do so by
	 * overriding this method
	 */
	public boolean isValid() {
		// The default treats every id as valid.
		return true;
	}

	/**
	 * Determine if this id is logically the same as another. Two ids are considered equal if their compareTo()
	 * returns 0.
	 * 
	 * @param obj the object to compare
	 * 
	 * @return Returns the equivalence of this object and the passed in object
	 */
	public boolean equals(Object obj) {
		boolean retVal = false;

		// Equality is defined by compareTo. Subclasses must keep hashCode consistent with
		// compareTo, and a null or different class always gives false.
		if (compareTo(obj) == 0) {
			retVal = true;
		}
		return retVal;
	}

}
