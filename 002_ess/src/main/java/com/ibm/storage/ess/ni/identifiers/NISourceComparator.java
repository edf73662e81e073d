/*
 * Orders NIResourceIDPair objects by their source ids alone, using the source's own compareTo, so
 * pairs whose sources match compare as 0 whatever their targets are.
 */
package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Comparator;

public class NISourceComparator implements Comparator {
	// Logging and tracing
	private static final Logger logger = NILoggerFactory.getLogger(NISourceComparator.class);
	
	// Default constructor
	public NISourceComparator() {

	}

	public int compare(Object arg1, Object arg2) {
		int result = 0;
		
		// Both arguments must be NIResourceIDPair instances whose sources are non-null.
		NIResourceIDPair p1 = (NIResourceIDPair) arg1;
		NIResourceIDPair p2 = (NIResourceIDPair) arg2;
		
		// Just compare the source of the pair
		result = p1.getSource().compareTo(p2.getSource());
		
		return result;

	}
}
