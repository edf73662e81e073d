/*
 * A node entry that also lists its storage plex nodes.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import java.util.List;

public interface NISecurityTableStorageFacilityEntry extends NISecurityTableNodeEntry
{
    public List getStoragePlexNodes();
}
