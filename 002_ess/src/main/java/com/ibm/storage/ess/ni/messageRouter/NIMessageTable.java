package com.ibm.storage.ess.ni.messageRouter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Singleton Message Table.
 * Messages are added and removed by their message ID.
 */
public class NIMessageTable
{

  /** The one and only message table object. */
  private static NIMessageTable messageTable = null;

  /** The Map object. */
  private Map table = null;

  /**
  *  Class constructor.
  *  This class is synchronized.
  */
  private NIMessageTable( )
  {
    // Each map call is synchronized on its own, but iterating the values still needs external
    // locking on the map.
    this.table = Collections.synchronizedMap( new HashMap() );
  }


  /**
  * Returns the message table.
  * @return the messageTable
  */
  protected static synchronized NIMessageTable getMessageTable()
  {
    // Like the other table singletons this accessor is synchronized, so only one table is
    // ever built.
    if ( messageTable == null )
       messageTable = new NIMessageTable();
    return messageTable;
  }

  /**
  * adds a new message to the message table.
  * @param messageState - the NIMessageState object to add.
  */
  public void add( NIMessageState messageState )
  {
    // A second state with the same ID replaces the first one without notice.
    table.put( messageState.getKey(), messageState );
  }


  /**
  * returns the NIMessageState object associated with the messageID.
  * @param messageID - the key of the message.
  * @return the NIMessageState object associated with the messageID.
  */
  public NIMessageState get( Integer messageID )
  {
    return (NIMessageState) table.get( messageID );
  }

  /**
  * removes the message associated with the messageID.
  * @param messageID - the key of the message.
  * @return the NIMessageState object associated with the messageID.
  */
  public NIMessageState remove( Integer messageID )
  {
    return (NIMessageState) table.remove( messageID );
  }


  /**
  * returns the number of NIMessageState objects in the table.
  * @return the number of NIMessageState objects in the table.
  */
  public int size()
  {
    return table.size();
  }

  /**
  * returns an Iterator object of all NIMessageState objects in the table.
  * @return an Iterator object of all NIMessageState objects in the table.
  */
  public Iterator iterator()
  {
    // The iterator is a live view of the synchronized map; it is not safe to use while another
    // thread adds or removes.
    return table.values().iterator();
  }

}
