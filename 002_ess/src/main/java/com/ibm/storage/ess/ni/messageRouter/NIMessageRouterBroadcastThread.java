package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.utilPrograms.NINodeAgent;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * This Thread keeps track of the routing table and broadcasts messages
 * to the Multicast group so other hosts can do a similar job of keeping
 * things in the routing tables synched up.  
 *
 */


public class NIMessageRouterBroadcastThread extends Thread
{

    /**
     * logging object
     */
    private static final Logger logger =
        NILoggerFactory.getLogger(NIMessageRouterBroadcastThread.class);

    /**
     * this is used to log messages regarding routing table entries 
     */
    private final static Logger routingTableEntryLogger = 
        NILoggerFactory.getLogger(NIRoutingTableEntry.class);

    //length of time (ms) we should sleep initially between sent broadcast messages
    private static final int INITIAL_BROADCAST_SLEEP_TIME = 250;

    /**
     * time out for a node (ms) -- 20 secs
     * This is used when the node uses different ports for IP0 and IP1
     */
    public static final int NODE_TIMEOUT = 20000;

    /**
     * receive time (no data) after which we start checking the connection
     * (ms)
     */
    public static final int RECEIVE_TIMEOUT = 12000;

    /**
     * time out for a node (ms) -- 70 secs
     * This is used when the node uses the same port for IP0 and IP1
     */
    public static final int OLD_NODE_TIMEOUT = 70000;

    //fixed number of milliseconds between IP checks
    public static final int IP_CHECK_TIME = 32000;

    //Broadcast sockets (for IP0 and IP1) along with the packets for them
    private MulticastSocket[] broadcastSockets;
    /**
     * Three packets share two sockets: index 0 and 2 go out through socket 0 (new and old ports),
     * index 1 through socket 1 (backup port). makePackets must fill all three before
     * broadcastMessages runs.
     */
    private DatagramPacket[] destPackets;

    //this variable actually involves a Node and contains msg info
    private NIBroadcastMessage message = null;

    /**
     * Static, so every instance of this class overwrites the same ports in its constructor; the
     * last one built wins.
     */
    private static int multiCastPort;

    private static int backupMultiCastPort;

    private static int multiCastPortOld;

    // Multicast group IP address. This must be in the IP multicast range
    private static InetAddress mcGroupIPAddress;

    /**
     * Started from the constructor, so it runs even if this thread is never started; shutdown
     * stops it.
     */
    private NICheckRemoteInterfaceAliveThread checkRemoteInterfaceAliveThread;

    /**
     * constructor
     */
    public NIMessageRouterBroadcastThread()
        throws UnknownHostException
    {
        super("NIMessageRouterBroadcastThread");

        broadcastSockets = new MulticastSocket[2];
        // Three packets, one per port, but only two sockets; see broadcastMessages for which
        // socket sends which.
        destPackets = new DatagramPacket[3];

        multiCastPort = NIMessageRouterMetaData.getEssBroadcastPort();
        backupMultiCastPort = NIMessageRouterMetaData.getEssBackupBroadcastPort();
        multiCastPortOld = NIMessageRouterMetaData.getEssBroadcastPortOld();

        checkRemoteInterfaceAliveThread = new NICheckRemoteInterfaceAliveThread();

        try
        {
            mcGroupIPAddress = NIMessageRouterMetaData.getBroadcastInetAddress();
        }
        catch (UnknownHostException e)
        {
            logger.throwable(e);
            logger.error("Could Not assign obtain broadcast IP address");
            // Rethrown so no instance exists without a multicast group address; makeDatagramPacket
            // depends on it.
            throw e;
        }
        // Started only after the group address lookup succeeded, so no checker thread is left
        // running when the constructor throws.
        checkRemoteInterfaceAliveThread.start();
      
    }

