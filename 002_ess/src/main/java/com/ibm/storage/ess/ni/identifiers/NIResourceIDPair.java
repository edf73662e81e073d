package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * A pair of resource ids (source and target), used for ease of construction, and sorting.
 */
public class NIResourceIDPair implements Serializable {
	private static final Logger logger = NILoggerFactory.getLogger(NIResourceIDPair.class);

	private static final long serialVersionUID = 1;

	/** The source part of this pair */
	private NIResourceID source;
	/** The target part of this pair */
	private NIResourceID target;

	/** Create a new pair with a source and target */
	public NIResourceIDPair(NIResourceID s, NIResourceID t) {
		this.source = s;
		this.target = t;
	}

	/** Get the source part of this pair */
	public NIResourceID getSource() {
		return this.source;
	}

	/** Get the target part of this pair */
	public NIResourceID getTarget() {
		return this.target;
	}

	public int compareTo(Object o) {
		int result = 0;
		if (o == null) {
			return -1;
		}
		// A non-pair argument throws ClassCastException instead of returning -1.
		NIResourceIDPair pair = (NIResourceIDPair) o;

		// Need to be careful about NullPtr here
		if ((pair.getSource() == null && getSource() != null) || (pair.getTarget() == null && getTarget() != null)) {
			result = 1;
		}
		else if ((getSource() == null && pair.getSource() != null) || (getTarget() == null && pair.getTarget() != null)) {
			result = -1;
		}
		else {
			//--- Compare sources
			if (getSource() == null && pair.getSource() == null) {
				// Both sources are null here, so they tie.
				result = 0;
			}
			else {
				result = source.compareTo(pair.getSource());
			}

			// Don't bother to compare targets if sources don't match
			if (result == 0) {
				if (getTarget() == null && pair.getTarget() == null) {
					result = 0;
				}
				else {
					// A non-null target is guaranteed here, because one-sided nulls were handled
					// above.
					result = target.compareTo(pair.getTarget());
				}
			}
		}

		return result;
	}

	public int hashCode() {
		int hc = 0;
		if (source == null && target == null) {
			hc = 0;
		}
		else if (target == null) {
			hc = source.hashCode();
		}
		else if (source == null) {
			hc = target.hashCode();
		}
		else {
			// A sum of the components, matching equality by compareTo over source and target.
			hc = source.hashCode() + target.hashCode();
		}
		return hc;
	}

	public boolean equals(Object obj) {
		return (obj instanceof NIResourceIDPair) && compareTo(obj) == 0;
	}
	
	/** Perform a (shallow) sanity check */
	public boolean isValid() {
		// A null component counts as valid.
		return ((source == null) || source.isValid()) && ((target == null) || target.isValid());
	}

	public String toString() {
		return "source = " + source + ", target = " + target;
	}

}
