package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;

import java.util.ArrayList;
import java.util.List;

/** 
 * Storage facility entry that exposes no storage plex nodes.
 */
public class NISecurityTableStorageFacilityHiddenEntryImpl
    extends NISecurityTableStorageFacilityEntryImpl
{

    private static final long serialVersionUID = 1L;

    public NISecurityTableStorageFacilityHiddenEntryImpl(NISecurityTableNodeData data)
    {
        super(data);
    }

    /**
     * This entry has no storage plex nodes.
     */
    public List getStoragePlexNodes() {      

        // A new empty list is returned on each call, so toString prints an empty StoragePlex={}
        // and callers may change it without side effects.
        return new ArrayList( ) ; // an empty list
    }

}