    @Override
    public void run()
    {

        NINodeAgent nodeAgent = new NINodeAgent();
        nodeAgent.startIPCheckThread();

        try
        {
            // Waits 8 seconds before the first broadcast; the IP check thread started just above
            // runs meanwhile.
            Thread.sleep(8000L);
        }
        catch (InterruptedException e)
        {
            logger.throwable(e);
            return;
        }
        
        logger.debug_general( "Broadcast thread starting" );

        // Loop broadcasts forever, with an exponentially increasing sleep
        while ( true )
        {
            try
            {
                // Reset on each pass of the outer loop, so after an exception the IP check count
                // starts again from zero.
                int timeSinceLastIPCheck = 0;

                //create the message and destination packets
                message = createBroadcastMessage();
                // Packets are serialized copies of the message; any change to the message after
                // this needs another makePackets call.
                makePackets();

                // Sleep doubles from 250 ms: 250, 500, 1000, 2000, 4000, 8000, then stays at 8000.
                // A rebuild of the packets resets it to 250 ms.
                int broadcastSleepTime = INITIAL_BROADCAST_SLEEP_TIME;

                // Broadcast getting destPacket Serialized object from the destPacketobject
                while ( true )
                {
                    // Each call sends through both interfaces. Send failures are handled inside
                    // and do not reach the catch below.
                    broadcastMessages();

                    // Check the routing table to see if any nodes have timed out
                    checkTableForNodeTimeOut();

                    Thread.sleep( broadcastSleepTime );
                    // Exponentially increase broadcastSleepTime up to 8 seconds
                    if ( broadcastSleepTime < 8000 )
                    {
                        // The check runs before the doubling, so the largest value is 4000 * 2 =
                        // 8000 ms and it never goes past that.
                        broadcastSleepTime *= 2;
                    }

                    boolean resetSleepTimer = false;

                    // A changed storage plex name is put into the message and marks the packets
                    // for rebuilding.
                    if ( !message.getStoragePlexName().equals( NIMessageRouterMetaData.getStoragePlexName() ) )
                    {

                        message.setStoragePlexName( NIMessageRouterMetaData.getStoragePlexName() );
                        resetSleepTimer = true;

                    }

                    //increment the timing counter
                    timeSinceLastIPCheck += 8000;

                    //this is time to check the IPs -- so check them
                    if ( timeSinceLastIPCheck >= IP_CHECK_TIME)
                    {

                        //reset the counter
                        timeSinceLastIPCheck = 0;

                        // The result is indexed [0] for IP0 and [1] for IP1, and either entry may
                        // be null.
                        InetAddress[] localIPAddresses = 
                            nodeAgent.getLocalIPs(
                                19800);

                        // When both entries are null this only logs; the two checks below then
                        // skip, and the registered IPs stay as they are.
                        if (localIPAddresses[0] == null && localIPAddresses[1] == null)
                        {
                            logger.warning(
                                " Local ips queried are null");
                        }

                        //if IP0 is not null and IP0 is different than what we have
                        //registered...do some things
                        if ( localIPAddresses[0] != null && 
                            !localIPAddresses[0].equals( 
                                NIMessageRouterMetaData.getPrimaryInetAddress() ) )
                        {

                            logger.debug_general( "Updating IP0" );

                            //update the ip0 stuff
                            routingTableEntryLogger.debug_general( 
                                " IP0 was changed from " + 
                                NIMessageRouterMetaData.getPrimaryInetAddress() +
                                " to "+localIPAddresses[0]);
                            NIMessageRouterMetaData.setPrimaryInetAddress( 
                                localIPAddresses[0] );
                            // IPAddress1 in the message holds IP0, and IPAddress2 holds IP1.
                            message.setIPAddress1( localIPAddresses[0] );

                            // Closing the old socket makes broadcastMessages open a new one bound
                            // to the new address on its next call.
                            resetSleepTimer = true;
                            //get rid of the old socket
                            cleanupSocket( 0 );

                        }

                        if ( localIPAddresses[1] != null && 
                            !localIPAddresses[1].equals( 
                                NIMessageRouterMetaData.getSecondaryInetAddress() ) )
                        {

                            logger.debug_general( "Updating IP1" );
                            routingTableEntryLogger.debug_general( 
                                " IP1 was changed from " + 
                                NIMessageRouterMetaData.getSecondaryInetAddress() +
                                " to "+localIPAddresses[1]);

                            NIMessageRouterMetaData.setSecondaryInetAddress( 
                                localIPAddresses[1] );
                            message.setIPAddress2( localIPAddresses[1] );

                            //get rid of the old one
                            cleanupSocket( 1 );

                            resetSleepTimer = true;

                        }
                    }

                    // The packets are rebuilt and the sleep time starts again from the initial value.
                    if ( resetSleepTimer )
                    {

                        //Rebuild the packets from the updated message
                        makePackets();
                        broadcastSleepTime = INITIAL_BROADCAST_SLEEP_TIME;

                    }
                }
            }
            catch ( Exception e )
            {
                // If the incoming message router socket is lost then
                // create a new one
                logger.throwable(e);
                // Reached by failures outside the per-socket handling, such as building the
                // message or packets, or an interrupt while sleeping, which ends the thread;
                // otherwise the outer loop then builds a new message.
                if ( e instanceof InterruptedException )
                {
                    cleanupSocket( 0 );
                    cleanupSocket( 1 );
                    return;
                }
                logger.error(
                    "Lost Socket in MessageRouter Broadcast:  Get new Socket." );
                try
                {//let's sleep for a bit before trying another shot at it
                    // A 30 s pause before building a new message and packets. An interrupt here
                    // ends the thread.
                    Thread.sleep( 30000L );
                }
                catch (Exception e1)
                {
                    logger.throwable(e1);
                    cleanupSocket( 0 );
                    cleanupSocket( 1 );
                    return;
                }
            }
        }

    }

