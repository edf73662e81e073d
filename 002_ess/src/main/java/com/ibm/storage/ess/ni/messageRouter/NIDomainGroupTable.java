package com.ibm.storage.ess.ni.messageRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The NIDomainGroupTable class holds a list of Domain Group ID's associated with
 * domain name strings.
 *
 */
public class NIDomainGroupTable
{
    /**
     * Lazily created singleton; getDomainGroupTable is synchronized so only one instance is ever
     * made.
     */
    private static NIDomainGroupTable domainGroupTable = null;
    private Map table                                  = null;

    /**
     * Constructs a NIDomainGroupTable object for containing the group's list of domains.
     */
    private NIDomainGroupTable()
    {
        // Single map calls are synchronized, and add and remove hold the map's lock across their
        // get-then-put sequences.
        table = Collections.synchronizedMap (new HashMap ());
    }


    /**
     * Uses a singleton pattern to instantiate only one object
     * @return the singular NIDomainGroupTable object that already exists or
     *         will be created if one does not exist
     */
    public static synchronized NIDomainGroupTable getDomainGroupTable()
    {
        if (domainGroupTable == null)
        {
            domainGroupTable = new NIDomainGroupTable();
        }
        return domainGroupTable;
    }

    /**
     * Adds a domain group ID to the hash table with a key equal to the groupId.
     * The Domain Group holds one domain that is associated with it.
     * If a domain group exists in the DGT with the same group id key, add domain to group
     * If no DG exists with that id, add new domain group with key id
     * @param        groupId           string holding the internal associated
     *                                 domain group id
     * @param        domain            domain to be added to new domain group
     *                                 in domain group table
     */
    public void add (String groupId, String domain)
    {
      // Changes to an existing group happen in place on the shared object; the put below then only
      // re-stores the same reference.
      synchronized (table)
      {
      NIDomainGroup  dg = get(groupId);
        if (dg == null)
            dg = new NIDomainGroup();
      else
        if (dg.contains (domain))
          return;
        dg.add(domain);
        table.put (groupId, dg);
      }
    }

    /**
     * Adds a domain group ID to the hash table with a key equal to the groupId.
     * The Domain Group object can hold many domains.  If a domain group exists
     * with the same group id, then we overwrite the old domain group with the
     * current domain group.
     * @param        groupId           string holding the internal associated
     *                                 domain group id
     * @param        dg                NIDomainGroup object to be add to domain group
     *                                 table
     */
    public void add(String groupId, NIDomainGroup dg)
    {
        // Replaces any existing group for groupId without merging its domains.
        table.put(groupId, dg);
    }

    /**
     * Queries the Domain Group Table for the correct domain group associated
     * with the group id and returns that NIDomainGroup object if found, null otherwise.
     * @param        groupId           string holding the internal associated
     *                                 domain group
     * @return                         specified domain group if it is found, null otherwise
     */
    public NIDomainGroup get(String groupId)
    {
        return (NIDomainGroup)table.get(groupId);
    }

    /**
     * Removes the DG entry if exists and removes groupId key when empty
     * @param        groupId           string holding the internal associated
     *                                 domain group
     * @param        domain            domain to be removed from the domainGroup if
     *                                 group exists in DGT
     * @return                         NIDomainGroup object is removed if it is found, null otherwise
     */
    public NIDomainGroup remove(String groupId, String domain)
    {
      // A null return means either that no group existed or that the group became empty and was
      // dropped, so callers cannot tell the two apart.
      synchronized (table)
      {
      NIDomainGroup  dg = get(groupId);
      if (dg == null)
        return null;
        if (dg.contains (domain))
        {
            dg.remove(domain);
            // remove dg entry from table if no more entries in dg
            if (dg.size() == 0)
              {
                // Drops the key once the group is empty, so the table never holds an empty group
                // reached through this method.
                remove(groupId);
                return null;
              }
        }
        // When the domain was absent, the unchanged group is returned.
        return dg;
      }
    }

    /**
     * Removes specified domain group from the domain group table
     * @param        groupId           string holding the internal associated
     *                                 domain group
     * @return                         NIDomainGroup object is removed if it is found, null otherwise
     */
    public NIDomainGroup remove(String groupId)
    {
        return (NIDomainGroup)table.remove(groupId);
    }

    /**
     * Removes all domain groups from the domain group table.
     */
    public void clear()
    {
        table.clear();
    }

    /**
     * Returns the size or the number of domain group entries that exist in Domain Group Table.
     * @return                        int value of elements that exist in group
     */
    public int size()
    {
        return table.size();
    }

    /**
     * Returns an iterator of the table for use on all existent NIDomainGroup objects within
     * the Domain Group Table.  Used to search through the entire Table for domain names associated
     * with the domain group ID.
     * @return                        an iterator of the domain group table used to find a
     *                                group of domain strings
     */
    public Iterator iterator()
    {
      // The groups are copied under the map's lock so callers can iterate while other threads
      // add or remove groups.
      synchronized (table)
      {
        return new ArrayList (table.values()).iterator();
      }
    }

}
