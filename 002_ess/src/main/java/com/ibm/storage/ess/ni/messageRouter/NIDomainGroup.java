package com.ibm.storage.ess.ni.messageRouter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The NIDomainGroup class holds Domain name string elements associated with a
 * Domain Group ID.
 *
 */
public class NIDomainGroup
{
    /**
     * Vector synchronizes each single call, but a contains-then-add sequence is not atomic.
     */
    private Vector domainGroup = new Vector();

    /**
     * Constructs a NIDomainGroup object for containing the group's list of domains.
     */
    public NIDomainGroup ()
    {
    }

    /**
     * Constructs a NIDomainGroup object for containing the group's list of domains.
     * Adds the supplied domain to the list.
     * @param domain domain that is added to list
     */
    public NIDomainGroup (String domain)
    {
      // This constructor adds without the duplicate check that add() performs.
      domainGroup.add(domain);
    }

    /**
     * Adds domain name to Domain Group
     * @param        domain           domain to be added to domain group
     */
    public void add(String domain)
    {
      // Keeps domains unique; equality is String.equals, so the check is case-sensitive.
      if (!this.contains(domain))
        domainGroup.add(domain);
    }

    /**
     * Removes domain name from Domain Group
     * @param        domain           domain to be removed from domain group
     * @return                        true - domain was removed successfully, false otherwise
     */
    public boolean remove(String domain)
    {
      // Removes only the first occurrence; after add() there is at most one.
      return domainGroup.remove(domain);
    }

    /**
     * Searches for domain name in Group and returns true if found, false otherwise
     * @param        domain           domain to be searched for in domain group
     * @return                        true - domain was found, false otherwise
     */
    public boolean contains(String domain)
    {
      return domainGroup.contains(domain);
    }

    /**
     * Returns the size or the number of domains that exist in Domain Group.
     * @return                        int value of elements that exist in group
     */
    public int size()
    {
      return domainGroup.size();
    }

    /**
     * Returns an enumeration of Domain elements that exist in the Group.
     * @return                        an enumeration of domain elements in the group
     */
    public Enumeration enumeration()
    {
      return domainGroup.elements();
    }
}