    public void shutdown()
    {
        //send an interrupt to this thread
        this.interrupt();

        // Cleanup the socket ..
        for (int i = 0; i < broadcastSockets.length; i++)
        {
            // Closing the sockets here may race with a send in progress on the run thread; that
            // send fails and its catch clears the slot.
            cleanupSocket(i);
        }

        //break down the check alive thread
        checkRemoteInterfaceAliveThread.shutdown();
    }

    /**
    * Utility method returns a Multicast Socket bound to the interface of a known IP
    *
    * @return MulticastSocket multicast socket
    */
    private MulticastSocket getMulticastSocket( InetAddress machine )
    {
        MulticastSocket socket = null;

        try
        {
            // set up socket so I can do a broadcast
            if ( !machine.equals( 
                NIMessageRouterMetaData.getDefaultIPAddress() ) )
            {

                // No socket is made for the default IP address; null is returned and that
                // interface is skipped.
                socket = new MulticastSocket(); // let system cause EXceptions

                //set to diff network interface
                socket.setNetworkInterface( 
                    NetworkInterface.getByInetAddress( machine ) );
                // setLoopbackMode(true) disables loopback, so this host does not get its own
                // broadcasts back.
                socket.setLoopbackMode( true);

            }
        }
        catch (Exception e)
        {
            // Any failure closes the socket and gives null, and the caller tries again on the next
            // broadcast.
            logger.throwable(e);
            if ( socket != null )
            {
                socket.close();
            }
            socket = null;
        }
        return socket;

    }

    /**
     * Utility method to iterate through Routing Table looking for 
     * nodes that have not sent their broadcast within the node timeout.
     *
     */
    private void checkTableForNodeTimeOut()
    {
        // Iterate through the routing table.
        // if any online nodes have timed out, have their TCP connection
        // checked; nodes that are broadcasting again are marked online

        Iterator iterator = NIRoutingTable.getRoutingTable().iterator();

        try
        {
            // For each entry in the routing table
            while ( iterator.hasNext() )
            {
                NIRoutingTableEntry nodeEntry = 
                    (NIRoutingTableEntry) iterator.next();

                // A timed-out interface that is still online is only queued for a TCP check; the
                // check thread decides on offline.
                if(isNodeTimedOut(nodeEntry, true))
                {
                    if (nodeEntry.isEssOnline())
                    {
                        checkRemoteInterfaceAliveThread.
                            checkNodeAlive(nodeEntry, true);
                    }
                }
                else 
                {
                    // An interface that is not timed out and marked offline is set online again.
                    if (!nodeEntry.isEssOnline())
                    {
                        nodeEntry.setEssOnline();
                        routingTableEntryLogger.warning("Node "+
                            nodeEntry.getEssServerName() +
                            " Primary Network Interface ONLINE.");
                    }
                }

                // The secondary interface is judged on its own timestamp, separately from the
                // primary.
                if(isNodeTimedOut(nodeEntry, false))
                {
                    if (nodeEntry.isSecondaryEssOnline())
                    {
                        checkRemoteInterfaceAliveThread.
                            checkNodeAlive(nodeEntry, false);
                    }
                }
                else 
                {
                    if (!nodeEntry.isSecondaryEssOnline())
                    {
                        nodeEntry.setSecondaryEssOnline();
                        routingTableEntryLogger.warning("Node "+
                            nodeEntry.getEssServerName() + 
                            " Secondary Network Interface ONLINE.");

                    }
                }
            }
        }
        catch (ConcurrentModificationException cme)
        {
            // This exception is thrown during iteration if the
            // map is modified. We log but otherwise ignore the exception.
            logger.warning("Concurrent Modification Exception when " +
            	"checking routing table for timeouts.");
        }
    }

