/*
 * Holds the message router's process-wide settings in static fields: this server's name, primary
 * and secondary addresses, domain group ID, storage plex names, ports, server state and mode
 * flags. Callers read and write them through static accessors, so every thread shares one copy,
 * and only the factory, instance and version getters are synchronized. Node data arrives either
 * field by field through setNodeData or from a routing table entry through updateMetaData.
 * isNodeThisServer then compares incoming entries against what was stored. Connection factories
 * and the code version are built on first request and reused after that.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.connection.NIConnectionFactory;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Implements NIESSNIConstants, so that interface's constants can also be reached through this
 * class's name; instances carry no state of their own.
 */
public class NIMessageRouterMetaData implements NIESSNIConstants{

	public static final String ROUTING_TABLE_PROPERTY = "RoutingTableFileProperty";
	public static final String NODE_DATA_PROPERTY = "NodeDataFileProperty";
	/**
	 * These are the three values serverState takes. isEssServerUp treats only OFFLINE as down, so
	 * UNKNOWN counts as up.
	 */
	public static final int ESS_SERVER_ONLINE = 1;
	public static final int ESS_SERVER_OFFLINE = 0;
	public static final int ESS_SERVER_UNKNOWN = 2;
	public static final int MR_CHANNEL_ID = 666;
	public static final int MAX_BROADCAST_SLEEP_TIME = 1000 * 8;	
	public static final String LOCAL_ADDRESS_PROPERTY = "com.ibm.storage.ess.ni.server.LocalAddress";
    public static final String DEFAULT_IP_VALUE = "127.0.0.1";
	public static final int SELECTOR_TIME_OUT = 3000;
	public static final String DEFAULT_STRING_FOR_RAS_VALUE = "RAS unavailable";
	
	/**
	 * Negative result codes returned by the metadata file writer, one for each field it could not
	 * write; zero means success.
	 */
	public static final int FAIL_SERVER_NAME = -1;
	public static final int FAIL_BOTH_IP = -2;
	public static final int FAIL_DOMAIN_ID = -3;
	public static final int FAIL_STORAGE_NAME = -4;


	private static final int ESS_SERVER_PORT1 = 1720;
	private static final int ESS_BROADCAST_PORT1 = 1730;			
	private static final int ESS_SERVER_PORT2 = 1732;
	private static final int ESS_BROADCAST_PORT2 = 1731;
	private static final int ESS_BROADCAST_PORT3 = 1721;	
	private static final String ESS_BROADCAST_IP = "224.0.0.1";
	
	private static NIConnectionFactory connectionFactory = null;
	private static NIConnectionFactory timedSSLConnectionFactory = null;
	private static NIConnectionFactory timedBasicConnectionFactory = null;
	private static NIConnectionFactory noTimedSSLConnectionFactory = null;
	private static NIConnectionFactory noTimedBasicConnectionFactory = null;
	
	/**
	 * Ports start at the compiled defaults and change only through the setters below. The three
	 * broadcast ports have no setters, so they keep their defaults.
	 */
	private static int hostPort = ESS_SERVER_PORT1;
	private static int broadcastPort = ESS_BROADCAST_PORT1;	
	private static int backupHostPort = ESS_SERVER_PORT2;
	private static int backupBroadcastPort = ESS_BROADCAST_PORT2;
	private static int broadcastPortOld = ESS_BROADCAST_PORT3;
	
	// "*" accepts nodes of every storage plex until a node data file names this server's plex.
	private static String storagePlexName = "*";
	private static String rawStoragePlexName;
	private static String serverName;
	private static String fileName;

	private static InetAddress primaryIP;
	private static InetAddress secondaryIP;
	private static String domainGroupID;
	
	/**
	 * Starts OFFLINE. The setters can move it to ONLINE or UNKNOWN, but none of them sets it back
	 * to OFFLINE.
	 */
	private static int serverState = ESS_SERVER_OFFLINE;
	private static boolean sslConnections = false;
	
	private static NIMessageRouterMetaData singleton = null;
	private static Logger logger = NILoggerFactory.getLogger(NIMessageRouterMetaData.class);
	/**
	 * Discovery mode is on by default; isNonDiscoveryMode is simply the negation of this flag.
	 */
	private static boolean discoveryMode = true;
	private static boolean backupNetworkInterfaces = true;
	private static NICodeVersion myVersion = null;
 
	/**
	 * Passed as the first argument when getCodeVersion builds the version object.
	 */
	private static long NI_SUPPORTED_FEATURES = 15L;
	
	/**
	 * Private, so getInstanceOf is the only way to get an instance. All data lives in static
	 * fields, so the instance is only a handle to them.
	 */
	private NIMessageRouterMetaData() {}
	
