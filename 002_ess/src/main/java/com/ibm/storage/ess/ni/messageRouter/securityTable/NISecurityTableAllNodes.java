/*
 * Collects the node data of a security table into three lists: one for storage plex entries, one
 * for storage facility entries, and one holding both, with plex entries first. The constructor
 * fills the lists once, and the getters return them as they are, so a caller's changes show up in
 * every later call.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NISecurityTableAllNodes implements Serializable
{
    private static final long serialVersionUID = 1L;
    private List smcList;
    private List sfList;
    private List allEntries = new ArrayList();

    public NISecurityTableAllNodes(NISecurityTable bst)
    {
        smcList = new ArrayList();
        for (Iterator i = bst.getAllStoragePlexEntries().iterator(); i.hasNext();)
        {
            NISecurityTableNodeEntry aNode = (NISecurityTableNodeEntry)i.next();
            
            // Null entries are skipped, so the list sizes can be smaller than the table's entry
            // counts.
            if(aNode == null)
            {
                continue;
            }
            
            NISecurityTableNodeData data = aNode.getNodeData();
            smcList.add(data);
            allEntries.add(data);
        }

        sfList = new ArrayList();
        for (Iterator i = bst.getAllStorageFacilityEntries().iterator(); i.hasNext();)
        {
            NISecurityTableNodeEntry aNode = (NISecurityTableNodeEntry)i.next();
            
            if(aNode == null)
            {
                continue;
            }
            
            NISecurityTableNodeData data = aNode.getNodeData();
            sfList.add(data);
            allEntries.add(data);
        }
    }

    public List getSMCs()
    {
        return smcList;
    }

    public List getSfList()
    {
        return sfList;
    }
    
    /**
     * Plex data comes before facility data because the constructor walks the plex list first.
     */
    public List getAllEntries()
    {
        return allEntries;
    }

    
}