    /**
     * checks for a node timeout
     * @param nodeEntry node
     * @param isPrimaryConnection true if this is the primary connection 
     * @return true if the node has timed out false otherwise
     */
    private boolean isNodeTimedOut(NIRoutingTableEntry nodeEntry,
        boolean isPrimaryConnection)
    {
        
        // Timed out means older than 20000 ms when the primary and secondary ports differ, else
        // older than 70000 ms. For example, a 30000 ms gap times out on split ports but not on a
        // shared port.
        long timeNow = (new Date()).getTime();
        long timeStampDiff = 0;
        
        //true if the ports differ
        boolean isEssServersSame = 
            nodeEntry.getPrimaryPort() != nodeEntry.getSecondaryPort();

        if (isPrimaryConnection)
        {
            // The primary interface uses the primary timestamp; the secondary uses its own.
            timeStampDiff = timeNow - nodeEntry.getTimeStamp();
        }
        else 
        {
            timeStampDiff = timeNow - nodeEntry.getSecondaryTimeStamp();
        }
        
        // The name isEssServersSame holds true when the ports differ.
        return isEssServersSame? (timeStampDiff > NODE_TIMEOUT) :
            (timeStampDiff > OLD_NODE_TIMEOUT) ;
    }
    
    /**
     * Utility to create a broadcast message object that can be serialized
     *
     * @return the message to broadcast.
     */
    private NIBroadcastMessage createBroadcastMessage()
    {
        // Snapshot of the metadata; later changes reach the broadcast only through the setters in
        // run.
        return new NIBroadcastMessage(
            NIMessageRouterMetaData.getPrimaryInetAddress(),
            NIMessageRouterMetaData.getSecondaryInetAddress(),
            NIMessageRouterMetaData.getEssServerPort(),
            NIMessageRouterMetaData.getEssServerName(),
            NIMessageRouterMetaData.getGroupDomainID(),
            NIMessageRouterMetaData.getStoragePlexName(),
            NIMessageRouterMetaData.getEssBackupServerPort());
    }

    /**
     * Utility to return a DatagramPacket to be sent from a known NIBoradcastMessage
     *
     * @return DatagramPacket A datagram packet of the message.
     */
    private DatagramPacket makeDatagramPacket( NIBroadcastMessage message ,int port )
    {

        //Serialize and send the results

        String messageString = message.toString();

        // This array is replaced on the next line; the packet length comes from the encoded bytes,
        // not the string length.
        byte[] bufferOut = new byte[messageString.length()];

        // Uses the platform default charset.
        bufferOut = messageString.getBytes();

        DatagramPacket returnPacket = new DatagramPacket(
            bufferOut,
            bufferOut.length,
            mcGroupIPAddress,
            port);

        return returnPacket;
    }

