package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * This is the MR's routing table - A Singleton.
 * The routing table is keyed on ess server name.
 */
public class NIRoutingTable implements Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger( NIRoutingTable.class );

  private static final long serialVersionUID = 1L;

  /** A String delimeter. */
  public static final String STR_DELIM = "@@@@";

  /** The internal routing table map object. */
  private Map table = null;

  /** An internal routing table map object. This one is used for broadcast data. */
  private Map tableTemp = null;

  /** The one and only routing table object. */
  private static NIRoutingTable routingTable = null;

  /** The table lock object. */
  private Object tableLock = new Object();

  private HashSet listeners = new HashSet();

  /**
  *  Class constructor.
  *  This class is synchronized.
  */
  private NIRoutingTable( )
  {
    // table holds the visible entries keyed by server name; tableTemp holds the hidden entries
    // learned from broadcasts.
    this.table = Collections.synchronizedMap( new HashMap() );
    this.tableTemp = Collections.synchronizedMap( new HashMap() );
  }


  /**
  * Returns the routing table in use.
  * @return the routing table in use.
  */
  public static synchronized NIRoutingTable getRoutingTable()
  {
    if ( routingTable == null )
       routingTable = new NIRoutingTable();
    return routingTable;
  }

  /**
   * Merges the two NIRoutingTableEntry objects.  The incoming table entry
   * is updated, and then added to the routing table.
   *
   * @param incoming The incoming routing table entry.
   * @param primary A flag indicating whether we are using the primary IP or not.
   * @param current The current routing table entry.
   */
  public NIRoutingTableEntry merge( NIRoutingTableEntry incoming,
                                    NIRoutingTableEntry current,
                                    boolean primary )
  {
    NIRoutingTableEntry merged;

    //  Merge merge them into one.
    merged = current.merge( incoming, primary );

    //  Straing forward add call.
    this.add( merged );

    //  return the merged node.
    return merged;
  }

  /**
  * adds a new routing table entry to the routing table.
  * @param routingTableEntry - the routing table entry to add.
  */
  public void add( NIRoutingTableEntry routingTableEntry )
  {
    // add and remove hold tableLock so iterator can take a consistent snapshot of table.
    synchronized (tableLock)
    {
      if ( routingTableEntry != null)
      {
        // An entry put in the visible table is always marked not dirty and not hidden, whatever it
        // held before.
        routingTableEntry.setDirty(false);
        routingTableEntry.setHidden(false);

        table.put( routingTableEntry.getKey(), routingTableEntry );

        // Listeners are called while tableLock is held, so a listener that waits on another thread
        // needing this lock can deadlock.
        fireAddRoutingTableEntryEvent(routingTableEntry);
      }
    }
  }

  /**
  * adds a new routing table entry to the hidden (broadcast) table.
  * @param routingTableEntry - the routing table entry to add.
  */
  public void addHidden( NIRoutingTableEntry routingTableEntry )
  {
    if ( routingTableEntry != null )
    {
      // On this platform the name gets the delimiter and timestamp appended, so several broadcasts
      // from one server are kept as separate hidden entries, e.g. "ess1" becomes
      // "ess1@@@@1100000000000".
      if (NIAgentProperties.is1750CEC())
      {
        //  Rename key so that multiple will be supported.
        routingTableEntry.setEssServerName(
                routingTableEntry.getEssServerName()  +  STR_DELIM
                        +  routingTableEntry.getTimeStamp() );
      }

      routingTableEntry.setDirty( false );
      routingTableEntry.setHidden( true );

      // The key is read after the rename, so callers must use the suffixed name to find or remove
      // this entry.
      tableTemp.put( routingTableEntry.getEssServerName(), routingTableEntry );

      fireAddRoutingTableEntryEvent( routingTableEntry );
    }
  }

  /**
  * adds a new routing table entry to the hidden (broadcast) table.
  * @param routingTableEntry - the routing table entry to add.
  */
  public void addHiddenSMC( NIRoutingTableEntry routingTableEntry )
  {
    // Unlike addHidden, the name is always suffixed here.
    if ( routingTableEntry != null )
    {
      //  Rename key so that multiple will be supported.
      routingTableEntry.setEssServerName(
              routingTableEntry.getEssServerName()  +  STR_DELIM
                      +  routingTableEntry.getTimeStamp() );

      routingTableEntry.setDirty( false );
      routingTableEntry.setHidden( true );

      tableTemp.put( routingTableEntry.getEssServerName(), routingTableEntry );

      fireAddRoutingTableEntryEvent( routingTableEntry );
    }
  }

  /**
  * removes a routing table entry from the hidden (broadcast) table and
  * strips the delimited suffix from its name.
  * @param key - the searchable routing table key.
  * @return the removed routing table entry, or null.
  */
  public NIRoutingTableEntry removeHidden( String key )
  {
    NIRoutingTableEntry removed = ( NIRoutingTableEntry )tableTemp.remove( key );

    if (removed != null)
    {
      String ess  =  removed.getEssServerName();
      int     i  =  ess.indexOf( STR_DELIM );

      // i > 0 strips the suffix only when some name precedes the delimiter; a name that starts
      // with it is left as is.
      if ( i > 0 )
      {
        removed.setEssServerName( ess.substring(0, i) );
      }

      fireRemoveRoutingTableEntryEvent( removed );
    }

    return removed;
  }

  /**
  * removes the routing table entry associated with the key.
  * @param key - the searchable routing table key.
  * @return the routing table entry associated with this key.
  */
  public NIRoutingTableEntry remove( String key )
  {
    NIRoutingTableEntry removed = null;

    synchronized (tableLock)
    {
      removed = (NIRoutingTableEntry) table.remove( key );

      if (removed != null)
      {
        //  Setting this to true will not allow this table entry to
        //  be updated.
        removed.setDirty(true);

        fireRemoveRoutingTableEntryEvent( removed );
      }
    }
    return removed;
  }

  /**
  * clears the routing table and stops the connection attempts of
  * the removed entries.
  */
  public void clear()
  {
    // On any other platform clear does nothing.
    if ( NIAgentProperties.is1750() )
    {
      // The snapshot is taken before clearing so the removed entries can still be stopped
      // afterwards; no remove events are fired for them.
      Iterator broadcastedEntries = this.iterator();

      synchronized (tableLock)
      {
        table.clear();
      }

      NIMessageRouterEstablishConnectionMonitor ecm =
                  NIMessageRouterEstablishConnectionMonitor.getConnectionTable();

      while( broadcastedEntries.hasNext() )
      {
        NIRoutingTableEntry rte = (NIRoutingTableEntry) broadcastedEntries.next();

        if (rte != null)
        {
          rte.setDirty(true);

          ecm.stop( rte.getEssServerName() );
        }
      }
    }
  }

  /**
  * returns the routing table entry associated with the essServerName.
  * @param key - the searchable routing table key.
  * @return the routing table entry associated with this key.
  */
  public NIRoutingTableEntry get( String key )
  {
    return (NIRoutingTableEntry) table.get( key );
  }

  /**
  * returns the routing table entry for broadcasted ESS servers.
  * @param key - the searchable routing table key.
  * @return the routing table entry associated with this key.
  */
  public NIRoutingTableEntry getHidden( String key )
  {
    return (NIRoutingTableEntry) tableTemp.get( key );
  }

  /**
  * returns the routing table entry associated with the ip address.
  * @param ip The ip address.  This is the primary ip address associated
  *           with the ess server.
  * @return The routing table entry associated with the ip address.
  */
  public NIRoutingTableEntry getByIP( String ip )
  {
    NIRoutingTableEntry entry = null;
    Iterator partition = iterator();

    while( partition.hasNext())
    {
      entry = (NIRoutingTableEntry) partition.next();

      // Only the primary address is compared; compareTo == 0 means an exact string match.
      if ( entry.getPrimaryIP().getHostAddress().compareTo( ip ) == 0 )
      {
        return entry;
      }
    }
    return null;
  }

  /**
  * returns the routing table entry associated with the ip address.
  * @param ip The ip address.  This is the primary ip address associated
  *           with the ess server.
  * @param port The port on the ess server.
  * @return The routing table entry associated with the ip address and the port.
  */
  public NIRoutingTableEntry getByIP( String ip, int port )
  {
    NIRoutingTableEntry entry = null;
    Iterator partition = iterator();

    while( partition.hasNext())
    {
      entry = (NIRoutingTableEntry) partition.next();

      if ( entry.getPrimaryIP().getHostAddress().compareTo( ip ) == 0 )
      {
        // A port under 10000 matches any entry with this IP; otherwise the ports must agree in all
        // but the last two digits, e.g. 10523 matches 10500 to 10599.
        if ( port < 10000  ||
             entry.getEssServerPort() / 100 == port / 100 )
        {
          return entry;
        }
      }
    }
    return null;
  }


  /**
  * returns the number of NIRoutingTableEntry objects in the table.
  * @return the number of NIRoutingTableEntry objects in the table.
  */
  public int size()
  {
    return table.size();
  }

  /**
  * returns an Iterator object of all NIRoutingTableEntry objects in the table.

  * @return an Iterator object of all NIRoutingTableEntry objects in the table.
  */
  public Iterator iterator()
  {
    // The values are copied under tableLock so callers can iterate while other threads change the
    // table.
    Map copy = new HashMap();
    NIRoutingTableEntry rte = null;

    synchronized (tableLock)
    {
      Iterator iter = table.values().iterator();

      while( iter.hasNext() )
      {
        rte = (NIRoutingTableEntry) iter.next();
        copy.put( rte.getKey(), rte );
      }
    }
    return copy.values().iterator();
  }


  /**
  * returns true if the table contains the key, false otherwise.
  * @param key the key representing the routing table entry.
  * @return true if the table contains the key, false otherwise.
  */
  public boolean contains( String key )
  {
    return table.containsKey( key );
  }

  /**
  * returns the internal Map object.
  * @return the internal Map object.
  */
  protected Map getTableMap()
  {
    return table;
  }

  /**
  * This method does a complete reload of the ESS Server and Routing
  * Information from the Routing Table file.
  */
  public void reinitializeTables()
  {
    logger.debug_general("RT: Entering reinitializeTables");

        //  Empty the Routing Table.
        Iterator tableIter = this.iterator();

        // The iterator was taken before clear, so the entries being dropped can still be stopped
        // below.
        this.clear();

        //  Empty the domain group table.
        NIDomainGroupTable.getDomainGroupTable().clear();

        // Each connection is stopped in both monitors by server name after the table was emptied.
        while ( tableIter.hasNext() )
        {
          //  Stop all the current connections.
          NIRoutingTableEntry entry = (NIRoutingTableEntry) tableIter.next();

          NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(
                        entry.getEssServerName() );

          NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(
              entry.getEssServerName() );
        }

        //  Reload all of the ess server and routing information.
        NIRoutingTableFile routingTableFile =
            new NIRoutingTableFile( NIMessageRouterMetaData.getFileNamePath() );

        // Reloads the entries from the routing table file before the security table is
        // resynchronized from them.
        routingTableFile.reinitializeRoutingInformation();


        //  Resynchronize the Security Table.
        NISecurityTable.getSecurityTable().resyncSecurityTable();
  }


  /**
   * adds an object that implements the NIRoutingTableListener interface to the
   * collection of listeners that needs notification regarding a Routing Table Entry changes
   *
   * @param listener  an object implementing the NIRoutingTableListener  interface
   */
   public synchronized void addRoutingTableListener(NIRoutingTableListener listener)
   {
     // The contains checks are redundant with HashSet semantics; add and remove already ignore
     // duplicates and missing listeners.
     if (!listeners.contains(listener))
       listeners.add(listener);
   }

   /**
    * removes an object that implements the NIRoutingTableListener interface to the
    * collection of listeners that needs notification regarding a change in RoutingTableEntry
    *
    * @param listener  an object implementing the NIRoutingTableListener  interface
    */
    public synchronized void removeRoutingTableListener(NIRoutingTableListener listener)
    {
      if (listeners.contains( listener ))
        listeners.remove( listener );
    }

    /**
     * Returns a copy of the listener set taken under this object's lock.
     */
    private synchronized HashSet copyListeners()
    {
      return new HashSet(listeners);
    }

    /**
     * Notifies all listeners that a routing table entry was added.
     */
    private void fireAddRoutingTableEntryEvent(NIRoutingTableEntry routingTableEntry)
    {
      // The listener set is copied under this object's lock, the same lock add and remove listener
      // use, so listeners may change during a notification.
      Iterator iter = copyListeners().iterator();

    Object obj = null;

    while(iter.hasNext())
    {
      obj = iter.next();
      if (obj instanceof NIRoutingTableListener)
      {
        ((NIRoutingTableListener)obj).addRoutingTableEntry(routingTableEntry);
      }
    }
    }

    /**
     * Notifies all listeners that a routing table entry was removed.
     */
    private void fireRemoveRoutingTableEntryEvent(NIRoutingTableEntry routingTableEntry)
    {
      Iterator iter = copyListeners().iterator();
    Object obj = null;

    while(iter.hasNext())
    {
      obj = iter.next();
      if (obj instanceof NIRoutingTableListener)
      {
        ((NIRoutingTableListener)obj).removeRoutingTableEntry(routingTableEntry);
      }
    }
    }


}
