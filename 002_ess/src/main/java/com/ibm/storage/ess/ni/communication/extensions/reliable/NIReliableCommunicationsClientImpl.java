package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPeerDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPeerDeletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIPeerSetEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPeerSetEventListener;
import com.ibm.storage.ess.ni.client.extensions.services.event.NIEventDistributor;
import com.ibm.storage.ess.ni.client.extensions.services.event.NIEventExecutor;
import com.ibm.storage.ess.ni.client.extensions.services.event.NIEventServiceImpl;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.command.extensions.NIConnectionTypeQuery;
import com.ibm.storage.ess.ni.command.extensions.NIGetPeerHMCAddressCommand;
import com.ibm.storage.ess.ni.command.extensions.NIGetStoragePlexIDCommand;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.extensions.client.NICommunicationClient;
import com.ibm.storage.ess.ni.communication.extensions.client.NICommunicationClientStatusListener;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.common.NITokenUnavailableException;
import com.ibm.storage.ess.ni.event.extensions.NIHMCConnectionStatusChangedEventImpl;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.util.NITimeoutRecorder;
import com.ibm.storage.ess.ni.util.NIWakeupTask;
import com.ibm.storage.ess.ni.util.NIWatchdogManager;

import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class contains the reliable communications processing logic.  Requests for NI accounts that match
 * an existing connection are returned the same instance of this class and their own facade object onto
 * this instance.  At the desired time they can then disconnect and close the facade but the
 * connection will not be closed unless the disconnect logic in this class determine that this
 * really is the last one using this current connection
 */
