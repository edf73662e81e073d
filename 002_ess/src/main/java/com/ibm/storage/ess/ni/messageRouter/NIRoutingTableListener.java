/*
 * Declares two methods, each taking a routing table entry, for adding and removing entries.
 */
package com.ibm.storage.ess.ni.messageRouter;

public interface NIRoutingTableListener {
  public void addRoutingTableEntry(NIRoutingTableEntry entry);
  
  public void removeRoutingTableEntry(NIRoutingTableEntry entry);
}
