package com.ibm.storage.ess.ni.util;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * A map where the keys are Class instances and the value object are functions of the class.
 *
 */
public class NIClassToObjectTreeMap extends TreeMap {

    /**
     * Keys are sorted by class name, so two distinct classes with the same name, such as from
     * different loaders, share one entry.
     */
    private static Comparator classComparator = new NIClassComparator();

    public NIClassToObjectTreeMap() {
        super(classComparator);
    }
}