public class NIReliableCommunicationsClientImpl implements NICommunicationClientStatusListener,
    NIClientResponseProcessor
                                                         , NIPeerSetEventListener
                                                         , NIPeerDeletedEventListener
{
    private static final Logger logger =
        NILoggerFactory.getLogger(NIReliableCommunicationsClientImpl.class );

    private static final int MAX_CHANNELS    = 2;    /**< max network connections that can be made to the server */
    private static final int NUM_CMDS        = 256;  /**< number of commands that can be outstanding to a single server at one time */

    private NICommunicationClient[] channels;        /**< net connections to server */
    private NICommunicationClient[] oldChannels;     /**< previous net connections to server, used while swapping */
    private NICommunicationClient   localHostChannel;

    private int[] status;                            /**< connection status array, indexed by channel */

    private java.net.InetAddress[] servers;          /**< array holding the servers to try to connect to */
    private NIAuthenticationInfo authInfo;           /**< account name and password */
    private int[] hmc;                               /**< maps HMC number to the index of its connection */

    private String clientType;			     /**< The clientType for the user account */
    private String clientVersion;    		     /**< The version of client to validate against with */

    private java.net.InetAddress userAddress;        /**< The IP address of the user client */

    private int port = -1;                           /**< port connections should use by default... -1 means do not care */

    private NIWatchdogManager watchdogManager = NIWatchdogManager.getWatchdogManager();

    private NICommandTransmissionBlock[] slot;       /**< pool of command transmission blocks (up to 256)    */
    private NIFreeCTBList freeList;                  /**< list of all CTBs that are free                     */
    private Map ctbMap;                              /**< mapping of commandIDs to their responsible CTBs    */


    private NIEventServiceImpl eventService;         /**< manager of all registered listeners.  Allocated only on demand */

    private int numChannels;                         /**< number of channels currently connected */
    private int oldNumChannels;                      /**< number of old channels currently in use */

    private boolean connected;			     /**< Flag to determine if we have connected to the HMC with existing credentials */
    private boolean haveBeenConnected = false;	     /**< Have we been connected successfully at least once */
    private boolean disconnected = false;	     /**< Have we been disconnected */

    private int connectCount = 0;		     /**< How many users of this connection have called connect without disconnecting */

    private static final long BLOCKING_SEND_TIMEOUT = 60*1000;  /**< time in milliseconds to wait for a send request */
    private static final long BLOCKING_CHECK_CONNECTION_TIMEOUT = 30*1000; /**< millis to wait on check connection to retry */

    private boolean swappingConnections = false;     /**< flag indicating current state of connections */

    private NIClientCommandRouter router;	     /**< Router used to forward commands to the connections, if more than one */

    private NIClientConnectionToken clientToken;     /**< token used to share HMC connections with other ESS NI clients */

    private NIEventExecutor eventExecutor;           /**< executor used to channel all incoming events to the event distributor */
    private NIEventDistributor distributor;	     /**< distributor that puts all events into an internal ordered queue for delivery to the listeners */

    private NIResponseExecutor[] responseExecutors; /**< response executors, one per connection */
    private int connectionType = 0;                  /**< Holds the server connection type */

    private NIReliableCommunicationsClientFacade rootRCCF; /** The root facade of all facades, represents this impl instance */

    /**
     * This is used as a label for the log messages.  It starts as the threadID and after
     * connect() returns it will hold the client token used in this connection
     */
    private String label = "<client #?> ";

    /**
     * The thread id, used for logging client instance
     */
    private String threadID;
/**
 * List of all reliableCommunicationsClients that have been allocated.  Reliable ones can share connections
 */
    private static LinkedList rccList = new LinkedList();

    /**
     * Thread that attempts reconnection to HMC
     */
    private NIHMCReconnectionThread reconnectThread = null;

    /**
     * Counter used to assign all facades a unique number
     */
    private int nextFacade = 0;

    /**
     * Max number of failed attempts when trying to make the initial connection.  We are seeing
     * failures:  TOKEN Unavailable
     */
    private final static int MAX_NUM_ATTEMPTS = 5;

    /**
     * Max number of failed attempts when trying to get get peer from the HMC.
     */
    private final static int MAX_NUM_GET_PEER_ATTEMPTS = 3;

    /**
     * Lock guarding the on-demand creation of the event service
     */
    private Object eventServiceCreationLock = new Object();

    /**
     * Lock guarding the connection status changes
     */
    private Object statusChangeLock = new Object();

    /**
     * Terminator threads still waiting to disconnect old channels
     */
    private Collection terminatorThreads = Collections.synchronizedCollection(new Vector());

    /**
     * Address of the HMC to keep when the peer is deleted
     */
    private java.net.InetAddress revertToAddress = null;

    /**
     * Constructs a new instance for those server addresses that does not share its connections
     * with any other instance.
     *
     * @param theServerAddresses array containing two IP InetAddress, or one.  If no preference exists for HMC 1 then
     * the same address should be listed for each connection
     * @param theAuthenticationInfo user name and password for the storage
     * @param theClientType Clients specify the type to allow for domain selection
     * @param theClientVersion Clients specify the version of client so the storage server can verify it will support the user
     * @param thePort Port connections should use
     * @param theClientAddress The IP address of the user client, appended to the NIAccountID
     *
     * @return a facade conforming to the reliable API that operates on top of the new communications client object
     */
    public static synchronized
        NIReliableCommunicationsClient getDistinctInstance(java.net.InetAddress[] theServerAddresses,
							   NIAuthenticationInfo theAuthenticationInfo,
							   String theClientType,
							   String theClientVersion,
							   int thePort,
							   java.net.InetAddress theClientAddress)
    {
	// The result is always two slots. A caller array longer than 2 will fail, and loopback entries
	// in the caller's array are replaced in place.
	java.net.InetAddress[] addresses = new java.net.InetAddress[MAX_CHANNELS];

	//  Convert localhost addresses
	for (int i = 0; i < theServerAddresses.length; i++)
	{
	    if (theServerAddresses[i] != null && theServerAddresses[i].isLoopbackAddress())
	    {
		java.net.InetAddress convertedAddress = getLocalHostAddress();
            
		if (convertedAddress != null)
		{
		    logger.debug_general("converted " + theServerAddresses[i] + " to " + convertedAddress);
            
		    theServerAddresses[i] = convertedAddress;
		}
	    }
            
	    // A single address leaves slot 1 null, so the instance makes only one connection.
	    addresses[i] = theServerAddresses[i];    // pass in the arguments in order they have it sorted already
	}
        
	NIReliableCommunicationsClientImpl core = new NIReliableCommunicationsClientImpl(addresses, theAuthenticationInfo, theClientType, theClientVersion, thePort, theClientAddress);
	return core.allocateFacade();
    }

    /**
     * Returns the local host address.  If it is a loopback or link local address, the first
     * other address of the eth2 interface is used instead.
     */
    public static java.net.InetAddress getLocalHostAddress()
    {
        java.net.InetAddress result = null;
        
	try
	{
	    result = java.net.InetAddress.getLocalHost();
            
	    // the hostname may be set to localhost, so look for a usable address on eth2
            
	    if ((System.getProperty("essni.debug.file") == null) && (result.isLoopbackAddress() || result.isLinkLocalAddress()))
	    {
		logger.warning("getLocalHost returned a loopback IP... hostname is probably \"localhost\"... trying to get IP from eth2");

		try
		{
		    java.net.NetworkInterface ni = java.net.NetworkInterface.getByName("eth2");
                    
		    if (ni != null)
		    {
			java.util.Enumeration addrs = ni.getInetAddresses();
                        
			boolean foundAddr = false;
			while (addrs.hasMoreElements() && !foundAddr)
			{
			    java.net.InetAddress nextAddr = (java.net.InetAddress)addrs.nextElement();
                            
			    if (nextAddr.isLoopbackAddress() || nextAddr.isLinkLocalAddress())
			    {
				logger.debug_general("not using addr: [" + nextAddr + "], is loopback: " + nextAddr.isLoopbackAddress() + " is linklocal: " + nextAddr.isLinkLocalAddress());
			    }
			    else
			    {
				result = nextAddr;
				foundAddr = true;
			    }
			}

			if (!foundAddr)
			{
			    logger.error("no good eth2 address found... returning: " + result);
			}
		    }
		    else
		    {
			logger.error("there was no eth2 interface... returning: " + result);
		    }
		}
		catch(java.net.SocketException se)
		{
		    logger.error("exception when trying to get the eth2 interface.... returning: " + result);
		    logger.throwable(se);
		}
	    }
	}
	catch(java.net.UnknownHostException uhe)
	{
	    logger.error("unknown host exception when getting local host... returning: " + result);
	    logger.throwable(uhe);
	}

        // This is null only if the local host lookup itself failed.
        return result;
    }

    /**
     * Constructs singleton objects to those server addresses.  All calls to for the same
     * servers and account will share the same instance and its connections.  Calls to different
     * servers or for different accounts will get unique instances
     *
     * @param theServerAddresses array containing two IP java.net.InetAddress, or one.  If no preference exists for HMC 1 then
     * the same address should be listed for each connection
     * @param theAuthenticationInfo user name and password for the storage
     * @param theClientType Clients specify the type to allow for domain selection
     * @param theClientVersion Clients specify the version of client so the storage server can verify it will support the user
     * @param thePort Port connections should use
     * @param theClientAddress The IP address of the user client, appended to the NIAccountID
     *
     * @return a facade conforming to the reliable API that operates on top of
     * one of the shared communications client objects
     */
    public static synchronized
        NIReliableCommunicationsClient getInstance(java.net.InetAddress[] theServerAddresses,
						   NIAuthenticationInfo theAuthenticationInfo,
						   String theClientType,
						   String theClientVersion,
						   int thePort,
						   java.net.InetAddress theClientAddress)
    {
	boolean found = false;
	java.net.InetAddress[] addresses = new java.net.InetAddress[MAX_CHANNELS];
        java.util.Iterator iter = rccList.iterator();
        NIReliableCommunicationsClientImpl core = null;

	//  Convert localhost addresses
	for (int i = 0; i < theServerAddresses.length; i++)
	{
	    if (theServerAddresses[i] != null)
	    {
		if (theServerAddresses[i].isLoopbackAddress())
		{
		    java.net.InetAddress convertedAddress = getLocalHostAddress();
                    
		    if (convertedAddress != null)
		    {
			theServerAddresses[i] = convertedAddress;
		    }
		}
	    }

	    addresses[i] = theServerAddresses[i];    // pass in the arguments in order they have it sorted already
	}

	// Two equal addresses are treated as one HMC, so only one channel is opened.
	if ((addresses[1] != null) && (addresses[1].equals(addresses[0])))
	{
	    addresses[1] = null;
	}

	/*
	 * If addresses[0] was passed in blank (not set) but [1] has an address then we need to start
	 * with [1] being set here.  This is because later the class attempts to connect a channel
	 * to hmc zero if there is one at all.  So, if set we always put an address in the [0] position
	 * regardless of the number of HMCs detected up front
	 */

	if (addresses[0] == null)
	{
	    addresses[0] = addresses[1];
	    addresses[1] = null;
	}

	// An instance is shared when the authentication info is equal and the addresses match in
	// either order. For example, a request for {A, B} reuses an instance built for {B, A}, and a
	// request for {A} alone reuses either one.
	while(iter.hasNext() && !found)
	{
            core = (NIReliableCommunicationsClientImpl)iter.next();

	    if (theAuthenticationInfo.equals(core.getAuthenticationInfo()))
	    {
		if ((addresses[0] != null)      && addresses[0].equals(core.getServerAddress(0)) &&
		    ((addresses.length == 1)    || (addresses[1] == null) || addresses[1].equals(addresses[0])   || addresses[1].equals(core.getServerAddress(1))))
		{
		    found = true;
		}
		else
		{
		    if ((addresses[0] != null) && addresses[0].equals(core.getServerAddress(1)) &&
			((addresses.length == 1)     || (addresses[1] == null) || addresses[1].equals(addresses[0])   || addresses[1].equals(core.getServerAddress(0))))
		    {
			found = true;
		    }
		}
	    }
	}

	if (!found)
	{
	    core = new NIReliableCommunicationsClientImpl(addresses, theAuthenticationInfo, theClientType, theClientVersion, thePort, theClientAddress);
	    rccList.add(core);
	}

	// The port of the most recent caller replaces the port of a shared instance. It applies to
	// channels created after this call.
	core.setPort(thePort);
	return core.allocateFacade();
    }

    /**
     * @return the account name and password used by this connection
     */
    private NIAuthenticationInfo getAuthenticationInfo()
    {
	return authInfo;
    }

    /**
     * @param theServerNumber index into the array of connections
     * @return the inet address of that server in the servers array
     */
    private java.net.InetAddress getServerAddress(int theServerNumber)
    {
        java.net.InetAddress returnServer = null;

        if(theServerNumber < servers.length)
	{
            returnServer = servers[theServerNumber];
	}

        return returnServer;
    }

    /**
     * @param theHMCNumber HMC Index
     * @return the inet address of that server in the servers array, based on the HMC number
     */
    public java.net.InetAddress getServerAddressByIndex(int theHMCNumber)
    {

	java.net.InetAddress returnServer = null;
	// hmc has two entries, so any index of 2 or more yields null.
	if (theHMCNumber < hmc.length && hmc[theHMCNumber] < servers.length)
	{
	    returnServer = servers[hmc[theHMCNumber]];
	}
	return(returnServer);
    }

    /**
     * @return new instance of the facade object within which connect/disconnect and sends etc can operate
     */
    private NIReliableCommunicationsClient allocateFacade()
    {
	// Each facade gets the next number from this instance, so numbers are unique per connection,
	// not globally.
	return new NIReliableCommunicationsClientFacade(this, nextFacade++);
    }

    /**
     * Constructor
     *
     * @param theServerAddress addresses of the HMCs to connect to, the first one is connected first
     * @param theAuthenticationInfo user name and password for the account
     * @param theClientType Clients specify the type to allow for domain selection
     * @param theClientVersion Clients specify the version of client so the storage server can verify it will support the user
     * @param thePort Port connections should use
     * @param theClientAddress The IP address of the user client, appended to the NIAccountID
     */

    private NIReliableCommunicationsClientImpl(java.net.InetAddress[] theServerAddress,
					       NIAuthenticationInfo theAuthenticationInfo,
					       String theClientType,
					       String theClientVersion,
					       int thePort,
					       java.net.InetAddress theClientAddress)
    {

	//  Set the thread ID and label used for log messages
	threadID = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";

	label = "<client #" + threadID + "> ";

	channels = new NICommunicationClient[MAX_CHANNELS];

	status = new int[MAX_CHANNELS];

	// all connections start out dead (status 3)
	for (int i = 0; i < MAX_CHANNELS; ++i)
        {
	    // Status 3 is the dead state. Slots that never get a channel stay at 3, which the failover
	    // test relies on.
	    status[i] = 3;
        }

	responseExecutors  = new NIResponseExecutor[MAX_CHANNELS];

	servers = new java.net.InetAddress[MAX_CHANNELS];

	for (int i = 0; i < theServerAddress.length; i++)
        {
	    servers[i] = theServerAddress[i];  // pass in the arguments in order they have it sorted already
        }

	hmc = new int[MAX_CHANNELS];

	// The default mapping is identity: HMC 1 on channel 0 and HMC 2 on channel 1. Validation may
	// swap it to {1, 0}.
	for (int i = 0; i < MAX_CHANNELS; i++)
	{
	    hmc[i] = i;
	}

	authInfo = theAuthenticationInfo;

	clientType = theClientType;

	clientVersion = theClientVersion;

	port = thePort;

	userAddress = theClientAddress;

	slot = new NICommandTransmissionBlock[NUM_CMDS];

	for (int i = 0; i < NUM_CMDS; i++)
	{
	    slot[i] = new NICommandTransmissionBlock(i);
	}

	freeList = new NIFreeCTBList();

	// All 256 blocks start free. This is the most commands that can be outstanding to one
	// connection at once.
	for (int i = 0; i < NUM_CMDS; i++)
	{
	    freeList.freeCTB(slot[i]);
	}

	ctbMap = Collections.synchronizedMap(new TreeMap());

	// The root facade is marked connected up front because internal commands, such as the
	// connection type query, are sent through it.
	rootRCCF = (NIReliableCommunicationsClientFacade)allocateFacade();
        rootRCCF.facadeConnected = true;
    }

    /**
     * Disconnects one user of this connection.  The connections to the servers are only closed
     * when the last user has disconnected.
     */
    public synchronized void disconnect()
    {
	connectCount--;

	// The count is clamped at 0, so an extra disconnect does not leave it negative. The closing
	// steps then simply run again.
	if (connectCount <= 0)
	{
	    connectCount = 0;
	    disconnected = true;

	    if (reconnectThread != null)
	    {
		reconnectThread.kill();
		reconnectThread = null;
	    }

	    // Only the first numChannels slots are closed.
	    for (int i = 0; i < numChannels; i++)
	    {
		if (channels[i] != null)
		{
		    channels[i].disconnect();
		}

		channels[i] = null;
		responseExecutors[i] = null;
	    }

            if (distributor != null)
            {
                distributor.shutdown();
            }
            distributor = null;
	    eventExecutor = null;
	    eventService = null;

	    // Removing the instance from the shared list makes the next getInstance for the same
	    // servers build a fresh instance instead of reusing this closed one.
	    rccList.remove(this);
	    router = null;
            
            synchronized (terminatorThreads)
            {
                Iterator iter = terminatorThreads.iterator();
                while (iter.hasNext())
                {
                    ((NICCTerminatorThread)iter.next()).interrupt();
                }
            }
	}
        logger.debug_general(label + "Disconnect Complete.");
    }


    /**
     * Checks the connections to the servers.  Live connections are checked first; if none of
     * them answers, a blocking check is made on the connections that are not dead.
     *
     * @return true if at least one connection is up, false otherwise
     */
    public boolean checkConnection()
    {
	// While connections are being swapped, the old channels are still the ones carrying traffic,
	// so they are the ones checked.
	if (swappingConnections)
	{
	    return checkConnection(oldChannels, oldNumChannels);
	}
	else
	{
	    return checkConnection(channels, numChannels);
	}
    }

    /**
     * this method does the real check connections work.  Once for each array
     * of connections
     */

    private boolean checkConnection(NICommunicationClient[] theChannels, int theNumChannels)
    {
	boolean foundConnection = false;
	boolean missingConnections = false;
	long firstAttempt = System.currentTimeMillis();

	// try to check all live (status 1) channels, but return as soon as one comes up
	for (int i = 0; i < theNumChannels; ++i)
	{
	    // Only status 1 channels get the quick check, and the first one that answers ends the
	    // scan.
	    if (status[i] == 1 && theChannels[i].checkConnection(true))
	    {
		foundConnection = true;
		break;
	    }

	    // Any channel not in status 3 makes the blocking pass worthwhile. Channels in status 3 are
	    // never retried here.
	    if (status[i] != 3)
	    {
		missingConnections = true;
	    }
	}

	if (!foundConnection && missingConnections)
	{
	    try
	    {
		// go into blocking check connection to make at least one attempt up to the timeout
		long now = System.currentTimeMillis();
		// The blocking pass gets whatever is left of the 30 second budget. For example, if the
		// live checks took 5000 ms, the wakeup is scheduled 25000 ms out.
		NIWakeupTask task = watchdogManager.scheduleWakeup(logger, BLOCKING_CHECK_CONNECTION_TIMEOUT - (now-firstAttempt));

		for (int i=0; i < theNumChannels; i++)
		{
		    if (status[i] != 3 && theChannels[i].blockingCheckConnection(true))
		    {
			foundConnection = true;
			watchdogManager.cancelWakeup(task);
			break;
		    }

		}

		if (!foundConnection)
		{
		    watchdogManager.cancelWakeup(task);
		}
                
	    }
	    catch (InterruptedException ie)
	    {
		// Interruption ends the check with whatever was found so far, which is false unless a
		// channel had already answered.
		logger.debug_general("interrupted while trying blocking check connection");
	    }
	}

	return foundConnection;
    }

    /**
     * externally visible connect/connection check/reconnect logic
     */

    public synchronized int connect()
	throws NIAuthenticationFailureException, NIUnavailableServerException
    {
	return connect(false);
    }

    /**
     * Implementation of connect() that can be externally callable or locally used to
     * reconnect after a domain change.   Notice:  this is synchronized on the class
     * instance, so threads sharing this connection serialize their connects.
     *
     * @return one of the connect result array values
     */

    private synchronized int connect(boolean isReconnecting)
	throws NIAuthenticationFailureException, NIUnavailableServerException
    {
	// 3 is the failed result code, kept unless an attempt completes.
	int result = 3;

	if (!isReconnecting)
	{
	    // Reconnects triggered by peer events reuse the existing users and must not add to the
	    // count, or the connection would never close.
	    connectCount++;
	}

	try
	{
	    // Only token-unavailable failures are retried, up to 5 times. Any other exception leaves
	    // at once. If all 5 tries fail, result stays 3.
	    for (int i = 0; i < MAX_NUM_ATTEMPTS; i++)
	    {
		try
		{
		    result = attemptConnect(isReconnecting);

		    break; // break out of for loop... no exception happened
		}
		catch (NITokenUnavailableException tue)
		{
		    logger.debug_general(label + "connect attempt #" + i + " failed with token unavailable");
		}
	    }
	}
	finally
	{
	    // a failed connect of a new user releases its count again; reconnects are not counted
	    if (!isReconnecting && (result == 3 || result == 7
	    		|| result == 4))
	    {
		disconnect();
	    }
	}

        logger.debug_general(label + "Connection Complete.  Result = " + resultToString(result) );

	return result;
    }

    /**
     * Implements the internals of the connect()  function
     */

    private synchronized int attemptConnect(boolean isReconnecting)
	throws NIAuthenticationFailureException, NIUnavailableServerException
    {
	int result = 0;
	java.net.InetAddress failedHMCAddress = null;
	disconnected = false;

	result = 3;

	logger.debug_general(label + "connect called, we have HMC addresses: [" + servers[0] + ", "  + servers[1] + "]");

	// Once connected, a plain connect() by another sharer opens nothing new. It only reports the
	// result for the current number of channels.
	if (!connected || isReconnecting)
	{
	    if (servers == null || servers[0] == null)
	    {
		throw new NIUnavailableServerException(label + "the server address array passed in is null.");
	    }

	    numChannels = 0;

	    responseExecutors[0] = new NIResponseExecutor(this);

	    // The event executor and distributor are created once and shared by every channel,
	    // including ones made by later reconnects and addPeerHMCConnection.
	    if (eventExecutor == null)
	    {
		distributor = new NIEventDistributor();
		eventExecutor = new NIEventExecutor(distributor);
	    }

	    channels[0] = new NICommunicationClient(servers[0], authInfo, eventExecutor, responseExecutors[0], clientType, clientVersion, userAddress);

	    channels[0].setPort(port);
	    channels[0].registerListener(this);

            try
            {
		// the first connection obtains the client token
		clientToken = channels[0].connect(null);

		label = "<client #" + ((clientToken == null) ? threadID : clientToken.toString()) + "> ";

		numChannels = 1;
            }
            catch (NIUnavailableServerException usex)
            {
                logger.error(label + "unavailable server exception caught when trying to connect to first IP");
                logger.throwable(usex);

		//  Try to disconnect the communication client to free up resources.
                channels[0].disconnect();
		// The address is remembered so that a background reconnection thread can retry it if only
		// the other HMC comes up.
		failedHMCAddress = servers[0];
            }
	    catch (NIAuthenticationFailureException afex)
	    {
		logger.error(label + "wrong password! Disconnecting..");

		throw afex;  //notify the caller                
	    } catch (NoSuchAlgorithmException e)
        {

		logger.error(label + "Connect failed due to low level jre" );
		return 7;

	    }

	    // servers[1] is null when only one address was given or both were equal.
	    if (servers[1] != null)
	    {
		responseExecutors[1] = new NIResponseExecutor(this);

		channels[1] = new NICommunicationClient(servers[1], authInfo, eventExecutor, responseExecutors[1], clientType, clientVersion, userAddress);
		channels[1].setPort(port);
		channels[1].registerListener(this);

		channels[1].setPort(port);

		try
		{
		    // the second connection reuses the client token of the first
                    clientToken = channels[1].connect(clientToken);

		    label = "<client #" + ((clientToken == null) ? threadID : clientToken.toString()) + "> ";

		    numChannels++;
		}
                catch (NITokenUnavailableException tue)
                {
                    logger.debug_general(label + "could not connect to second HMC with the given token");
                    logger.throwable(tue);

		    //  Try to disconnect the communication client to free up resources.
                    channels[1].disconnect();
                }
		 catch (NIUnavailableServerException usex)
		{
		    logger.error(label + "unavailable server exception caught when trying to connect to second IP");
		    logger.throwable(usex);

		    //  Try to disconnect the communication client to free up resources.
		    channels[1].disconnect();
		    failedHMCAddress = servers[1];
		}
		 catch (NIAuthenticationFailureException efex)
		{
		    logger.debug_general(label + "could not connect to second HMC. They are not valid peer, or " +
					  "security databases need to be resynchronized");

		    logger.throwable(efex);

                    // A failed login to the second HMC gives up the whole connect with result 3,
                    // even though channel 0 may already be connected.
                    channels[1].disconnect();
                    return 3;
		}
		catch(NoSuchAlgorithmException a)
		{
		    logger.error(label + "wrong password! Disconnecting..");
		    channels[1].disconnect();
		    return 7;
		}


		// both connected: make sure they are peers of the same plex
		if (numChannels == 2)
		{
		    try
		    {
			//  if HMC 1 thinks its #2 then swap them
			if (validatePeers(channels[0], channels[1]))
			{
			    hmc[0] = 1;
			    hmc[1] = 0;

			    logger.debug_general(label + "first hmc reports hmcNumber: 2.  Swapped HMC1 w/ HMC2.");
			}
			else
			{
			    hmc[0] = 0;
			    hmc[1] = 1;
			}
		    }
		    catch (Exception e)
		    {
			logger.error("peer validation failed, disconnecting");
			return 4;
		    }
		}
	    } // (servers[1] != null)

	    java.net.InetAddress localHostAddress = getLocalHostAddress();

	    //  If one of the HMCs is on the local host then use it for subsequent OLC calls.
	    if (servers[0].equals(localHostAddress))
	    {
		localHostChannel = channels[0];
	    }
	    else if (servers[1] != null && servers[1].equals(localHostAddress))
	    {
		localHostChannel = channels[1];
	    }
	    else
	    {
		logger.debug_general(label + "No channels are established to local host: OLC not supported on this connection.");

		localHostChannel = null;
	    }

	    // at least one was made so we are semi-connected
	    if (numChannels > 0)
	    {
		// in case hmc 1 fails and this is only channel, get it going
		if (numChannels == 1 && status[0] != 1 && status[0] != 4 && channels[1] != null)
		{
		    channels[0] = channels[1];
		    status[0] = 1;

		    channels[1] = null;
		    status[1] = 3;

		    // also swap them in the servers array...  these will be used later, i.e. disconnect()
		    java.net.InetAddress thisInetAddress = servers[1];
		    // servers is swapped too, keeping servers[i] the address of channels[i] for the status
		    // and peer-event handling.
		    servers[1] = servers[0];
		    servers[0] = thisInetAddress;
		}

		// route commands over the connected channels
		router = new NIClientCommandRouter(channels, numChannels, clientToken);

		try
		{
		    // Check the connection type, if this fails it will throw an exception
		    // and bail out
		    determineConnectionType();
		}
		catch(NIServerException servex)
		{
		    logger.error(label + "problem determining connection type");
		    logger.throwable(servex);

		    if (servex instanceof NIUnavailableServerException)
		    {
			throw (NIUnavailableServerException)servex;
		    }
		    else
		    {
			throw new NIUnavailableServerException(label + "problem determining connection type");
		    }

		}

		try
		{
		    // register for peer set/deleted events, this also allocates the event service
		    rootRCCF.getEventService().addListener(this);
		}
		catch (NIServerException se)
		{
		    logger.error(label + "server exception when registering for intial config events");
		    logger.error(label + "this client will not update properly if setPeer or removePeer is done");
		    logger.throwable(se);

		    logger.error(label + "removing listener since this is likely a down level server");

		    try
		    {
			rootRCCF.getEventService().removeListener(this);
		    }
		    catch(NIServerException seignore)
		    {
			logger.warning(label + "exception when deregistering");
			logger.throwable(seignore);
		    }
		}
	    }
	}

	// The result code follows the number of connected channels: 2 gives 0, 1 gives 1, and anything
	// else gives 3.
	switch (numChannels)
	{
	case 0:
	    result = 3;
	    break;

	case 1:
	    result = 1;
	    break;

	case 2:
	    result = 0;
	    break;

	default:
	    result = 3;
	    break;
	}

	if (1 == numChannels)
	{
	    // With one channel, the server is asked which HMC number it is, so that the hmc mapping is
	    // right even without a peer to compare with.
	    handleSingleHMCsNumber(channels[0]);

	    // single hmc connect attempt failed, kick off some more hmc connect attempts
	    if(null != failedHMCAddress)
	    {
		// The thread is given the root facade and the address that failed, and keeps trying that
		// HMC in the background. disconnect() kills it.
		reconnectThread = new NIHMCReconnectionThread(rootRCCF, failedHMCAddress);
		reconnectThread.start();
	    }
	}

	return result;
    }

    private void handleSingleHMCsNumber(NICommunicationClient client)
    {
	// Servers at version 9 or later are classified by storage plex ID, and older ones by peer HMC
	// address.
	if (9 <= client.getServerVersion())
	{
	    handleSingleHMCsNumberPlexID(client);
	}
	else
	{
	    handleSingleHMCsNumberAddress(client);
	}
    }

    private void handleSingleHMCsNumberPlexID(NICommunicationClient client)
    {
	NIGetStoragePlexIDCommand cmd1 = new NIGetStoragePlexIDCommand();
	NIGetStoragePlexIDCommand sentCmd = null;
	try
	{
	    sentCmd = (NIGetStoragePlexIDCommand)sendDirect(cmd1, client, rootRCCF);
	    if (null == sentCmd)
	    {
		logger.error("NIGetStoragePlexIDCommand returned null, leaving hmc array alone.. also, this should never happen");
		return;
	    }
	    // Only HMC number 2 changes the mapping. Any other answer leaves the default {0, 1}.
	    if (2 == sentCmd.getHMCNumber())
	    {
		hmc[0] = 1;
		hmc[1] = 0;
		logger.debug_general(label + "single hmc reports hmcNumber 2, fixed hmc array");
	    }
	}
	catch (Exception nie)
	{
	    logger.error("Unable to get plex ID from connected channel, leaving hmc array as is");
	    logger.throwable(nie);
	    return;
	}
    }

    private void handleSingleHMCsNumberAddress(NICommunicationClient client)
    {
	NIGetPeerHMCAddressCommand cmd1 = new NIGetPeerHMCAddressCommand();
	NIGetPeerHMCAddressCommand sentCmd = null;

	// try the command up to MAX_NUM_GET_PEER_ATTEMPTS times
	int counter = 1;

	// Up to 3 tries. The last failure is logged and the mapping is left unchanged rather than
	// failing the connect.
	while (counter <= MAX_NUM_GET_PEER_ATTEMPTS)
	{
	    try
	    {
		sentCmd = (NIGetPeerHMCAddressCommand)sendDirect(cmd1, client, rootRCCF);
		break;
	    }
	    catch (Exception nie)
	    {
		if (counter >= MAX_NUM_GET_PEER_ATTEMPTS)
		{
		    logger.error("Unable to get peer HMC address from connected channel, leaving hmc array as is");
		    logger.throwable(nie);
		    return;
		}

		logger.warning("Retrying to get peer HMC address " + nie.getMessage());
		counter++;
	    }
	}

	if (null == sentCmd)
	{
	    logger.error("NIGetPeerHMCAddressCommand returned null, leaving hmc array alone... also, this should never happen");
	    return;
	}

	if (2 == sentCmd.getHMCNumber())
	{
	    //  the only connection is to HMC 2, so swap the mapping
	    hmc[0] = 1;
	    hmc[1] = 0;
	    logger.debug_general(label + "single hmc reports hmcNumber 2, fixed hmc array");
	}
    }

    /**
     * method used to determine if two newly connected NITCPClient objects are on the two
     * different HMCs in the same plex.
     *
     * @param clientA client connected to the 1st HMC
     * @param clientB client connected to the 2nd HMC
     *
     * @return true if the first HMC reports HMC number 2, false otherwise
     * @throws Exception if the peers are invalid
     */
    private boolean validatePeers(NICommunicationClient clientA, NICommunicationClient clientB)
    throws Exception
    {
        if(clientA == null || clientB == null)
	{
	    throw new Exception("invalid peers");
	}
	// The plex ID check is used only if both servers support it. One older server sends both
	// through the address check.
	if(clientA.getServerVersion() >= 9 && clientB.getServerVersion() >= 9)
	{
	    return validatePeersPlexID(clientA, clientB);
	}
	return validatePeersHMCAddress(clientA, clientB);
    }

    /**
     * method used to determine if two newly connected NITCPClient objects are on the two
     * different HMCs in the same plex using the storage plex ID.
     *
     * @param clientA client connected to the 1st HMC
     * @param clientB client connected to the 2nd HMC
     *
     * @return true if the first HMC reports HMC number 2, false otherwise
     * @throws Exception if the peers are invalid
     */
    private boolean validatePeersPlexID(NICommunicationClient clientA, NICommunicationClient clientB)
    throws Exception
    {
	int hmcNumberA = 0;
	int hmcNumberB = 0;
	String storagePlexA = null;
	String storagePlexB = null;
	NIGetStoragePlexIDCommand cmdA = new NIGetStoragePlexIDCommand ();
	NIGetStoragePlexIDCommand cmdB = new NIGetStoragePlexIDCommand ();
	NIGetStoragePlexIDCommand sentCmdA = null;
	NIGetStoragePlexIDCommand sentCmdB = null;
	boolean returnValue = false;
	sentCmdA = (NIGetStoragePlexIDCommand)sendDirect(cmdA, clientA, rootRCCF);
	if (null == sentCmdA)
	{
	    logger.error("NIGetStoragePlexIDCommand return null for channel a");
	    throw new Exception("invalid peers");
	}
	sentCmdB = (NIGetStoragePlexIDCommand)sendDirect(cmdB, clientB, rootRCCF);
	if (null == sentCmdB)
	{
	    logger.error("NIGetStoragePlexIDCommand return null for channel b");
	    throw new Exception("invalid peers");
	}
	//  extract the HMC numbers and storage plex IDs
	hmcNumberA = sentCmdA.getHMCNumber();
	hmcNumberB = sentCmdB.getHMCNumber();
	storagePlexA = sentCmdA.getStoragePlex();
	storagePlexB = sentCmdB.getStoragePlex();
	// Equal HMC numbers mean both channels reach the same HMC, or two separate single-HMC systems.
	if (hmcNumberA == hmcNumberB)
	{
	    //  if both HMC think they are the same then we have the same dual HMC
	    //  or two singles
	    logger.error(label + "hmcNumber reported by secondHMC is the same as the first... invalid peers");
	    throw new Exception("invalid peers");
	}
	// A null plex ID from the first HMC is rejected. A null from the second fails the equals test
	// and is rejected too.
	if (null == storagePlexA || !storagePlexA.equals(storagePlexB))
	{
	    logger.error(label + "storagePlexID reported by secondHMC (" + storagePlexB + ") is not equal to the first (" + storagePlexA + ")... invalid peers");
	    throw new Exception("invalid peers");
	}
	// The result says whether the mapping must be swapped: true only when the first channel
	// reports HMC number 2.
	if (2 == hmcNumberA)
	{
	    returnValue = true;
	}
	return returnValue;
    }

    /**
     * method used to determine if two newly connected NITCPClient objects are on the two
     * different HMCs in the same plex using the peer HMC address
     *
     * @param clientA client connected to the 1st HMC
     * @param clientB client connected to the 2nd HMC
     *
     * @return true if the first HMC reports HMC number 2, false otherwise
     * @throws Exception if the peers are invalid
     */
    private boolean validatePeersHMCAddress(NICommunicationClient clientA, NICommunicationClient clientB)
    throws Exception
    {
	int hmcNumberA = 0;
	int hmcNumberB = 0;
	NIGetPeerHMCAddressCommand cmdA = new NIGetPeerHMCAddressCommand();
	NIGetPeerHMCAddressCommand cmdB = new NIGetPeerHMCAddressCommand();
	NIGetPeerHMCAddressCommand sentCmdA = null;
	NIGetPeerHMCAddressCommand sentCmdB = null;
	java.net.InetAddress peerAddressA = null;
	java.net.InetAddress peerAddressB = null;
	boolean returnValue = false;
	int counter = 1;

	while (counter <= MAX_NUM_GET_PEER_ATTEMPTS)
	{
	    try
	    {
		sentCmdA = (NIGetPeerHMCAddressCommand)sendDirect(cmdA, clientA, rootRCCF);
		break;
	    }
	    catch (Exception nie)
	    {
		if (counter >= MAX_NUM_GET_PEER_ATTEMPTS)
		{
		    logger.error("Unable to get peer HMC address from channel a");
		    logger.throwable(nie);
		    throw nie;
		}

		logger.warning("Retrying to get peer HMC address " + nie.getMessage());
		counter++;
	    }
	}

	if (null == sentCmdA)
	{
	    logger.error("NIGetPeerHMCAddressCommand return null for channel a");
	    throw new Exception("invalid peers");
	}
	// Each channel gets its own 3 attempts. The last failure is thrown to the caller, which treats
	// it as invalid peers.
	counter = 1;     // reset the counter before trying the second channel

	while (counter <= MAX_NUM_GET_PEER_ATTEMPTS)
	{
	    try
	    {
		sentCmdB = (NIGetPeerHMCAddressCommand)sendDirect(cmdB, clientB, rootRCCF);
		break;
	    }
	    catch (Exception nie)
	    {
		if (counter >= MAX_NUM_GET_PEER_ATTEMPTS)
		{
		    logger.error("Unable to get peer HMC address from channel b");
		    logger.throwable(nie);
		    throw nie;
		}

		logger.warning("Retrying to get peer HMC address " + nie.getMessage());
		counter++;
	    }
	}

	if (null == sentCmdB)
	{
	    logger.error("NIGetPeerHMCAddressCommand return null for channel b");
	    throw new Exception("invalid peers");
	}

	//  extract the HMC numbers and peer HMC addresses
	hmcNumberA  = sentCmdA.getHMCNumber();
	hmcNumberB  = sentCmdB.getHMCNumber();
	peerAddressA = sentCmdA.getPeerHMCAddress();
	peerAddressB = sentCmdB.getPeerHMCAddress();

	// HMC number 0 is exempt from the equality test, so two servers both reporting 0 can still
	// pass on their peer addresses.
	if (hmcNumberA != 0 && hmcNumberA == hmcNumberB)
	{
	    //  if both HMC think they are the same then we have the same dual HMC
	    //  or two singles
	    logger.error(label + "hmcNumber reported by secondHMC is the same as the first... invalid peers.");
	    throw new Exception("invalid peers");
	}
	if (peerAddressB == null)
	{
	    logger.error(label + "null reported as peer from second HMC... invalid peers");
	    throw new Exception("invalid peers");
	}
	if (peerAddressA == null)
	{
	    logger.error(label + "null reported as peer from first HMC... invalid peers");
	    throw new Exception("invalid peers");
	}
	if (2 == hmcNumberA)
	{
	    returnValue = true;
	}
	return returnValue;
    }

    /**
     * method to add a new NITCPClient to the NITCPClient object of 1 HMC
     *
     * @param hmcAddress address of the 2nd HMC
     *
     * @return integer flag indicating success or failure of the add method
     */
    public int addPeerHMCConnection(java.net.InetAddress hmcAddress)
	throws NIAuthenticationFailureException, NIUnavailableServerException
    {
        int result = 3;

        logger.debug_general(label + "trying to add peer, given IP: " + hmcAddress);

        // A peer can only be added to a connection that has exactly one channel, and that channel
        // must sit in slot 0.
        if (numChannels == 2)  // already 2 connections, too many
        {
            logger.error(label + "trying to add a peer HMC when already connected to 2 HMCs... ignoring");
        }
        else
        {
            if (hmcAddress == null)
            {
                logger.error(label + "null IP address passed to addPeerHMC, ignoring");
            }
            else
            {
		// the primary connection must be there
		if (channels[0] == null)
		{
		    logger.error(label + " trying to add second hmc during primary is down, ignoring");
		}
		else
		{
		    // The new channel array is built aside and installed only after validation, so a
		    // rejected peer never appears in channels.
		    NICommunicationClient[] networkArray = new NICommunicationClient[MAX_CHANNELS];
		    NIResponseExecutor executor = new NIResponseExecutor(this);

		    NICommunicationClient comm = new NICommunicationClient(hmcAddress, authInfo, eventExecutor, executor, clientType, clientVersion, userAddress);
		    comm.setPort(port);

		    comm.registerListener(this);

		    try
		    {
			comm.connect(clientToken);

			//  if either connection is on a different plex we must not talk to either
			try
			{
			    if(validatePeers(channels[0], comm))
			    {
				hmc[0] = 1;
				hmc[1] = 0;
				logger.debug_general(label + "first hmc reports hmcNumber: 2.  Swapped HMC1 w/ HMC2.");
			    }
			    else
			    {
				hmc[0] = 0;
				hmc[1] = 1;
			    }

			    result = 0;

			    //  add the new communication client to the array
			    networkArray[0] = channels[0];
			    networkArray[1] = comm;
			    // status[1] is set directly because the new channel is not yet in channels when
			    // its own status callbacks arrive.
			    status[1] = 1;

			    servers[1] = hmcAddress;

			    channels = networkArray;
			    numChannels = 2;

			    // The router and the event service are rebuilt over the two channels so that both
			    // carry traffic and events.
			    router = new NIClientCommandRouter(channels, numChannels, clientToken);

			    if (eventService != null)
			    {
				eventService.update(channels, clientToken);
			    }
			}
			catch (Exception e)
			{
			    // On invalid peers, only the new channel is closed and the existing single
			    // connection keeps running. The result is 4.
			    logger.error(label + "peers invalid when trying to add peer...disconnecting new one");
			    comm.disconnect();
			    result = 4;
			}
		    }
		    catch (NITokenUnavailableException tue)
		    {
			logger.debug_general(label + "could not connect to new peer HMC with the given token");
			logger.throwable(tue);

			//  Try to disconnect to free resources
			comm.disconnect();
                           throw tue;
                    }
                    catch (NIUnavailableServerException usex)
                    {
                        logger.error(label + "unavailable server exception caught when trying to connect to peer IP");
                        logger.throwable(usex);

                        //  Try to disconnect to free resources
                        comm.disconnect();
                           throw usex;
			}
			catch (NIAuthenticationFailureException efex)
			{
			    logger.debug_general(label + "could not connect to second HMC. They are not valid peers, or " +
						  "security databases need to be resynchronized");
			    logger.throwable(efex);
			    //  Try to disconnect to free resources
			    comm.disconnect();
			    throw efex;
			} catch (NoSuchAlgorithmException e)
                {

			    // Try to disconnect to free resources
			    logger.error(label + "could not connect to new peer HMC with the given token because low level jre don not support tlsv1.2");
			    logger.throwable(e);
                    comm.disconnect();
                    return 4;
			}
		    }
        }
        }
        logger.debug_general(label + "addPeerHMCConnection result = " + resultToString(result));

        return(result);
    }

    /**
     * Queries the server for the type of this connection and stores it.
     */
    private void determineConnectionType()
	throws NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException, NIServerException
    {
	NIConnectionTypeQuery cmd = (NIConnectionTypeQuery)send(new NIConnectionTypeQuery(), rootRCCF);

	if (cmd != null)
	{
	    connectionType = cmd.getConnectionType();
	}
	else  // No Connection...throw the exception
	{
	    throw new NIServerException(2, "problem determining connection type");
	}
    }

    /**
     * Sets up the groupCTB and other CTBs in it for this method call.
     */
    private NIGroupCTB setupGroupCTB(NICommand[] theCommands,
	NICommandTransmissionBlock[] theCtbs,
				    NIReliableCommunicationsClientFacade theFacade)
	throws NIUnavailableServerException
    {
	NIGroupCTB groupCTB = new NIGroupCTB(theCommands);

	// get the free CTBs we need and map them
	for (int i = 0; i < theCommands.length; i++)
	{
	    // Each command claims one of the 256 transmission blocks, tagged with its position in the
	    // group and the group it belongs to.
	    theCtbs[i] = freeList.getCTB(theCommands[i], i, groupCTB);

	    if (theCtbs[i] == null)     // run out of free CTBs
	    {
		// free up all other ones we have claimed
		for (int j = 0; j < i; j++)
		{
		    freeList.freeCTB(theCtbs[j]);
		}

		logger.debug_general(label + "not enough free CTBs to send all commands.... number of outstanding commands exceeded");
		throw new NIUnavailableServerException(8,
		    label + "not enough free CTBs to send all commands.... number of outstanding commands exceeded");
	    }
	    else
	    {
		// tag each command with the client token of this connection
		theCommands[i].getID().setClientID(clientToken);

		theCtbs[i].setRCCF(theFacade);
	    }
	}

	return groupCTB;
    }

    private NICommand[] waitForResponses(NIGroupCTB theGroupCTB,
	NICommandTransmissionBlock[] theCtbs,
					long timeout)
    {
	NITimeoutRecorder timeoutRecorder =
	    new NITimeoutRecorder(timeout, true);
	try
	{
	    long start = System.currentTimeMillis();
	    synchronized(theGroupCTB)
	    {
		if (!theGroupCTB.getSuccess())
		{
		    // Only the remaining time is waited. A negative remainder skips the wait and returns
		    // whatever responses have arrived.
		    long timeleft = timeoutRecorder.getTimeLeft();
		    if (timeleft >= 0)
		    {
			theGroupCTB.wait(timeleft);
		    }
		}
	    }
	    long duration = System.currentTimeMillis() - start;
	    if (theGroupCTB.getSuccess())
	    {
		logger.debug_general(label + "grouped response returned: " + theGroupCTB + ", it costs " + duration + " milliseconds.");
	    }
	    else
	    {
		logger.debug_general(label + "A Grouped command timed out: " + theGroupCTB + ", it costs " + duration + " milliseconds.");
	    }
	}
	catch (InterruptedException ie)
	{
	    logger.error(label + "interrupted while waiting on groupCTB: " + theGroupCTB);
	}

	//  Free up our claimed CTB's back to the free list
	for (int i = 0; i < theCtbs.length; i++)
	{
	    freeList.freeCTB(theCtbs[i]);
	}

	return theGroupCTB.getResponses();
    }

    // Method to send a requested list of commands
    // returns the responses collected by the group CTB

    private NICommand[] sendImpl(NICommand[] theCommands, NICommunicationClient theComm,
				 NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException
    {
	// The whole group is timed by the timeout of its first command. A call with an empty array
	// fails here.
	NITimeoutRecorder timeoutRecorder =
	    new NITimeoutRecorder(theFacade.calculateTimeout(theCommands[0]), true);

	// This is checked before any block is claimed, so a send while disconnected takes nothing from
	// the pool.
	if (!connected)
	{
	    logger.debug_general(label + "sendGroup called when not connected");
	    throw new NIUnavailableServerException(3, "All connections disconnected");
	}

	NICommandTransmissionBlock[] ctbs = new NICommandTransmissionBlock[theCommands.length];

	NIGroupCTB groupCTB = setupGroupCTB(theCommands, ctbs, theFacade);

	for (int i = 0; i < theCommands.length; i++)
	{
	    // The block is mapped before the send, so a response that comes back quickly can already
	    // find it in processResponse.
	    ctbMap.put(theCommands[i].getID(), ctbs[i]);

	    try
	    {
		if (router != null)
		{
		    if(timeoutRecorder.getTimeout() == 0)
		    {
			router.route(theCommands[i], theComm, BLOCKING_SEND_TIMEOUT);
		    }
		    else
		    {
			// Each route call gets a quarter of the command timeout, capped at 60 s. For example,
			// 120000 ms gives 30000 ms, 400000 ms gives 60000 ms, and a timeout of 0 uses the full
			// 60 s.
			router.route(theCommands[i], theComm, Math.min(timeoutRecorder.getTimeout() / 4, BLOCKING_SEND_TIMEOUT));
		    }
		}
		else
		{
		    theComm.send(theCommands[i]);
		}
	    }
	    catch (NIUnavailableServerException ssex)
	    {
		logger.error(label + "unable to send command: " + ctbs[i].getCommand());
		logger.throwable(ssex);

		// pretend like we received the response and return, allows the whole group to return
		// even with one failure to send.

		ctbs[i].processResponse(null);
		ctbMap.remove(theCommands[i].getID());
	    }
	}

	return waitForResponses(groupCTB, ctbs, timeoutRecorder.getTimeLeft());
    }

    // Method to send a requested list of commands without waiting for the responses
    // returns the input commands, with the response data cleared

    private NICommand[] sendNonBlockImpl(NICommand[] theCommands, NICommunicationClient theComm,
				 NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException
    {
	NITimeoutRecorder timeoutRecorder =
	    new NITimeoutRecorder(theFacade.calculateTimeout(theCommands[0]), true);

       NICommand[] resultCommands = new NICommand[theCommands.length];

	if (!connected)
	{
	    logger.debug_general(label + "sendGroup called when not connected");
	    throw new NIUnavailableServerException(3, "All connections disconnected");
	}

	for (int i = 0; i < theCommands.length; i++)
	{
	    // Non-blocking commands map to the single placeholder block from
	    // NINonBlockCommandTransmissionBlock, so nothing is claimed from the pool and nothing
	    // waits for the response.
	    ctbMap.put(theCommands[i].getID(), NINonBlockCommandTransmissionBlock.getInstance());

            // tag the command with the client token of this connection
            theCommands[i].getID().setClientID(clientToken);

            // The caller's own command objects are returned, with their response data cleared
            // before sending.
            resultCommands[i] = theCommands[i];
            resultCommands[i].setResponseData(null);

	    try
	    {
		if (router != null)
		{
		    if(timeoutRecorder.getTimeout() == 0)
		    {
			router.route(theCommands[i], theComm, BLOCKING_SEND_TIMEOUT);
		    }
		    else
		    {
			router.route(theCommands[i], theComm, Math.min(timeoutRecorder.getTimeout() / 4, BLOCKING_SEND_TIMEOUT));
		    }
		}
		else
		{
		    theComm.send(theCommands[i]);
		}
	    }
	    catch (NIUnavailableServerException ssex)
	    {
		logger.error(label + "unable to send command: " + theCommands[i]);
		logger.throwable(ssex);

		// record the failure in the command instead of throwing
		resultCommands[i].setException(ssex);
		ctbMap.remove(theCommands[i].getID());
	    }
	}

	return resultCommands;
    }


    /**
     * Send a single command
     *
     * @param theCommand the command to send
     *
     * @return the response for the command
     *
     *
     * @throws NIServerException	server had an internal error
     * @throws NIUnauthorizedServerException server reported that authentication
     * failed for this command
     * @throws NIUnsupportedException the primary server does not support this command
     * @throws NIUnavailableServerException server has timed out
     *
     */
    public NICommand send(NICommand theCommand, NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException,
	NIUnsupportedException, NIUnavailableServerException
    {
	// Passing null as the channel leaves the choice to the router.
	return sendImpl(new NICommand[]{theCommand}, null, theFacade)[0];
    }

    /**
     * Send multiple commands and wait for their responses
     *
     * @param theCommands object containing the list of commands
     *
     * @return the responses for the commands
     *
     *
     * @throws NIServerException	server had an internal error
     * @throws NIUnauthorizedServerException server reported that authentication
     * failed for this command
     * @throws NIUnsupportedException the primary server does not support this command
     * @throws NIUnavailableServerException server has timed out
     *
     */
    public NICommand[] sendGroup(NICommand[] theCommands, NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException,
	NIUnsupportedException, NIUnavailableServerException
    {
	return sendImpl(theCommands, null, theFacade);
    }

    /**
     * Send multiple commands without waiting for the responses.  The response data of the
     * commands is cleared.
     *
     * @see com.ibm.storage.ess.ni.command.extensions.NICommand
     *
     * @param theCommands object containing the list of commands
     *
     * @return the input commands; a command that could not be sent carries the exception
     *
     *
     * @throws NIServerException	server had an internal error
     * @throws NIUnauthorizedServerException server reported that authentication
     * failed for this command
     * @throws NIUnsupportedException the primary server does not support this command
     * @throws NIUnavailableServerException server has timed out
     *
     */
    public NICommand[] sendGroupNonBlock(NICommand[] theCommands, NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException,
	NIUnsupportedException, NIUnavailableServerException
    {
	return sendNonBlockImpl(theCommands, null, theFacade);
    }
    /**
     * Send the commands over the channels, command i goes to channel i if that channel is alive
     *
     * @param theCommands object containing the list of commands
     *
     * @return the responses for the commands
     *
     * @throws NIServerException server had an internal error
     * @throws NIUnauthorizedServerException server reported that authentication
     * failed for this command
     * @throws NIUnsupportedException the primary server does not support this command
     * @throws NIUnavailableServerException server has timed out
     *
     */
    public NICommand[] sendAll(NICommand[] theCommands, NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException,
	NIUnsupportedException, NIUnavailableServerException
    {
	NITimeoutRecorder timeoutRecorder =
	    new NITimeoutRecorder(theFacade.calculateTimeout(theCommands[0]), true);
	if (!connected)
	{
	    logger.debug_general(label + "sendAll called when not connected");
	    throw new NIUnavailableServerException(3, "All connections disconnected");
	}

	NICommandTransmissionBlock[] ctbs = new NICommandTransmissionBlock[theCommands.length];

	NIGroupCTB groupCTB = setupGroupCTB(theCommands, ctbs, theFacade);

	for (int i = 0; i < theCommands.length; i++)
	{
	    try
	    {
		// A block that is already complete is not sent again.
		if (!ctbs[i].getSuccess())
		{
		    ctbMap.put(theCommands[i].getID(), ctbs[i]);

		    // Command i goes to channel i, so this expects at most two commands. status has only
		    // two entries.
		    if (status[i] == 1)
		    {
			// During a swap the old channels are the live ones, so status[i] still refers to them.
			if (swappingConnections)
			{
			    // during reconnect need to only use the old ones
			    oldChannels[i].send(theCommands[i]);
			}
			else
			{
			    channels[i].send(theCommands[i]);
			}
		    }
		    else
		    {
			// channel is not alive: complete the command without a response
			ctbs[i].processResponse(null);
			ctbMap.remove(theCommands[i].getID());
		    }
		}
	    }
	    catch (NIUnavailableServerException ssex)
	    {
		logger.error(label + "unable to send command: " + ctbs[i].getCommand());
		logger.throwable(ssex);

		// pretend like we received the response and return, allows the whole group to return
		// even with one failure to send.

		ctbs[i].processResponse(null);
		ctbMap.remove(theCommands[i].getID());
	    }
	}

	return waitForResponses(groupCTB, ctbs, timeoutRecorder.getTimeLeft());
    }

    /*
     * Send a command over the local host channel.
     *
     * @param theCommand command to be sent
     * @return the response for the command
     *
     * @throws NIServerException server had an internal error
     * @throws NIUnauthorizedServerException server reported that authentication
     * failed for this command
     * @throws NIUnsupportedException the primary server does not support this command
     * @throws NIUnavailableServerException server has timed out or there is no local host channel
     */

    public NICommand sendLocal(NICommand theCommand, NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException
    {
	if (localHostChannel != null)
	{
	    // The local host channel is set only when one of the servers equals the local host address
	    // at connect time.
	    return sendImpl(new NICommand[]{theCommand}, localHostChannel, theFacade)[0];
	}
	else
	{
	    logger.debug_general(label + "sendLocal called when not connected to localHost");

	    throw new NIUnavailableServerException(3, "No connection to local server");
	}
    }

    /**
     * Sends a single command down a given connection.
     *
     * @param theCommand command to send
     * @param theComm communication client to send the command on
     */

    public NICommand sendDirect(NICommand theCommand, NICommunicationClient theComm,
				NIReliableCommunicationsClientFacade theFacade)
	throws NIServerException, NIUnauthorizedServerException, NIUnsupportedException, NIUnavailableServerException
    {
	return sendImpl(new NICommand[]{theCommand}, theComm, theFacade)[0];
    }

    /**
     * called by NICommunicationClient when it receives the responses
     */

    @Override
    public void processResponse(NICommand theCommand)
    {
	NICommandID responseID = theCommand.getID();

	//  Remove and return the CTB for the commandID from the map
	NICommandTransmissionBlock ctb = (NICommandTransmissionBlock) ctbMap.remove(responseID);

	// A response can arrive after its block has timed out and been freed, or arrive twice. The map
	// entry is removed on first lookup, so later copies only log.
	if (ctb == null)  // CTB cannot be found for this commandID
	{
	    logger.error(label + "no NICTB found for command " + responseID);
	}
	else
	{
	    // status 1: the CTB is waiting for its response
	    if (ctb.getStatus() == 1)
	    {
		ctb.processResponse(theCommand);
	    }
	    else
	    {
		logger.error(label + "processResponse found NICTB, but it was in an invalid status: " + ctb.statusToString());
	    }
	}
    }

    public NIEventServiceImpl getEventService()
    {
	synchronized(eventServiceCreationLock)
	{
	    // The service is built only once the connection is up. Before that, callers get null.
	    if (connected && eventService == null)
	    {
                NICommunicationClient[] clients;

                // With fewer than two channels, only channel 0 is handed over, which matches the
                // slot-0 rule in attemptConnect.
                if (numChannels == MAX_CHANNELS)
		{
                    clients = channels;
		}
		else
		{
                    NICommunicationClient[] localChannels = new NICommunicationClient[1];
                    localChannels[0] = channels[0];
                    clients = localChannels;
		}

                eventService = new NIEventServiceImpl(rootRCCF, distributor, clients, clientToken);
	    }

	    return eventService;
	}
    }

    public NIClientConnectionToken getClientConnectionToken()
    {
	return clientToken;
    }

    /**
     *  Method used to notify the HMC object about any changes made with the
     *  underlying NICommunicationClients.  This allows the properly HMC
     *  object to be updated with the new state of the connection.
     *
     * @param theCommClient		Pointer to the NICommClient that generated the notification
     * @param theStatus			The new status of the NICommClient
     */
    @Override
    public void commClientStatusChanged(NICommunicationClient theCommClient, int theStatus)
    {
	java.net.InetAddress failedHMCAddress = null;
	synchronized(statusChangeLock)
	{
	    //  Find the index of the communication client that is being updated
	    int connectionCount = 0;
	    boolean validChange = false;
	    boolean failover = true;
	    int failedHMCIndex = -1;

	    for (int i = 0; i < MAX_CHANNELS; i++)
	    {
		if (channels[i] == theCommClient)
		{
		    // Only these transitions count as a real change and raise an event: to status 0 from
		    // 4, to status 1 from 0, or to status 3 from anything else. The new status is stored
		    // either way, so a repeated report of status 3 is recorded but not announced twice.
		    if (((theStatus == 0) && status[i] == 4) ||
			 ((theStatus == 1)   && status[i] == 0) ||
			 ((theStatus            == 3) && (theStatus != status[i])))
		    {
			validChange = true;
			// Figure out the HMC number of this connection
			for (int j = 0; j < MAX_CHANNELS; j++)
			{
			    if(hmc[j] == i)
			    {
				failedHMCIndex  = j;
			    }
			}
			// The address is taken from servers[i]. This relies on servers staying index-aligned
			// with channels, which is why the channel swap in attemptConnect also swaps servers.
			failedHMCAddress = servers[i];
		    }

		    status[i] = theStatus;
		}

		// Statuses 1, 4 and 5 all count as a usable connection. connected stays true while any one
		// channel is in one of them.
		if ((status[i] == 1)      ||
		    (status[i] == 4) ||
		    (status[i] == 5))
		{
		    connectionCount++;
		}
		// failover stays true only when every slot is status 3. Unused slots start at 3, so a
		// single-channel connection whose one channel dies also reports that all connections are
		// dead.
		if(status[i] != 3)
		{
		    failover = false;
		}
	    }

	    // only set connected to false if all connections are down
	    if (connectionCount > 0)
	    {
		connected = true;
		haveBeenConnected = true;
	    }
	    else
	    {
		connected = false;
	    }
	    // creating the right event based on the status
	    if(validChange)
	    {
		NIHMCConnectionStatusChangedEventImpl event = null;
		if(theStatus == 1)
		{
		    event = new NIHMCConnectionStatusChangedEventImpl(failedHMCIndex,
							0,
							failedHMCAddress);
		}
		else if(theStatus == 3)
		{
		    event = new NIHMCConnectionStatusChangedEventImpl(failedHMCIndex,
							2,
							failedHMCAddress);
		}
		else
		{
		    event = new NIHMCConnectionStatusChangedEventImpl(failedHMCIndex,
							1,
							failedHMCAddress);
		}

		// The distributor exists only between the first attemptConnect and disconnect(). Outside
		// that window the status is still recorded but no event is delivered.
		if (distributor != null)
		{
		    distributor.enqueue(event);
		}
	    }

	    // if we are disconnected then this is likely the result of a disconnect() call
	    // so don't log it
	    if (!disconnected && failover && haveBeenConnected)
	    {
		logger.error(label + "All connections are in the DEAD state.... most likely the account password changed... need to reconnect");
           }
	}
    }

    public int getStatusOfConnectionToHMC(int theHMC)
    {
        int result = 0;

	synchronized(statusChangeLock)
	{
	    logger.debug_general(label + "getStatus of connection, hmcNumber=" + theHMC + ", hmc[hmcNumber]=" + hmc[theHMC] + ", status[hmc[hmcNumber]]=" + status[hmc[theHMC]] + ", servers[hmc[hmcNumber]]=" + servers[hmc[theHMC]]);

	    // The result is 0 when the channel for that HMC is in status 1 or 4, and 1 otherwise.
	    // theHMC must be 0 or 1.
	    if(status[hmc[theHMC]] == 1 ||
	      status[hmc[theHMC]] == 4)
	    {
		result = 0;
	    }
	    else
	    {
		result = 1;
	    }
	}

        return (result);
    }

    /**
     * Returns the connection type
     */
    public int getConnectionType()
    {
	return connectionType;
    }

    /**
     * Sets the port on this connection
     */
    public void setPort(int newPort)
    {
	port = newPort;
    }

    /*
     * Method to update the <user>:<password> information that is
     * stored in this class.   This may be necessary if the password
     * for the given account has changed.   The update only occurs if the
     * new user matches the current username.
     *
     * @param newUser account name to update the password for
     * @param newPassword new password
     */

    public void updateConnectionPassword(String newUser, String newPassword)
    {
	// The password is replaced only for the same user name. Channels already open keep their
	// credentials, and only channels created later use the new one.
	if (authInfo.getUsername().equals(newUser))
        {
	    authInfo = new NIAuthenticationInfo(newUser, newPassword);
        }
    }

    // automatic listener process method
    @Override
    public void process(NIEvent event)
    {
	NICommunicationClient[] oldChannelArray = new NICommunicationClient[MAX_CHANNELS];
	int peerIndex = 0;
	boolean deletedEvent = false;

	// The old channels keep running while new ones are opened. They get an executor that passes
	// events straight through, so nothing from them reaches the shared distributor.
	NIEventExecutor executor = new NIEventExecutor(null)
	    {
		/**
		 * This is a pass-through executor, it has no distributor
		 */

		@Override
		protected NICommunication executeImpl(NICommunication theInfo)
                {
		    return theInfo;
                }
	    };

	if (event instanceof NIPeerDeletedEvent)
	{
	    deletedEvent = true;

	    NIPeerDeletedEvent deletedEvt = (NIPeerDeletedEvent)(event);

	    logger.error(label + "processing NIPeerDeletedEvent: " + event);

	    // Without a revert address, the deleted HMC is the one whose address equals the event's
	    // primary node IP. When that is servers[0], the surviving server is moved into slot 0.
	    if (revertToAddress == null)
	    {
		//  find out which server was deleted by comparison of the primary node IP.
		java.net.InetAddress primaryNodeIP = deletedEvt.getPeerConfiguration().getPrimaryNodeIP();

		if (servers[0] != null && servers[0].equals(primaryNodeIP))
		{
		    servers[0] = servers[1];
		}
		else
		{
		    peerIndex = 1;
		}
	    }
	    else if (revertToAddress.equals(servers[0])) // keep server 1
	    {
		peerIndex = 1;
	    }
	    else if (revertToAddress.equals(servers[1])) // keep server 2
	    {
		servers[0] = servers[1];
		peerIndex = 0;
	    }
	    else
	    {
		logger.error("revertToAddress is not connected:" + revertToAddress);

		java.net.InetAddress primaryNodeIP = deletedEvt.getPeerConfiguration().getPrimaryNodeIP();

		if (servers[0] != null && servers[0].equals(primaryNodeIP))
		{
		    servers[0] = servers[1];
		}
		else
		{
		    peerIndex = 1;
		}
	    }

	    // After a deletion, slot 1 is always cleared, so the reconnect opens only one channel.
	    servers[1] = null;
	}
	else if (!(event instanceof NIPeerSetEvent))
	{
	    logger.error(label + "unexpected event received... ignoring:" + event);
	    return;
	}
	else
	{
	    logger.error(label + "processing NIPeerSetEvent: " + event);
	}

	try
	{
	    oldNumChannels = numChannels;

	    // move the current channels to the old channel array, detach them from the event
	    // service, router and this object and give them the pass-through executor
	    for (int i = 0; i < oldNumChannels; i++)
	    {
		oldChannelArray[i] = channels[i];
		oldChannelArray[i].deregisterListener(eventService); // removes event SERVICE as a listener
		oldChannelArray[i].setExecutor(executor);

		// if we are in the revert on delete case then put the channel in the correct state
		if (deletedEvent && (i == peerIndex))
		{
		    // Only the channel that reached the deleted peer is put into half duplex.
		    oldChannelArray[i].goHalfDuplex();
		}

		oldChannelArray[i].deregisterListener(router);
		oldChannelArray[i].deregisterListener(this);
	    }

	    oldChannels = oldChannelArray;

	    // While the flag is set, checkConnection and sendAll use the old channels, because
	    // connect(true) is replacing channels.
	    swappingConnections = true;

	    connect(true);

	    swappingConnections = false;

	    // update the event service
	    NICommunicationClient[] newChannelArray;

            if(numChannels == MAX_CHANNELS)
	    {
                newChannelArray = channels;
	    }
	    else
	    {
                NICommunicationClient[] onlyConn = new NICommunicationClient[1];
                onlyConn[0] = channels[0];
                newChannelArray = onlyConn;
	    }

	    // only do the update if we were ever ready
	    if (eventService != null)
	    {
		// The event service exists only if someone asked for it while connected, so it is updated
		// only in that case.
		eventService.update(newChannelArray, clientToken);
	    }

	    // spawn a background thread to terminate the old connections
	    NICCTerminatorThread terminThread = new NICCTerminatorThread(oldChannelArray, oldNumChannels);

	    terminThread.start();
	}
	catch (NIAuthenticationFailureException afex)
	{
	    logger.error(label + "authentication failure when trying to reconnect after domain change");
	    logger.throwable(afex);
	    swappingConnections = false;
	    new NICCTerminatorThread(oldChannelArray, oldNumChannels).start();
	}
	catch (NIUnavailableServerException usex)
	{
	    logger.error(label + "unavailable server exception when trying to reconnect after domain change");
	    logger.throwable(usex);
	    swappingConnections = false;
	    new NICCTerminatorThread(oldChannelArray, oldNumChannels).start();
	}
    }

    public void setRevertToAddress(java.net.InetAddress addr)
    {
	logger.debug_general(label + " setRevertToAddress called with address: " + addr);

	// Loopback addresses are converted the same way as in getInstance, so that the comparisons
	// with servers in process() can match. A null address fails here.
	if (addr.isLoopbackAddress())
	{
	    java.net.InetAddress convertedAddress = getLocalHostAddress();
            
	    if (convertedAddress != null)
	    {
		logger.debug_general("converted " + addr + " to " + convertedAddress);
            
		addr = convertedAddress;
	    }
	}

	revertToAddress = addr;
    }

    public java.net.InetAddress getRevertToAddress()
    {
	return revertToAddress;
    }

    /**
     * Gets the HMC address in an array.
     *
     * @return java.net.InetAddress[]
     */
    public java.net.InetAddress[] getHMCsAddress()
    {
	java.net.InetAddress[] hmcAddresses = new java.net.InetAddress[2];
	if(hmcAddresses.length >= 2)
	{
	    hmcAddresses[0] = servers[hmc[0]];
	    hmcAddresses[1] = servers[hmc[1]];
	}
	return(hmcAddresses);
    }

    @Override
    public String getClientLabel()
    {
	return label;
    }

    /**
     * Utility function to convert a result code number into a string
     */
    static String resultToString(int code)
    {
	// Codes without a case here, such as 7, print as unknown.
	String result = "UNKOWN RESULT!";

	switch(code)
	{
	case 0:
	    result = "NIServices.CONNECTION_SUCCESSFUL";
	    break;
	case 1:
	    result = "NIServices.CONNECTION_ESTABLISHED_WITH_ONE_SERVER_ONLY";
	    break;
	case 3:
	    result = "NIServices.CONNECTION_FAILED";
	    break;
	case 4:
	    result = "NIServices.CONNECTION_FAILED_INVALID_PEERS";
	    break;
	default:
	    break;
	}
	return(result);
    }

    private class NICCTerminatorThread extends Thread
    {
	private NICommunicationClient[] oldChannelArray;
	private int oldNumChannels;

	public NICCTerminatorThread(NICommunicationClient[] comms, int num)
	{
	    super("NICCTerminatorThread");
	    oldChannelArray = comms;
	    oldNumChannels  = num;
	}

	@Override
	public void run()
	{
            // Registration lets disconnect() interrupt the wait, which makes the old channels
            // close straight away.
            terminatorThreads.add(this);
	    try
	    {
		// sleep for 130 minutes
		this.sleep(7800000L);
	    }
	    catch(InterruptedException ie)
	    {
		logger.error(label + "interrupted while waiting to disconnect");
		logger.throwable(ie);
	    }

	    // disconnect all of the old communication clients
	    for (int i = 0; i < oldNumChannels; i++)
	    {
		// The old channels are disconnected whether the sleep ran its full length or was
		// interrupted.
		oldChannelArray[i].disconnect();
	    }
            terminatorThreads.remove(this);
	}
    }
}
