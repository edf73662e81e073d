package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Comparator;

/**
 * This is a comparator class that can be used with collections of
 * NIResourceIDPairs to compare the target ID's and sort according to the target.
 * Note that this comparator will compare the target ID's of the NIResourceIDPairs.
 *
 */
public class NITargetComparator implements Comparator {

    private static final Logger logger = NILoggerFactory
            .getLogger(NITargetComparator.class);

    /**
     * {@inheritDoc}
     */
    public int compare(final Object o1, final Object o2) {

        return ((NIResourceIDPair) o1).getTarget().compareTo(
                ((NIResourceIDPair) o2).getTarget());
    }
}
