package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareResourceQueryAdapter;
import com.ibm.storage.ess.ni.event.extensions.NIEssAgentStatusChangedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIHardwareChangedEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.hardware.NIHMCImpl;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;

/**
 * This class represents an entry of the routing table.
 */
public class NIRoutingTableEntry implements Serializable
{
  /** The maximum number of IP addresses associated with an entry. */
  public  static final int    MAX_IPS    = 2;

  private static final Logger logger = NILoggerFactory.getLogger( NIRoutingTableEntry.class );

  private static final long serialVersionUID = 1L;

  /**
    * ESS Server online status.
    */
  private static final int ESS_SERVER_ONLINE  = 0;

  /**
    * ESS Server offline status.
    */
  private static final int ESS_SERVER_OFFLINE = 1;

  /**
   * The ESS Server's name.
   */
  private String essServerName;

  /**
   * The ESS Server's primary IP address.
   */
  private InetAddress primaryIP;

  /**
   * The ESS Server's secondary IP address.
   */
  private InetAddress secondaryIP;

  /**
   * The ESS Server's domain group identifier.
   * this is the domain to which the ESS Server is currently registered,
   * or the domain to which the ESS Server is requested for registration.
   */
  private String domainGroupID;

  /**
   * The ESS Server's port number.
   */
  private int essServerPort   = -1;

  /**
   * The ESS Server's secondary port number.
   */
  private int secondaryPort   = -1;

  /**
   * A persistance object which will be used to indicate to the nodes
   * that they are dirty or not.  The nodes will either be updated during
   * the routing table exchanges or not.
   */
  private transient Boolean needsUpdate = Boolean.TRUE;

  /**
  *  This field is used to determine what ip address to
  *  use when trying to send a message over.
  *  This field will toggle between the primary and
  *  secondary ip addresses.
  */
  private transient boolean usePrimaryIP = true;

  /**
  * This date represents the last time this entry was update via
  * the primary connection.
  */
  private transient long timeStamp  = new java.util.Date().getTime();

  /**
  * This date represents the last time this entry was update via
  * the secondary connection.
  */
  private transient long secondaryTimeStamp  = new java.util.Date().getTime();

  /** The ESS Server's online status. */
  private transient int essServerState = ESS_SERVER_ONLINE;

  /** The ESS Server's secondary online status. */
  private transient int essSecondaryServerState = ESS_SERVER_ONLINE;

  /** Indicates whether this object has been updated or removed. */
  private boolean dirty = false;

  /** Indicates whether this object can be seen by the public. */
  private boolean hidden = false;

  /**
  *  Class constructor.  This will take in a broadcast message and convert
  *  it into a routing table entry.
  *  @param broadcastMessage the broadcast message from which to take the connection information.
  */
  public NIRoutingTableEntry( NIBroadcastMessage broadcastMessage )
  {
    this.essServerName            = broadcastMessage.getServerName();
    this.primaryIP             = broadcastMessage.getIPAddress1();
    this.secondaryIP             = broadcastMessage.getIPAddress2();
    this.domainGroupID      = broadcastMessage.getDomainGroupID();
    this.essServerPort            = broadcastMessage.getPortNumber();
    this.secondaryPort            = broadcastMessage.getSecondaryPortNumber();

    // An entry built from a broadcast starts with both paths offline until a connection marks them
    // online.
    this.essServerState    = ESS_SERVER_OFFLINE;
    this.essSecondaryServerState    = ESS_SERVER_OFFLINE;
    updateNeeded();
  }


  /**
  *  Class constructor.  This will take in ess node data and convert
  *  it into a routing table entry.
  *  @param data the NIMessageRouterEssNodeData.
  */
  public NIRoutingTableEntry( NIMessageRouterEssNodeData data )
  {
    this( data.getEssServerName(),
          data.getPrimaryIP(),
          data.getSecondaryIP(),
          data.getEssServerPort(),
          data.getSecondaryEssServerPort(),
          data.getDomainGroupID());
  }

  /**
  * Class constructor.
  * @param essServerName - the ESS server name.
  * @param primaryIP - the ESS server primary IP address.
  * @param secondaryIP - the ESS server secondary IP address.
  * @param essServerPort - the ESS server port.
  * @param secondaryPort - the ESS server secondary port.
  * @param domainGroupID - the ESS server domain group ID.
  */
  public NIRoutingTableEntry( String essServerName,
                              InetAddress primaryIP,
                              InetAddress secondaryIP,
                              int essServerPort,
                              int secondaryPort,
                              String domainGroupID)
  {
    // The five-argument constructor sets secondaryPort to the primary port, so it is overwritten
    // here with the given value.
    this( essServerName, primaryIP, secondaryIP, essServerPort, domainGroupID  );

    this.secondaryIP   = secondaryIP;
    this.secondaryPort = secondaryPort;

    updateSecondaryTimeStamp();
    // Marking the secondary online may fire a status change event during construction.
    this.setSecondaryEssOnline();
    updateNeeded();
  }