    /**
     * The two interfaces are tried on their own: a failure on one only clears that socket and does
     * not stop the other.
     */
    private void broadcastMessages()
    {
        try
        {
            // Sockets are opened lazily and opened again here after cleanupSocket.
            if (broadcastSockets[0] == null || broadcastSockets[0].isClosed())
            {
                broadcastSockets[0] = 
                    getMulticastSocket( 
                        NIMessageRouterMetaData.getPrimaryInetAddress() );
            }
    
            if ( broadcastSockets[0] != null )
            {

                // Broadcast the message on both the new and old ports.
                broadcastSockets[0].send( destPackets[0] );
                // Packet 2 is the old port, so nodes listening on either port receive the
                // broadcast.
                broadcastSockets[0].send( destPackets[2] );

            }
        }
        catch ( Exception e )
        {

            // The slot is cleared so the next call builds a new socket.
            cleanupSocket( 0 );

            logger.error( 
                "[P] Unable to broadcast through primary network interface: " + e.getMessage() );
            logger.throwable( e );

        }

        try
        {
            if (broadcastSockets[1] == null || broadcastSockets[1].isClosed())
            {
                broadcastSockets[1] = 
                    getMulticastSocket( 
                        NIMessageRouterMetaData.getSecondaryInetAddress() );
            }

            if ( broadcastSockets[1] != null )
            {
                // The secondary interface sends only to the backup port.
                broadcastSockets[1].send( destPackets[1] );
            }
        }
        catch ( Exception e )
        {

            // The slot is cleared so the next call builds a new socket.
            cleanupSocket( 1 );

            logger.error( 
                "[S] Unable to broadcast through secondary network interface: " + e.getMessage() );
            logger.throwable( e );

        }

    }

    /**
     * Must run after any change to message, because each packet holds its own serialized bytes.
     */
    private void makePackets()
    {

        //packet for the broadcast port
        destPackets[0] = makeDatagramPacket( message, multiCastPort );

        //packet for the backup broadcast port
        destPackets[1] = makeDatagramPacket( message, backupMultiCastPort );

        //packet for the old broadcast port
        destPackets[2] = makeDatagramPacket( message, multiCastPortOld );

    }

    /**
     * Closes the socket and nulls the slot. Does nothing when the slot is already null.
     */
    private void cleanupSocket( int pos )
    {

        //get rid of one of the sockets!
        MulticastSocket socket = broadcastSockets[pos];

        if ( socket != null )
        {

            try
            {
                socket.close();
            }
            catch ( Exception e )
            {
                logger.error( e.getMessage() );
            }

            // A null slot tells broadcastMessages to create a new socket.
            broadcastSockets[pos] = null;

        }

    }

    /**
     * Which interface is updated depends on the local address of the socket: matching the primary
     * IP updates the primary, and every other address counts as secondary.
     */
    public static void  updateNodeStatus(NIRoutingTableEntry routingTableEntry, 
        Socket socket){

        //If Primary Connection
        if (socket.getLocalAddress().equals(NIMessageRouterMetaData.getPrimaryInetAddress())) {
            // Update the timestamp in the routing table
            routingTableEntry.updateTimeStamp();
            
            // Traffic on the socket counts as liveness, so an offline interface is brought back
            // online.
            if (!routingTableEntry.isEssOnline()) {
                routingTableEntry.setEssOnline();
                routingTableEntryLogger.debug_general(
                    "After message sent or received, Node " + routingTableEntry.getEssServerName() + " Primary Network Interface ONLINE.");
            }
        } else { // Secondary Connection
            // Update the timestamp in the routing table
            routingTableEntry.updateSecondaryTimeStamp();
            
            // Traffic on the socket counts as liveness, so an offline interface is brought back
            // online.
            if (!routingTableEntry.isSecondaryEssOnline()) {
                routingTableEntry.setSecondaryEssOnline();
                routingTableEntryLogger.debug_general(
                    "After message sent or received, Node " + routingTableEntry.getEssServerName() + " Secondary Network Interface ONLINE.");
            }
        }

    }
    
    /**
     * class to manage the offline statuses -
     * 
     *   figures out which nodes might be gone by sending a dummy
     *   message over their TCP connection, because a node whose
     *   broadcasts timed out may still have a working TCP connection.
     */

    private class NICheckRemoteInterfaceAliveThread extends Thread
    {

        /**
         * the nodes and interfaces which need to be checked
         */
        private HashSet nodeInfoSet = new HashSet();

        /**
         * this map holds the connections used for checking,
         * keyed by server name and interface
         *
         */
        private Map connectionMap = new HashMap();

