package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.net.InetAddress;
import java.util.StringTokenizer;

/**
 * This class defines a Broadcast Message that is sent to the MR Broadcast
 * IP Address.
 */
public class NIBroadcastMessage
{
  /**
   * Minimum token count for a parsed message; an optional eighth token carries the secondary port.
   */
  private static final int  N_MESSAGE_FIELDS         = 7;
  private static final char FIELD_SEPARATOR          = '/';
  private InetAddress       ip1;
  private InetAddress       ip2;
  private String            serverName;
  private int               port, secondaryPort;
  private String            domainGroupID;
  private String            storagePlexName;

  private static final Logger routingTableEntryLogger =                             
    NILoggerFactory.getLogger( com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry.class );

  /**
   * Constructs a Broadcast Message using the information from the bytes array.
   *
   * @param   bytes   array of bytes read from the broadcast socket
   */
  public NIBroadcastMessage (byte[] bytes) throws Exception
  {
    String  s = new String(bytes);
    // StringTokenizer skips empty tokens, so an empty field between two slashes shifts the fields
    // after it and can still reach the count of seven.
    StringTokenizer st = new StringTokenizer(s, "/");

    //Get the no of tokens
    int tokens = st.countTokens();

    //Check if whole message broadcasted
    if (tokens < N_MESSAGE_FIELDS && tokens >= 1)
      throw new NIMessageRouterException ("MR Broadcast Exception: Incomplete message from " + st.nextToken());
    else if (tokens < N_MESSAGE_FIELDS)
      throw new NIMessageRouterException ("MR Broadcast Exception: Incomplete broadcast message.  Unable to read message.");
    else if (tokens >= N_MESSAGE_FIELDS)
    {
    try {
            serverName      = st.nextToken();
            // getByName may do a DNS lookup when the token is a host name instead of a literal
            // address.
            ip1             = InetAddress.getByName (st.nextToken());
            ip2             = InetAddress.getByName (st.nextToken());
            port            = Integer.parseInt (st.nextToken());
                  domainGroupID       = st.nextToken();
            storagePlexName = st.nextToken();
            // Defaults to the primary port so that seven-field messages still have a usable
            // secondary port.
            secondaryPort = port;
            if (st.hasMoreTokens()) {
              try {
                  secondaryPort = Integer.parseInt (st.nextToken());
              } catch (Exception e) {
                   routingTableEntryLogger.throwable(e);
              }
            }

    } catch (Exception e) {
         routingTableEntryLogger.throwable(e);
         throw e;
    }
    }
  }

  /**
   * Constructs an NIBroadcastMessage for the MR on the network, including the
   * ESS IP Address
   *
   * @param   ip1         ethernet IP address of primary Entry
   * @param   ip2                 ethernet IP address of secondary Entry
   * @param   portNumber  logical port number associated with entry
   * @param   serverName          ESS name in MR entry
   * @param           domainGroupID       domain string only or domain with group ID
   * @param           storagePlexName     name of Storage Plex that this entry represents
   */
  public NIBroadcastMessage (InetAddress ip1, InetAddress ip2, int portNumber, 
                             String serverName, String domainGroupID,
                             String storagePlexName  )
  {
    this.ip1                = ip1;
    this.ip2                = ip2;
    this.serverName         = serverName;
    this.domainGroupID      = domainGroupID;
    this.port               = portNumber;
    // The secondary port defaults to the primary port; the eight-argument constructor overrides
    // it.
    this.secondaryPort      = port;
    this.storagePlexName    = storagePlexName;
  }

  /**
   * Constructs an NIBroadcastMessage for the MR on the network, including the
   * ESS IP Address
   *
   * @param   ip1         ethernet IP address of primary Entry
   * @param   ip2                 ethernet IP address of secondary Entry
   * @param   portNumber          logical port number associated with entry
   * @param   serverName          ESS name in MR entry
   * @param   domainGroupID       domain string only or domain with group ID
   * @param   storagePlexName     name of Storage Plex that this entry represents
   * @param   secondaryPort       secondary logical port number associated with entry
   */
  public NIBroadcastMessage (InetAddress ip1, InetAddress ip2, int portNumber, 
                             String serverName, String domainGroupID,
                             String storagePlexName, int secondaryPort )
  {
      this(ip1, ip2, portNumber, serverName, domainGroupID, storagePlexName  );
      this.secondaryPort = secondaryPort;
  }
  /**
   * Converts the fields of the NIBroadcastMessage into a string message for broadcast purposes.
   *
   * @return String containing the field entries with a '/' separator in the
   *         following order: ESSName / IP1 / IP2 / Port / domain Group ID / StoragePlex Name / Secondary Port /
   */
  public String toString ()
  {
    // The initial capacity is only a hint; the buffer grows as needed.
    StringBuffer sb = new StringBuffer (47);
    // Fields are written in the order the byte-array constructor reads them, so both must be
    // changed together. A separator inside serverName or another field would break parsing.
    sb.append (serverName + FIELD_SEPARATOR);
    if (ip1 != null)
      sb.append (ip1.getHostAddress() + FIELD_SEPARATOR);
    else
      sb.append (" null " + FIELD_SEPARATOR);
    if (ip2 != null)
      sb.append (ip2.getHostAddress() + FIELD_SEPARATOR);
    else
      sb.append (" null " + FIELD_SEPARATOR);
    sb.append (String.valueOf (port) + FIELD_SEPARATOR);
    sb.append (domainGroupID + FIELD_SEPARATOR);
    sb.append (storagePlexName + FIELD_SEPARATOR);
    sb.append (String.valueOf (secondaryPort) + FIELD_SEPARATOR);
    return sb.toString();
  }

  protected InetAddress getIPAddress1()       { return ip1; }
  protected InetAddress getIPAddress2()       { return ip2; }
  protected String getServerName ()           { return serverName; }
  protected String getDomainGroupID ()        { return domainGroupID; }
  protected void setStoragePlexName(String name) {storagePlexName = name;}
  protected String getStoragePlexName()       { return storagePlexName; }
  protected int  getPortNumber()              { return port; }
  protected int  getSecondaryPortNumber()     { return secondaryPort; }
  protected void setIPAddress1(InetAddress addr) { ip1 = addr; }
  protected void setIPAddress2(InetAddress addr) { ip2 = addr; }

}