  /**
  * Class constructor.
  * @param essServerName - the ESS server name.
  * @param primaryIP - the ESS server primary IP address.
  * @param secondaryIP - the ESS server secondary IP address.
  * @param essServerPort - the ESS server port.
  * @param domainGroupID - the ESS server domain group ID.
  */
  public NIRoutingTableEntry( String essServerName,
                              InetAddress primaryIP,
                              InetAddress secondaryIP,
                              int essServerPort,
                              String domainGroupID)
  {
    this.essServerName       = essServerName;
    this.primaryIP           = primaryIP;
    this.secondaryIP         = secondaryIP;
    this.domainGroupID       = domainGroupID;
    this.essServerPort       = essServerPort;
    // With no secondary port given, both ports are the same, and getConnection then always uses
    // the primary IP and port.
    this.secondaryPort       = this.essServerPort;

    updateTimeStamp();
    // Both states start online by field default, so isOnline does not change here and no event is
    // fired.
    this.setEssOnline();
    updateNeeded();
  }


  /**
  * Private Class constructor.
  * @param incoming - the incoming ess node.
  * @param current - the current ess node.
  * @param primary - a flag indicating whether primary or secondary ip is used.
  */
  private NIRoutingTableEntry( NIRoutingTableEntry incoming,
                               NIRoutingTableEntry current,
                               boolean primary)
  {
    this.essServerName       = incoming.getEssServerName();
    this.primaryIP           = incoming.getPrimaryIP();
    this.secondaryIP         = incoming.getSecondaryIP();
    this.domainGroupID       = incoming.getDomainGroupID();
    this.essServerPort       = incoming.getPrimaryPort();
    this.secondaryPort       = incoming.getSecondaryPort();
    // The new entry keeps the current entry's update flag, link states and the timestamp of the
    // path not being refreshed.
    this.needsUpdate         = current.needsUpdate;

    // Only the timestamp of the path the data arrived on is refreshed.
    if ( primary )
    {
      updateTimeStamp();
      this.secondaryTimeStamp = current.secondaryTimeStamp;
    }
    else
    {
      updateSecondaryTimeStamp();
      this.timeStamp = current.timeStamp;
    }

    this.essServerState          = current.essServerState;
    this.essSecondaryServerState = current.essSecondaryServerState;
  }


  /**
  * returns the key associated with this routing table entry.
  * @return the key associated with this routing table entry.
  */
  public String getKey()
  {
    return getEssServerName();
  }


  /**
  * Merges the current routing table data with the new incoming
  * routing table data.
  *
  * @param incoming the incoming data.
  * @param primary the flag indicating whether its the primary ip address or not.
  * @return the new NIRoutingTableEntry object with the merged data.
  */
  public NIRoutingTableEntry merge( NIRoutingTableEntry incoming, boolean primary )
  {
    NIRoutingTableEntry merged = null;

    merged = new NIRoutingTableEntry( incoming, this, primary );

    return merged;
  }


  /**
  * Updates the ip addresses of this entry from the incoming
  * routing table data.
  *
  * @param incoming the incoming data.
  * @param primary the flag indicating whether its the primary ip address or not.
  */
  public void update( NIRoutingTableEntry incoming, boolean primary )
  {
    // Throws NullPointerException if this entry's primary IP is null.
    if ( this.primaryIP.equals( incoming.getPrimaryIP() ) == false )
    {
      this.primaryIP = incoming.getPrimaryIP();
    }

    if ( this.getSecondaryIP().equals(incoming.secondaryIP) == false )
    {
      this.secondaryIP = incoming.getSecondaryIP();
    }

    if ( primary )
    {
      updateTimeStamp();
    }
    else
    {
      updateSecondaryTimeStamp();
    }
  }



  /**
  * Returns the ESS server name.
  * @return the ESS server name.
  */
  public String getEssServerName()
  {
    return this.essServerName;
  }


