/*
 * Specializes a security-table node entry for a storage plex node. Its view of storage facilities
 * is the table's full list of NISecurityTableStorageFacilityPair objects. The pairs are read from
 * the table on every call rather than stored here, and toString lists them as pair0, pair1 and so
 * on.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStoragePlexEntry;

import java.util.Iterator;
import java.util.List;

public class NISecurityTableStoragePlexEntryImpl
    extends NISecurityTableNodeEntryImpl
    implements NISecurityTableStoragePlexEntry
{
    private static final long serialVersionUID = 1L;

    public NISecurityTableStoragePlexEntryImpl(NISecurityTableNodeData data)
    {
        super(data);
    }

    /************************************************************************
     * Returns a list of StorageFacilityNodePairs.
     * 
     */

    public List getStorageFacilityNodePairs()
    {
        NISecurityTable table = NISecurityTable.getSecurityTable();
        return table.getAllStorageFacilityPairs();
    }

    /************************************************************************
     * Returns the pair found in the specified index.
     * 
     */

    public NISecurityTableStorageFacilityEntry[] getStorageFacilityNodePair(int i)
    {
        // Example: with two pairs, i=1 returns the second pair's two-slot array and i=2 returns an
        // empty array, while a negative i makes list.get throw IndexOutOfBoundsException.
        List list = getStorageFacilityNodePairs();
        if (i >= list.size())
            return new NISecurityTableStorageFacilityEntryImpl[0];
        else
        {
            NISecurityTableStorageFacilityPair pair = (NISecurityTableStorageFacilityPair) list.get(i);
            // The array belongs to the pair, so an empty cluster appears as null.
            return pair.getStorageFacilityEntryPairArray();
        }
    }

    /************************************************************************
     * Returns the string representation of the entry.
     * 
     * @return String representation of the entry.
     */

    public String toString()
    {
        String text = super.toString() + ", StorageUnitPairs={";

        boolean needComma = false;
        int i = 0;
        Iterator iter = getStorageFacilityNodePairs().iterator();
        while (iter.hasNext())
        {
            if (needComma)
                text += ", ";
            // Each pair prints through its own toString, as {CL0=..., CL1=...}.
            text += "pair" + i + "=" + (NISecurityTableStorageFacilityPair) iter.next();
            needComma = true;
            i++;
        }

        return text + "}";
    }
}
