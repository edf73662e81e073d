/*
 * Holds at most two storage facility entries, one per cluster, in slots indexed by each entry's
 * cluster number, and counts the filled slots.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;

public class NISecurityTableStorageFacilityPair
{
    private NISecurityTableStorageFacilityEntry[] pairArray;

    /**
     * Number of non-null slots, from 0 to 2, kept in step by add and remove.
     */
    private int                                   count;

    public NISecurityTableStorageFacilityPair()
    {
        pairArray = new NISecurityTableStorageFacilityEntry[2];

        count = 0;
    }

    public boolean add(NISecurityTableStorageFacilityEntryImpl sfEntry)
    {
        // Only 0 or 1 fits: -1 from a badly named node and any larger digit are refused, as is a
        // second entry for a filled slot, such as two nodes whose names both end in 0.
        int i = sfEntry.getClusterNumber();
        if (i < 0 || i >= 2)
            return false;
        if (pairArray[i] != null)
            return false;
        pairArray[i] = sfEntry;
        count++;
        return true;
    }

    public NISecurityTableStorageFacilityEntryImpl remove(NISecurityTableStorageFacilityEntryImpl sfEntry)
    {
        // The slot is found by cluster number alone, so any entry with the same cluster clears
        // whatever is stored there, and the argument is returned rather than the stored entry.
        int i = sfEntry.getClusterNumber();
        if (i < 0 || i >= 2)
            return null;
        if (pairArray[i] == null)
            return null;
        pairArray[i] = null;
        count--;
        return sfEntry;
    }

    public int size()
    {
        return count;
    }

    public NISecurityTableStorageFacilityEntry[] getStorageFacilityEntryPairArray()
    {
        // Returns the internal array itself, with null for an empty slot; writes to it bypass
        // count.
        return pairArray;
    }

    public String toString()
    {
        if (pairArray == null)
            return null;
        else
        {
            String node0 = (pairArray[0] == null ? null : pairArray[0].getNodeSummary());
            String node1 = (pairArray[1] == null ? null : pairArray[1].getNodeSummary());
            return "{CL0=" + node0 + ", CL1=" + node1 + "}";
        }
    }
}