  /**
  * Returns the ip address of the ess server this object represents.
  * This method will return the primary or secondary ip address
  * based on which one is online.
  * Even with that, both can be online.  So if both are, we will
  * rotate them as we hand them out.
  *
  * @return the ip address of the ess server this object represents.
  */
  public synchronized InetAddress getIP()
  {
    InetAddress returnIP = null;

    // Alternates between paths on each call; when the preferred path is offline the other is used
    // and the toggle is set back so the same path is tried first next time. Returns null when both
    // are offline.
    if ( usePrimaryIP )
    {
      //  Toggle to using the secondary on the next call.
      usePrimaryIP = false;

      if ( isEssOnline() )
      {
        //  If the primary is online - use it.
        returnIP = getPrimaryIP();
      }
      else if ( isSecondaryEssOnline() )
      {
        //  If the primary is offline and secondary is online -
        //  use the secondary for returning this time.
        usePrimaryIP = true;
        returnIP = getSecondaryIP();
      }
    }
    else
    {
      //  Toggle to using the primary on the next call.
      usePrimaryIP = true;

      if ( isSecondaryEssOnline() )
      {
        //  If the secondary is online - use it.
        returnIP = getSecondaryIP();
      }
      else if ( isEssOnline() )
      {
        //  If the secondary is offline and primary is online -
        //  use the primary for returning this time.
        usePrimaryIP = false;
        returnIP = getPrimaryIP();
      }
    }
    return returnIP;
  }


  /**
  * Returns the primary IP address of the ess server this object represents.
  * @return the primary IP address of the ess server this object represents.
  */
  public InetAddress getPrimaryIP()
  {
    return this.primaryIP;
  }


  /**
  * Returns the secondary IP address of the ess server this object represents.
  * If the secondary has not been set yet, we will return the primary.
  * @return the secondary IP address of the ess server this object represents.
  */
  public InetAddress getSecondaryIP()
  {
    if ( this.secondaryIP  == null )
    {
      // A missing secondary falls back to the primary, and the field is changed permanently.
      this.secondaryIP = this.primaryIP;
    }
    return this.secondaryIP;
  }


  /**
  *  Sets the primary IP address.
  *  @param ipAddress The primary ip address.
  */
  protected void setPrimaryIP( InetAddress ipAddress )
  {
    this.primaryIP = ipAddress;
  }


  /**
  *  Sets the secondary IP address.
  *  @param ipAddress The secondary ip address.
  */
  protected void setSecondaryIP( InetAddress ipAddress )
  {
    this.secondaryIP = ipAddress;

  }

  /**
  * Returns the domain group id of the ess server this object represents.
  * @return the domain group id of the ess server this object represents.
  */
  public String getDomainGroupID()
  {
    return this.domainGroupID;
  }

  /**
  * Returns the port number of the ess server.
  * @return the port number of the ess server.
  */
  public int getEssServerPort()
  {
    // The port follows the toggle as left by getIP: after getIP hands out the primary,
    // usePrimaryIP is false, so the primary port is returned here; read it right after getIP under
    // the same lock.
    if ( usePrimaryIP )
    {
      return secondaryPort;
    }
    else
    {
      return this.essServerPort;
    }
  }


  /**
  * Returns the secondary port number of the ess server.
  * @return the secondary port number of the ess server.
  */
  public int getSecondaryPort()
  {
    // -1 means unset; the primary port is then stored and used for the secondary too.
    if ( this.secondaryPort == -1 )
    {
      this.secondaryPort = this.essServerPort;
    }
    return this.secondaryPort;
  }



  /**
  * Returns the primary port number of the ess server.
  * @return the primary port number of the ess server.
  */
  public int getPrimaryPort()
  {
    return this.essServerPort;
  }


  /**
  * Returns the time stamp in milliseconds of when the node was updated last
  *
  * @return  the time stamp in milliseconds of when the node was updated last
  */
  public long getTimeStamp()
  {
    return this.timeStamp;
  }


  /**
  * Returns the time stamp in milliseconds of when the node was updated last
  * via the secondary connection.
  *
  * @return  the time stamp in milliseconds of when the node was updated last
  */
  public long getSecondaryTimeStamp()
  {
    return this.secondaryTimeStamp;
  }


  /**
  * Updates the time stamp of when the node was updated last
  *
   */
  public void updateTimeStamp()
  {
    this.timeStamp = new java.util.Date().getTime();
  }


  /**
  * Updates the secondary time stamp of when the node was updated last
  *
   */
  protected void updateSecondaryTimeStamp()
  {
    this.secondaryTimeStamp = new java.util.Date().getTime();
  }


  /**
  * Indicates whether the ESS server this object represents is online.
  *
  * @return true if it is online, false otherwise.
  */
  private boolean isOnline()
  {
    boolean wasOnline = false;

    // The entry counts as online while at least one of its two paths is online.
    if (( this.essServerState == ESS_SERVER_ONLINE ) ||
        ( this.essSecondaryServerState == ESS_SERVER_ONLINE ))
    {
      wasOnline = true;
    }
    return wasOnline;
  }

