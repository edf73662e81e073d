package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage plex entry that has no storage facility pairs, as opposed to a
 * NISecurityTableStoragePlexEntry.
 */
public class NISecurityTableStoragePlexHiddenEntryImpl
    extends NISecurityTableStoragePlexEntryImpl
{

    private static final long serialVersionUID = 1L;

    public NISecurityTableStoragePlexHiddenEntryImpl(NISecurityTableNodeData data)
    {
        super(data);
    }

    /**
     * @return list of pairs - in this impl it is empty
     */
    public List getStorageFacilityNodePairs()
    {
        // Always a new empty list, so toString shows no pairs and callers may change it without
        // side effects.
        return new ArrayList(); // an empty list
    }

    /**
     * The index is ignored.
     *
     * @param i index
     * @return an array of two null storage facility entries
     */
    public NISecurityTableStorageFacilityEntry[] getStorageFacilityNodePair(int i)
    {
        // Always two null slots, never the zero-length array the base class returns for a missing
        // index, so callers must null-check each element.
        NISecurityTableStorageFacilityEntryImpl[] fooArray = new NISecurityTableStorageFacilityEntryImpl[2];
        return fooArray;
    }

}