	public static synchronized NIMessageRouterMetaData getInstanceOf()
	{
		// The class lock makes the null check and the creation atomic, so concurrent first callers
		// still share one instance.
		if( singleton == null )
			singleton = new NIMessageRouterMetaData();

		return singleton;
	}
	
	public static boolean isEssServerUp()
	{
		// Returns true for both ONLINE and UNKNOWN; use isEssServerStateUnknown to tell the two
		// apart.
		if(serverState == NIMessageRouterMetaData.ESS_SERVER_OFFLINE )
			return false;
		else
			return true;
	}
	
	public static boolean isEssServerStateUnknown()
	{		
		return (serverState == NIMessageRouterMetaData.ESS_SERVER_UNKNOWN);
	}	
	
	public static String getStoragePlexName()
	{
		return storagePlexName;
	}
	public static void setStoragePlexName(String storagePlexName)
	{
		NIMessageRouterMetaData.storagePlexName = storagePlexName;
	}


	public static String getRawStoragePlexName()
	{
		return rawStoragePlexName;
	}
	public static void setRawStoragePlexName(String rawStoragePlexName)
	{
		NIMessageRouterMetaData.rawStoragePlexName = rawStoragePlexName;
	}

	public static String getEssServerName()
	{
		// Never returns null. An unset name comes back as a new empty string, which
		// isNodeThisServer treats as having no name configured.
		if( serverName == null)
			return new String();
		else
			return serverName;
	}

	public static int getEssServerPort()
	{
		return hostPort;
	}
	public static int getEssBroadcastPort()
	{
		return broadcastPort;
	}
	public static int getEssBackupServerPort()
	{
		return backupHostPort;
	}
	public static int getEssBroadcastPortOld()
	{
		return broadcastPortOld;
	}
	public static int getEssBackupBroadcastPort()
	{
		return backupBroadcastPort;
	}
	public static InetAddress getPrimaryInetAddress()
	{
		return primaryIP;
	}

	public static InetAddress getSecondaryInetAddress()
	{
		return secondaryIP;
	}

	public static InetAddress getBroadcastInetAddress() throws UnknownHostException
	{
		// Resolves the fixed broadcast address on every call instead of caching it. A literal
		// dotted address is parsed without a name lookup, but callers must still handle the
		// checked exception.
		return InetAddress.getByName(ESS_BROADCAST_IP);
	}

	public static String getGroupDomainID()
	{
		return domainGroupID;
	}	

	public static void setEssServerName(String sname )
	{
		serverName = sname;
	}
	public static void setPrimaryInetAddress(InetAddress inetAddress)
	{
		primaryIP = inetAddress;
	}

	public static void setSecondaryInetAddress(InetAddress inetAddress)
	{
		secondaryIP = inetAddress;
	}
	public static void setGroupDomainID(String inStr)
	{
		domainGroupID = inStr;
	}

	public static void setEssServerStateOnline()
	{
		serverState = ESS_SERVER_ONLINE;
	}
	public static void setEssServerStateUnknown()
	{
		serverState = ESS_SERVER_UNKNOWN;
	}

	/**
	 * Returns the newly stored port, so callers can use the assignment inline.
	 */
	public static int setEssServerPort(int port)
	{
		return (hostPort = port);

	}
	public static void setEssServerPorts(int port1, int port2)
	{
		backupHostPort = port2;
		hostPort = port1;
		
	}

	public static int setEssBackupServerPort(int port)
	{
		return (backupHostPort = port);
	}
	
	public static String getFileNamePath()
	{
		return fileName;
	}
	
	public static void setFileNamePath(String file)
	{
		fileName = file;
	}
	
	public static void setDiscoveryMode(boolean mode)
	{
		discoveryMode = mode;
	}
	public static boolean isDiscoveryMode()
	{
		return discoveryMode;
	}

	public static void setSSLConnectionsActive()
	{
		sslConnections = true;
	}
	public static void setSSLConnectionsInactive()
	{
		sslConnections = false;
	}

	public static void setBackupNetworkInterfacesActive(boolean mode)
	{
		backupNetworkInterfaces = mode;
	}
	
	public static boolean areSSLConnectionsActive()
	{
		return sslConnections;
	}

	/**
	 * Lazy, class-locked creation: every caller gets the same factory instance. It is SSL exactly
	 * when the router's outbound connections are.
	 */
	public static synchronized NIConnectionFactory getSocketConnectionFactory()
	{
		// The SSL choice is read only once, at first creation. Changing the flag afterwards does
		// not alter this factory.
		if( connectionFactory == null )
			connectionFactory = NIConnectionFactory.getConnectionFactory(areSSLConnectionsActive());

		return connectionFactory;
	}
	