  /**
  * Set the ESS server this object represents offline.
  *
  */
  protected void setEssOffline()
  {
    // An event is fired only when the entry as a whole goes from online to offline, not when just
    // one path drops.
    boolean wasOnline = isOnline();

    this.essServerState = ESS_SERVER_OFFLINE;

    if ( wasOnline != isOnline() )
    {
      generateStatusChangedNIEvent();
    }
  }

  /**
  * Forwards an event describing the changed online status of this entry.
  */
  public void generateStatusChangedNIEvent()
  {
    // Events are raised only when this node's domain group is "HMC"; for other domain groups
    // nothing happens.
    if ( NIMessageRouterMetaData.getGroupDomainID().equalsIgnoreCase( "HMC" ) )
    {
      if ( domainGroupID.equalsIgnoreCase( "MN" ) )
      {
        // counters[0] and counters[1] are passed in order to the event constructor.
        int[] counters = NIDomainServiceAgent.queryEssAgentConnectionStatus( new NIESSID(domainGroupID) );

        NIEssAgentStatusChangedEventImpl event = new NIEssAgentStatusChangedEventImpl( counters[0], counters[1], new NIESSID(domainGroupID) );

        NIEventServerImpl.getForwarder().forwardEvent( event );
      }
      else if( domainGroupID.equalsIgnoreCase( "HMC" ) )
      {
        String hmcName = "";

        // Any server name other than "HMC1" is treated as the second HMC.
        if( getEssServerName().equalsIgnoreCase( "HMC1" ) )
        {
          hmcName = "MK1-R1FHMC1";
        }
        else
        {
          hmcName = "MK1-R1FHMC2";
        }

        NIStorageFacilityID sfid = NIHardwareResourceQueryAdapter.getSFID(hmcName);

        NIHMCImpl hmc = null;

        if (sfid != null)
        {
          try
          {
            hmc = (NIHMCImpl) NIHardwareResourceQueryAdapter.getHardwareResourceByID( sfid, hmcName, false );

            if (hmc  !=  null)
            {
              // The clone is the "before" state and hmc the "after" state; setting state 3 on the
              // clone or on hmc decides which side of the change carries it.
              NIHMCImpl original = (NIHMCImpl) hmc.clone();

              // Called after the state field was changed, so isOnline reflects the new status.
              if ( isOnline() )
              {
                logger.debug_general( hmcName + " from offline to online.");

                original.setState( 3 );
              }
              else
              {
                logger.debug_general( hmcName + " from online to offline" );

                hmc.setState( 3 );
              }

              NIHardwareChangedEventImpl event =
                                new NIHardwareChangedEventImpl( original,
                                                                hmc,
                                                                0,
                                                                0 );

              NIEventServerImpl.getForwarder().forwardEvent( event );

              NISystemEventAgent.getSystemEventAgent().getEventMonitor().processEvent( event );
            }
          }
          catch (IOException e)
          {
            logger.error( "Unable to get the NIHMC resource.");
            logger.throwable( e );
          }
        }
      }
    }
  }


  /**
  * Set the secondary ESS server this object represents offline.
  *
  */
  protected void setSecondaryEssOffline()
  {
    boolean wasOnline = isOnline();

    this.essSecondaryServerState = ESS_SERVER_OFFLINE;

    if ( wasOnline != isOnline() )
    {
      generateStatusChangedNIEvent();
    }
  }


  /**
  * set the ESS server this object represents online.
  *
  */
  protected void setEssOnline()
  {
    boolean wasOnline = isOnline();

    this.essServerState = ESS_SERVER_ONLINE;

    if ( wasOnline != isOnline() )
    {
      generateStatusChangedNIEvent();
    }
  }


  /**
  * set the secondary ESS server this object represents online.
  *
  */
  protected void setSecondaryEssOnline()
  {
    boolean wasOnline = isOnline();
    this.essSecondaryServerState = ESS_SERVER_ONLINE;

    if ( wasOnline != isOnline() )
    {
      generateStatusChangedNIEvent();
    }
  }


  /**
  * Indicates whether the ESS server is primary online.
  *
  * @return true if it is online, false otherwise.
  */
  public boolean isEssOnline()
  {
    return ( this.essServerState == ESS_SERVER_ONLINE );
  }


  /**
  * Indicates whether the ESS server is secondary online.
  *
  * @return true if it is online, false otherwise.
  */
  public boolean isSecondaryEssOnline()
  {
    return ( this.essSecondaryServerState == ESS_SERVER_ONLINE );
  }


