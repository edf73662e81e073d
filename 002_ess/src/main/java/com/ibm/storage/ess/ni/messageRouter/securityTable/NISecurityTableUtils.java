/*
 * Static helpers that classify security table entries and map an action value to a result code.
 * The entry checks go by implementation class, while isSMCName goes by the name prefix alone.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityHiddenEntryImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStoragePlexEntryImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStoragePlexHiddenEntryImpl;

public class NISecurityTableUtils 
{
    /**
     * True only for the plain or hidden storage plex implementation; any other class, including
     * another implementation of the plex interface, gives false.
     */
    static boolean isSMCEntry(NISecurityTableNodeEntry node)
    {
        return ((node instanceof NISecurityTableStoragePlexEntryImpl) || (node instanceof NISecurityTableStoragePlexHiddenEntryImpl));
    }
    
    /**
     * Matches names starting with 'HMC1' or 'HMC2', with letter case significant; a null name
     * throws.
     */
    public static boolean isSMCName(String nodeName)
    {
        if(nodeName.startsWith("HMC1") == true)
        {
            return true;
        }

        if(nodeName.startsWith("HMC2") == true)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * True for the hidden facility or hidden plex implementation only.
     */
    static boolean isHiddenEntry(NISecurityTableNodeEntry entry)
    {
        return ((entry instanceof NISecurityTableStorageFacilityHiddenEntryImpl) || (entry instanceof NISecurityTableStoragePlexHiddenEntryImpl));
    }

    /**
     * The values 1 to 8 each map to a fixed negative code, with 6 and 7 sharing one code and 5 and
     * 8 sharing another. Any other value, including 0, returns 2.
     */
    public static int getErrorCodeBasedOnActionInProgress(
            long actionInProgress)
    {
        if(actionInProgress == 3L)
        {
            return -1099632638;
        }
        else if(actionInProgress == 6L)
        {
            return -1099632636;
        }
        else if(actionInProgress == 7L)
        {
            return -1099632636;
        }
        else if(actionInProgress == 5L)
        {
            return -1099632635;
        }
        else if(actionInProgress == 4L)
        {
            return -1099632637;
        }
        else if(actionInProgress == 2L)
        {
            return -1099632639;
        }
        else if(actionInProgress == 1L)
        {
            return -1099632640;
        }
        else if(actionInProgress == 8L)
        {
            return -1099632635;
        }

        // No one is working on this Node
        // or we don't care

        return 2;
    }

}
