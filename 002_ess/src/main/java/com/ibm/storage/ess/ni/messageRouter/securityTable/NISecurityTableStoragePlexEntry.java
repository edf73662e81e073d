/*
 * A node entry that lists its storage facility node pairs and returns one pair by index.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import java.util.List;

public interface NISecurityTableStoragePlexEntry extends NISecurityTableNodeEntry
{
    public List getStorageFacilityNodePairs();
    public NISecurityTableStorageFacilityEntry[] getStorageFacilityNodePair(int pairIndex);
}