  /**
  * Sets the flag to say update is needed.
  */
  public void updateNeeded()
  {
    needsUpdate = Boolean.TRUE;
  }


  /**
  * Sets this object to be updated.
  *
  */
  protected void nodeUpdated()
  {
    needsUpdate = Boolean.FALSE;
  }

  /**
  * returns true if the node is updated, false otherwise.
  *
  * @return true if the node is updated, false otherwise.
  */
  public boolean isNodeUpdated()
  {
    // needsUpdate is transient, so it is null after deserialization and is reset to needing an
    // update.
    if ( needsUpdate == null )
    {
      //  The transient flag is null after deserialization.
      updateNeeded();
    }

    return !needsUpdate.booleanValue();
  }


  /**
  * Returns a string representation of this object.
  *
  * @return a string representation of this object.
  */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer( 200 );

    buffer.append("Routing Table Entry = " );
    buffer.append( "\n" );

    buffer.append("  ESS Server Name = " );
    buffer.append( getEssServerName() );
    buffer.append( "\n" );

    buffer.append("  ESS Server Ports = " );
    buffer.append( getPrimaryPort() );
    buffer.append( "  +  " );
    buffer.append( getSecondaryPort() );
    buffer.append( "\n" );

    buffer.append("  ESS Server Primary IP = " );
    buffer.append( getPrimaryIP() );
    buffer.append( "\n" );

    buffer.append("  ESS Server Secondary IP = " );
    buffer.append( getSecondaryIP() );
    buffer.append( "\n" );

    buffer.append("  ESS Server Domain Group = " );
    buffer.append( getDomainGroupID() );
    buffer.append( "\n" );

    return buffer.toString();
  }

  /**
  *  Returns a connection object if successfully created.
  *  @return a connection object if successfully created.
  */
  public NIMessageRouterConnection getConnection()
  {
    // connection is always null here, so the outer check always passes.
    NIMessageRouterSocketConnection connection = null;

    if ( connection == null )
    {
      // Equal ports mean there is one path, so the primary IP and port are used without
      // alternating.
      if ( getPrimaryPort() != getSecondaryPort() )
      {
        // The lock keeps getIP, the port and the toggle consistent with one another for this
        // connection.
        synchronized( this )
        {
          InetAddress essServerIP = getIP();

          if ( essServerIP != null )
          {
            connection = new NIMessageRouterSocketConnection( this.getEssServerName(),
                                                              essServerIP,
                                                              this.getEssServerPort(),
                                                              !usePrimaryIP );
          }
        }
      }
      else
      {
        connection = new NIMessageRouterSocketConnection( this.getEssServerName(),
                                                          getPrimaryIP(),
                                                          getPrimaryPort(),
                                                          true );
      }
      // Every connection attempt marks the entry as needing an update, even when no connection is
      // made.
      updateNeeded();


      if ( connection != null )
      {
        InetAddress ip = connection.getEssServerIP();

        // A connection to the default IP address is discarded and null is returned, except in
        // debug mode, where several servers run on one host.
        if ( NIMessageRouterMetaData.getDefaultIPAddress().equals( ip ) && System.getProperty("essni.debug.file") == null )
        {
          connection = null;
        }
      }
    }
    return connection;
  }

  /**
   * This overloads rather than overrides Object.equals, so hash maps and collections do not use
   * it; it compares all identity and address fields.
   */
  public boolean equals(NIRoutingTableEntry rte )
  {
    if ( rte == null )
      return false;

    // Throws NullPointerException if either entry has a null domain group or server name.
    if ( rte.getDomainGroupID().compareTo(getDomainGroupID()) == 0 )
      if ( rte.getEssServerName().compareTo(getEssServerName()) == 0 )
      {
        if ( rte.getPrimaryIP().equals( primaryIP ) )
        {
          if ( rte.getPrimaryPort() == getPrimaryPort() )
          {
            if ( rte.getSecondaryIP().equals( secondaryIP ) )
            {
              if ( rte.getSecondaryPort() == getSecondaryPort() )
              {
                return true;
              }
            }
          }
        }
      }
    return false;
  }


  /**
  * Set a flag on whether this node is deleted or not.
  */
  public void setDirty( boolean deletedFlag )
  {
    this.dirty = deletedFlag;
  }

  /**
  * Set a flag on whether this node is hidden or not.
  */
  public void setHidden( boolean hiddenFlag )
  {
    this.hidden = hiddenFlag;
  }

  /**
  * Returns the hidden status
  */
  public boolean isHidden()
  {
    return this.hidden;
  }

  /**
  * Allows resetting the name for broadcast portion of routing table.
  */
  public void setEssServerName(String name)
  {
    this.essServerName = name;
  }
}
