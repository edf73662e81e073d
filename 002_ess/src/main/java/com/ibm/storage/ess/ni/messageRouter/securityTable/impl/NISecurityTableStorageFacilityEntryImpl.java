/*
 * Specializes a security-table node entry for a storage facility node. It derives a cluster number
 * from the last character of the node name, keeps a reference to the
 * NISecurityTableStorageFacilityPair it belongs to, and reports the table's storage plex entries.
 * The pair uses getClusterNumber to choose this entry's slot.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;

import java.util.Iterator;
import java.util.List;

public class NISecurityTableStorageFacilityEntryImpl
    extends NISecurityTableNodeEntryImpl
    implements NISecurityTableStorageFacilityEntry
{
    private static final long                                                 serialVersionUID = 1L;

    private String                                                            storagePlexNickname;

    /**
     * Set by whoever builds the pair; setting it here does not add this entry to the pair.
     */
    private NISecurityTableStorageFacilityPair                                storageFacilityPair;

    protected static final Logger                                         logger           =
        NILoggerFactory.getLogger(NISecurityTableStorageFacilityEntryImpl.class);

    public NISecurityTableStorageFacilityEntryImpl(NISecurityTableNodeData data)
    {
        super(data);
    }

    // The cluster number is the last character of the node name.
    protected int getClusterNumber()
    {
        // Example: a name ending in "1" gives 1, while a name ending in "x" logs a warning and
        // returns -1, which the pair refuses. An empty name makes substring(-1) throw
        // StringIndexOutOfBoundsException, and a null name throws NullPointerException.
        int len = (nodeName.length() - 1);
        String digit = nodeName.substring(len);
        int cluster = -1;
        try
        {
            cluster = Integer.parseInt(digit);
        }
        catch (NumberFormatException nfe)
        {
            logger.throwable(nfe);
            logger.warning("NodeName=" + nodeName + " is invalid format.");
        }
        return cluster;
    }

    public NISecurityTableStorageFacilityPair getStorageFacilityPair()
    {
        return storageFacilityPair;
    }

    public boolean setStorageFacilityPair(NISecurityTableStorageFacilityPair pair)
    {
        storageFacilityPair = pair;
        return true;
    }

    public List getStoragePlexNodes()
    {
        // Read from the table on every call, so the list reflects the whole table rather than
        // anything stored in this entry.
        NISecurityTable table = NISecurityTable.getSecurityTable();
        return table.getAllStoragePlexEntries();
    }

    /**
     * Returns string representation of object
     * 
     * @return String representation of object.
     */

    public String toString()
    {
        String text = super.toString() + ", StoragePlex=" + "{";

        int i = 0;
        // Each plex is labelled by its position, as plex0=[...], plex1=[...]; an empty list gives
        // StoragePlex={}.
        Iterator iter = getStoragePlexNodes().iterator();
        while (iter.hasNext())
        {
            if (i > 0)
                text += ", ";
            text += "plex" + i + "=" +
            getSummary((NISecurityTableNodeEntry) iter.next());
            i++;
        }
        return text + "}";
    }
}
