package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Singleton Process Channel Table.
 * Process channels are kept in the table, keyed by their
 * processChannelID.
 */
public class NIProcessChannelTable
{
  /**
   * The logger is registered under NIMessageRouterThread, so this table's messages appear under
   * that class name.
   */
  protected static final Logger logger = NILoggerFactory.getLogger( NIMessageRouterThread.class );

  /** The one and only process channel table object. */
  private static NIProcessChannelTable processChannelTable = null;

  /** The Map object. */
  private Map processTable = null;

  /**
  *  Class constructor.
  *  This class is synchronized.
  */
  private NIProcessChannelTable( )
  {
    this.processTable = Collections.synchronizedMap( new HashMap() );
  }


  /**
  * Returns the process channel table in use.
  * @return the process channel table in use.
  */
  public static synchronized NIProcessChannelTable getProcessChannelTable()
  {
    if ( processChannelTable == null )
       processChannelTable = new NIProcessChannelTable();
    return processChannelTable;
  }

  /**
  * adds a new process channel to the process channel table.
  *
  * @param processChannelID the unique ID assigned to the process channel.
  * @param channel the unique process channel.
  */
  public void add( int processChannelID, NIMessageRouterChannel channel ) throws NIMessageRouterException
  {
    Integer key = new Integer( processChannelID );

    // The check and the put below are two separate map calls, so two threads adding the same ID at
    // once can both pass the check.
    if ( contains(key) )
    {
      // No separator precedes the ID, so ID 5 gives "...Duplicate channel ID5".
      throw new NIMessageRouterException( "MR Exception:  Duplicate channel ID" + processChannelID );
    }

    processTable.put( key, channel );

    logger.debug_general("Process channel " + processChannelID + " added to the Process Channel table.");
  }


  /**
  * Returns the NIMessageRouterChannel associated with the
  * processChannelID.
  *
  * @param processChannelID - the unique ID assigned to a process channel.
  * @return the NIMessageRouterChannel object associated with the
  *         channel ID.
  */
  public NIMessageRouterChannel get( int processChannelID )
  {
    // A missing channel is logged together with every key in the table before null is returned.
    if (processTable.containsKey( new Integer(processChannelID) ) == false)
    {
      logger.debug_general("Process channel table does not contain channnel " + processChannelID
                  + ". Table contains channels " + this.toString() );
      return null;
    }
    return (NIMessageRouterChannel) processTable.get( new Integer(processChannelID) );
  }

  /**
  * removes the NIMessageRouterChannel object associated with the process channel ID.
  *
  * @param processChannelID the ID of the process channel to remove.
  * @return the NIMessageRouterChannel associated with this processChannelID.
  */
  public NIMessageRouterChannel remove( int processChannelID )
  {
    // This is logged even when no channel had this ID.
    logger.debug_general("Process channel " + processChannelID + " removed from the Process Channel table.");
    return (NIMessageRouterChannel) processTable.remove( new Integer( processChannelID ) );
  }



  /**
  * returns the number of NIMessageRouterChannel objects in the table.
  * @return the number of NIMessageRouterChannel objects in the table.
  */
  public int size()
  {
    return processTable.size();
  }

  /**
  * returns an Iterator object of all NIMessageRouterChannel objects in the table.
  *
  * @return an Iterator object of all NIMessageRouterChannel objects in the table.
  */
  public Iterator iterator()
  {
    // Live view of the synchronized map; iterate only while no other thread changes the table.
    return processTable.values().iterator();
  }


  /**
  * returns a string representation of this object.
  *
  * @return A string representation of this object.
  */
  public String toString()
  {
    return processTable.keySet().toString();
  }


  /**
  * Indicates whether the key is already contained in the table or not.
  * @param key the key to search for in the table.
  * @return true if the key is already assigned to an entry, false otherwise.
  */
  private boolean contains( Integer key )
  {
    return processTable.containsKey( key );
  }


}
