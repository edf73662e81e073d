/*
 * Orders Class objects by fully qualified name using String.compareTo, which sets the key order of
 * NIClassToObjectTreeMap; any argument that is not a Class fails the cast.
 */
package com.ibm.storage.ess.ni.util;

import java.util.Comparator;

public class NIClassComparator implements Comparator {

    public int compare(Object a, Object b) {
        int result = 0;
        Class aClass = (Class) a;
        Class bClass = (Class) b;
        String aName = aClass.getName();
        String bName = bClass.getName();
        result = aName.compareTo(bName);
        return result;
    }
}