        /**
         * running flag
         */
        private boolean running;

        /**
         * the number of dummy messages per node per interface
         * for primary
         */
        private Map primaryDummyCounters = new HashMap();

        /**
         * the number of dummy messages per node per interface
         * for secondary
         */
        private Map secondaryDummyCounters = new HashMap();

        /**
         * constructor
         */
        public NICheckRemoteInterfaceAliveThread()
        {
            // Plain thread with the default name.
            super();
        }

        /**
         * this method adds the node to the set of nodes and their interfaces
         * to check
         * 
         * @param node the node to be checked
         * @param isPrimary true if this should be done on primary interface
         * false otherwise
         */
        public void checkNodeAlive(NIRoutingTableEntry node,
            boolean isPrimary)
        {
            // Entries are deduplicated by server name and interface, so a node queued on every
            // broadcast pass is checked only once per batch.
            synchronized( nodeInfoSet )
            {
                nodeInfoSet.add(new NIRemoteInterfaceInfo( node, 
                isPrimary ) );
                // Wakes run() when it is waiting on an empty set.
                nodeInfoSet.notifyAll();
            }
        }

        /**
         * this gets the connection to the given node
         * @param node server
         * @param isPrimary true if this should be on the primary interface
         * @return the connection
         */
        private NIMessageRouterSocketConnection getConnection(NIRoutingTableEntry node,
            boolean isPrimary)
        {
            // Connections are cached per server name and interface and kept between checks while
            // writes succeed.
            synchronized( connectionMap )
            {
                String key = getKey(node, isPrimary);

                NIMessageRouterSocketConnection connection = 
                    (NIMessageRouterSocketConnection) connectionMap.get(key);
                
                if (connection == null)
                {

                    //getting the same ip/port info
                    InetAddress ipaddress = isPrimary ?
                            node.getPrimaryIP() : node.getSecondaryIP();
                    int serverPort = isPrimary ?
                        node.getPrimaryPort(): node.getSecondaryPort();
                    // The connection is built from the IP and port the entry has now; a cached
                    // connection keeps the old values until it is removed.
                    connection = new NIMessageRouterSocketConnection(
                            node.getEssServerName(), ipaddress,
                            serverPort,
                            isPrimary);
                    // The map owns the connection until removeConnection or shutdown closes it.
                    connectionMap.put(key, connection);
                }
                return connection;
            }

        }

        /**
         * this gets the key of the connection map
         */
        private String getKey(NIRoutingTableEntry node,
            boolean isPrimary)
        {

            // The key is the server name plus "true" or "false", so each node has at most two
            // entries, one per interface.
            return node.getEssServerName() + " " + isPrimary;
        }
        /**
         * this removes the connection
         * @param node server
         * @param isPrimary true if this is on Primary interface
         */
        private void removeConnection(NIRoutingTableEntry node, 
            boolean isPrimary)
        {

            // The entry is removed under the lock, but close() runs after the lock is released.
            NIMessageRouterSocketConnection connection = null;
            synchronized( connectionMap )
            {
                String key = getKey(node, isPrimary);
                connection = 
                    (NIMessageRouterSocketConnection) connectionMap.get(key);
                connectionMap.remove(key);
            }
            if (connection != null)
            {
                connection.close();
            }
        }

        /**
         * this increases the counter for the given node on the given
         * interface
         *
         * @param serverName server name
         * @param onPrimary true if this interface is primary
         * @return the new counter value
         */
        private int increaseCounter(String serverName, boolean onPrimary)
        {
            // The counters only grow and are never reset, so later logs may skip status 9 writes.
            Map dummyCounters = ( onPrimary ) ? 
                primaryDummyCounters : secondaryDummyCounters;

            Integer dummyMessageCount = (Integer) dummyCounters.get(serverName);

            if (dummyMessageCount == null)
            {
                // The first successful dummy write gives a count of 1.
                dummyMessageCount = new Integer( 1 );
            }
            else
            {
                dummyMessageCount = new Integer(
                    dummyMessageCount.intValue() + 1);
            }
            dummyCounters.put(serverName, dummyMessageCount );
            return dummyMessageCount.intValue();
        }