	public static synchronized NIConnectionFactory getTimedSSLSocketConnectionFactory()
	{
		// Wraps the untimed SSL factory, so both getters share one underlying SSL factory. The
		// nested call takes the same class lock, which a Java thread may re-enter.
		if(timedSSLConnectionFactory == null)
			timedSSLConnectionFactory = NIConnectionFactory.getTimedConnectionFactory(
					getNoTimedSSLSocketConnectionFactory(), 5000L);
		return timedSSLConnectionFactory;
	}

	public static synchronized NIConnectionFactory getTimedBasicSocketConnectionFactory()
	{
		if(timedBasicConnectionFactory == null)
			timedBasicConnectionFactory = NIConnectionFactory.getTimedConnectionFactory(
					getNoTimedBasicSocketConnectionFactory(), 5000L);
		return timedBasicConnectionFactory;
	}
	
	public static synchronized NIConnectionFactory getNoTimedSSLSocketConnectionFactory()
	{
		if( noTimedSSLConnectionFactory == null )
			noTimedSSLConnectionFactory = NIConnectionFactory.getConnectionFactory(true);

		return noTimedSSLConnectionFactory;
	}

	public static synchronized NIConnectionFactory getNoTimedBasicSocketConnectionFactory()
	{
		if( noTimedBasicConnectionFactory == null )
			noTimedBasicConnectionFactory = NIConnectionFactory.getConnectionFactory(false);

		return noTimedBasicConnectionFactory;
	}
	
	public static boolean isNonDiscoveryMode()
	{
		return !discoveryMode;
	}
	
	public static boolean areBackupNetworkInterfacesActive()
	{
		return backupNetworkInterfaces;
	}
	
	
	/**
	 * This overload also sets the primary port; the four-argument form below leaves the port
	 * unchanged.
	 */
	public static void setNodeData(String servername, InetAddress primary, InetAddress secondary,
									int port, String domainGroupID)
	{
		setEssServerName(servername);
		setPrimaryInetAddress(primary);
		setSecondaryInetAddress(secondary);
		setEssServerPort(port);
		setGroupDomainID(domainGroupID);
	}
	public static void setNodeData(String servername, InetAddress primary, InetAddress secondary,
			String domainGroupID)
	{
		setEssServerName(servername);
		setPrimaryInetAddress(primary);
		setSecondaryInetAddress(secondary);
		setGroupDomainID(domainGroupID);
	}
	
	public static void updateMetaData(NIRoutingTableEntry rte)
	{
		// Uses the overload without a port, so the entry's name, addresses and domain ID replace
		// the stored ones while hostPort is kept.
		NIMessageRouterMetaData.setNodeData(rte.getEssServerName(), rte.getPrimaryIP(),
				rte.getSecondaryIP(), rte.getDomainGroupID());
	}
	
	public static boolean isNodeThisServer(NIRoutingTableEntry rte)
	{
		boolean ret_code = false;
		try
		{
			// With no server name stored, identity falls back to address: the entry matches when
			// the text of its primary IP equals the local host's address. With stored name
			// "nodeA", an entry named "nodeA" matches and "nodeB" does not, whatever their
			// addresses are.
			if( (NIMessageRouterMetaData.getEssServerName() == null) ||
				(NIMessageRouterMetaData.getEssServerName().length() == 0) )
			{
				InetAddress local = InetAddress.getLocalHost();
				if ( rte.getPrimaryIP().getHostAddress().compareTo(local.getHostAddress()) == 0 )
				{
					ret_code = true;
				}
					
			}
			else if ( rte.getEssServerName().compareTo(NIMessageRouterMetaData.getEssServerName()) == 0 )
			{
				ret_code = true;
			}
		}
		catch (UnknownHostException e)
		{
			// A failed local host lookup is logged, and the entry is reported as not this server.
			logger.throwable(e);
		}
		return ret_code;
	}

	protected static boolean isNodeThisServer(String remote_id)
	{
		boolean ret_code = false;
		// The stored name is never null. A null remote_id would throw NullPointerException from
		// compareTo, and an empty stored name matches only an empty remote_id.
		if( remote_id.compareTo(NIMessageRouterMetaData.getEssServerName()) == 0 )
			ret_code = true;
		
		return ret_code;
	}
	
	public static synchronized NICodeVersion getCodeVersion()
	{
		// Built once under the class lock, with the fixed feature value and a null second
		// argument; later calls return the same object.
		if( myVersion == null )
			myVersion = new NICodeVersion(NI_SUPPORTED_FEATURES, null);
		
		return myVersion;
	}
	
	   /*
     * return the default IP for the system, which is 127.0.0.1
     * 
     * @return default InetAddress
     */
    public static InetAddress getDefaultIPAddress()
    {
        // Stays null if the lookup throws. The exception is logged, so callers must check for a
        // null result.
        InetAddress default_addr = null;

        try
        {
            default_addr = InetAddress.getByName(DEFAULT_IP_VALUE);
        }
        catch (Exception e)
        {
            logger.throwable(e);
        }

        return default_addr;
    }
}