        /**
         * Handles one batch of queued interfaces per loop pass. An exception drops the rest of
         * that batch; those interfaces are queued again only when a later timeout check finds
         * them.
         */
        public void run()
        {
            running = true;

            while ( running )
            {

                HashSet holdSet = null;

                try
                {
                    synchronized( nodeInfoSet )
                    {
                        //If we don't have anything, then wait 
                        //until we get something (alert/notify)
                        if ( nodeInfoSet.isEmpty() )
                        {
                            // A single wait; a spurious wakeup with an empty set gives an empty
                            // batch and the loop waits again.
                            nodeInfoSet.wait();
                        }
                        //Otherwise, make a copy and clear out the 
                        //original so we don't do the same thing twice
                        holdSet = (HashSet) nodeInfoSet.clone();
                        // The batch is taken as a copy so the network work below runs without
                        // holding the lock on the set.
                        nodeInfoSet.clear();
                    }
                    
                    Iterator holdIt = holdSet.iterator();
                    
                    //check each queued node interface
                    while (holdIt.hasNext() )
                    {
                        NIRemoteInterfaceInfo hold = 
                            ( NIRemoteInterfaceInfo ) holdIt.next() ;

                        NIRoutingTableEntry node = hold.node;

                        boolean isPrimary = hold.isPrimary;

                        String key = isPrimary ? " Primary Network Interface " : 
                                " Secondary Network Interface " ;

                        //get the connection
                        NIMessageRouterSocketConnection connection =
                            getConnection(node, isPrimary);

                        NIMessageRouterAddress targetAddress = 
                            new NIMessageRouterAddress(
                                666, 
                                node.getEssServerName());

                        NIMessageRouterAddress localEssServer = 
                            new NIMessageRouterAddress(
                                666, 
                                NIMessageRouterMetaData.getEssServerName() );
                                
                        // Message code 99 marks the dummy probe.
                        int messageCode = 99;
                        NIMessageHeader dummyMessageHeader = 
                            new NIMessageHeader(localEssServer,
                                targetAddress,
                                messageCode);

                        NIMessageRouterMessage dummyMessage = 
                            new NIMessageRouterMessage(messageCode);
                            
                        //actually write the message
                        NIMessageRouterReturnStatus nirs =
                            connection.writeMessage(
                                new NIMessage(dummyMessageHeader, 
                                    dummyMessage));

                        //Throttle the logging output for successful writes
                        if ( nirs.getStatus() != 9 )
                        {
                            routingTableEntryLogger.debug_general(
                                "Send a dummy message before mark Node " + 
                                    node.getEssServerName() + key +
                                    "as OFFLINE, "+
                                    ", returnStatus " + nirs.getStatus() );
                        }
                        else
                        {
                                    
                            //get the dummy count and increase it
                            int dummyCount = 
                                increaseCounter(node.getEssServerName(), 
                                    isPrimary);
                                    
                            //we should log the 
                            //first three times, and every 10th time after that      
                            
                            if (dummyCount == 1)
                            {
                                routingTableEntryLogger.debug_general(
                                    "Send a dummy message before mark Node " + 
                                        node.getEssServerName() + key +
                                        "as OFFLINE, " + 
                                        ", returnStatus " + nirs.getStatus() );
                            }
                            else if (dummyCount <= 3 || (dummyCount % 10) == 0  )
                            {
                                routingTableEntryLogger.debug_general(
                                    "Send " + dummyCount + 
                                    "th dummy message before mark Node " + 
                                        node.getEssServerName() + key +
                                        "as OFFLINE, " + 
                                        ", returnStatus " + nirs.getStatus() );
                            }
                        }

                        //Assume that if the write was successful, 
                        //that the connection still exists
                        if ( nirs.getStatus() == 9 )
                        {
                            if (isPrimary)
                            {
                                //If Primary Connection
                                // Update the timestamp in the routing table
                                node.updateTimeStamp();
                                if (!node.isEssOnline()) {
                                    node.setEssOnline();
                                    routingTableEntryLogger.debug_general(
                                        "After send tcp dummy message, Node " + node.getEssServerName() + 
                                        " Primary Network Interface ONLINE.");
                                }
                            }
                            else
                            { 
                                // Secondary Connection
                                // Update the timestamp in the routing table
                                 node.updateSecondaryTimeStamp();
                                if (!node.isSecondaryEssOnline()) {
                                    node.setSecondaryEssOnline();
                                    routingTableEntryLogger.debug_general(
                                        "After send tcp dummy message, Node " + node.getEssServerName() + 
                                        " Secondary Network Interface ONLINE.");
                                }
                            }

                            //keep the connection for the next check
                            continue;
                        }
                        else if (isPrimary)
                        {
                            //mark it as off line if it should be ...
                            //this has already been checked once
                            if (isNodeTimedOut(node, true))
                            {
                                // An interface is marked offline only if it has still timed out
                                // now; a broadcast received since it was queued keeps it online.
                                node.setEssOffline();
                                logger.warning("Node " + node.getEssServerName() + 
                                    " Primary Network Interface OFFLINE");
                                routingTableEntryLogger.warning("Node " + node.getEssServerName() + 
                                    " Primary Network Interface OFFLINE");

                                // The node's connections for this interface are also dropped from
                                // the connection monitor.
                                NIMessageRouterConnectionMonitor.getConnectionMonitor()
                                    .remove( node.getEssServerName() , true);

                            }
                        }
                        else 
                        {
                            //this has already been checked
                            //mark it as off line if it should be ...
                            if (isNodeTimedOut(node, false))
                            {
                                // The secondary is marked offline only if it has still timed out
                                // now.
                                node.setSecondaryEssOffline();
                                logger.warning("Node " + node.getEssServerName() + 
                                    " Secondary Network Interface OFFLINE");
                                routingTableEntryLogger.warning("Node " + node.getEssServerName() + 
                                    " Secondary Network Interface OFFLINE");

                                // The secondary connection is also dropped from the connection
                                // monitor.
                                NIMessageRouterConnectionMonitor.getConnectionMonitor()
                                    .remove( node.getEssServerName() , false);
                            }
                        }

                        //get rid of this connection
                        removeConnection(node, isPrimary);

                    }

                }
                catch (Exception e)
                {
                    routingTableEntryLogger.throwable(e);
                }

            }

        }

        /**
         * this shuts down the service
         */
        public void shutdown()
        {
            // running is not volatile, so the interrupt below is what reliably wakes a waiting
            // run().
            running = false;

            //close all the open connections
            synchronized( connectionMap )
            {
                Iterator it = connectionMap.keySet().iterator();
    
                while (it.hasNext())
                {
                    NIMessageRouterSocketConnection connection = 
                        (NIMessageRouterSocketConnection) 
                            connectionMap.get(it.next());
                    // Closes the connections but leaves them in the map.
                    connection.close();
                }
            }

            //kill this thread
            this.interrupt();
        }

    }

    /**
     * holder class to contain info about the connection to check and interface
     * 
     *
     */
    private class NIRemoteInterfaceInfo
    {

        /**
         * Equality and hashing use only the node's server name and isPrimary, not the entry
         * object.
         */
        public final NIRoutingTableEntry node;

        public final boolean isPrimary;

        //we will use the map and set so we can get rid of equal
        //entries -- so we use hashmap and hashset to compare hashcodes ...
        public NIRemoteInterfaceInfo(NIRoutingTableEntry node,
            boolean isPrimary)
        {
            super();
            this.node = node;
            this.isPrimary = isPrimary;
        }

        public int hashCode()
        {
            // Must agree with equals: both use only server name and isPrimary.
            return this.node.getEssServerName().hashCode() + 
                (new Boolean(this.isPrimary)).hashCode();
        }

        public boolean equals(Object other)
        {
            if (!(other instanceof NIRemoteInterfaceInfo))
            {
                return false;
            }
            NIRemoteInterfaceInfo info = (NIRemoteInterfaceInfo) other;
            return isPrimary == info.isPrimary
                && node.getEssServerName().equals(info.node.getEssServerName());
        }

        public String toString ()
        {
            return "node = "+ node + " , isPrimary = "+isPrimary;
        }
    }

}
