/*
 * Accepts client connections on several listening sockets and tracks each client in a control
 * block keyed by its connection token, moving it through the connecting, connected, disconnected,
 * reconnecting and flushing states. Commands and events go out through the send methods. A
 * connected client gets them at once. A disconnected client has them held in a bounded queue,
 * which is flushed when the client reconnects or discarded with the client when a 15-minute timer
 * fires. Commands for unknown tokens may be rerouted to the peer HMC, and responses to clients
 * that acknowledge are tracked by an ack manager and resent with downgraded or dummy content.
 * Callers get the single instance from getInstanceOf, hand it the NI server with setESSNIServer
 * and then call startup; the client table and each control block serve as the locks for shared
 * state.
 */
package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogEntryImpl;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogFileHandler;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogTable;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogUtil;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandTransporter;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.connection.NIConnectionFactory;
import com.ibm.storage.ess.ni.communication.connection.NISSLConnectionFactory;
import com.ibm.storage.ess.ni.communication.extensions.NIHandler;
import com.ibm.storage.ess.ni.communication.extensions.common.NIACKCommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserDisconnectedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoggedOutEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoginInEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NICommandAuthorizer;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventMonitor;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;
import com.ibm.storage.ess.ni.util.ackManager.NIACKManager;
import com.ibm.storage.ess.ni.util.ackManager.NIACKTask;
import com.ibm.storage.ess.ni.util.ackManager.NINACKProcessor;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * A communication server which listens for client connections and then instantiates
 * client connections for communicating.  It keeps a control block for every client,
 * sends commands and events to the clients, and queues responses and events for
 * clients that are disconnected until they reconnect or the queue expires.
 */
public class NICommunicationServer implements NICommunicationConstants, NINACKProcessor {

    private static final Logger logger = NILoggerFactory.getLogger(NICommunicationServer.class); 
    
    /**
     * Maps tokens to control blocks. The table object itself is the lock for iterations and for
     * check-then-act sequences, because the wrapped Hashtable only synchronizes each single call.
     */
    private NIClientTable clients;
    /**
     * Supplies the random ints for new tokens; getNewToken keeps drawing until a value not already
     * in the table comes up.
     */
    private Random rng         = new SecureRandom();
    /**
     * Listener on the main port, 1751 or 1851 depending on the HMC setting.
     * closeServerSocket(false) sets it to null and openServerSocket(false) recreates it on 1751.
     */
    private NIConnectionServer connectionServer;
    /**
     * Listener on the secondary port, 1750 or 1850. It stays null when strict mode is set or the
     * disable flag file exists, and is1750Enabled reports whether it exists.
     */
    private NIConnectionServer connectionServer1750 = null;
    /**
     * Listener on the local port, 1752 or 1852. Its socket comes from the factory obtained with
     * false.
     */
    private NIConnectionServer connectionServer1752;
    /**
     * Gate checked by getNewToken and testOldToken on connection threads. It is volatile so that
     * changes made by startup, shutdown and the accept toggles are seen there.
     */
    private volatile boolean   acceptConnections  = false;
    /**
     * Supplies the event server, authenticator, authorizer and each client's default executor. It
     * must be set through setESSNIServer before clients connect, because addConnectingClient and
     * the disconnect paths dereference it.
     */
    private NIServer           essniServer        = null;
    private NIConnectionFactory connectionFactory = NIConnectionFactory.getConnectionFactory();
    /**
     * Used only for the local-port socket; the main and secondary sockets use the default factory
     * above.
     */
    private NIConnectionFactory localConnectionFactory = NIConnectionFactory.getConnectionFactory(false);
    /**
     * Created lazily by the synchronized getInstanceOf.
     */
    private static NICommunicationServer singleton = null;
	/**
	 * Tracks outstanding response acknowledgements for clients that do response ACKs. Direct sends
	 * and queue flushes both schedule tasks on it.
	 */
	private NIACKManager         responseACKManager = null;
	/**
	 * Read once at construction. When false, commands for unknown tokens are never rerouted, and
	 * failed event sends are queued or rethrown instead of being handed back for forwarding.
	 */
	private boolean isAlternateConfigured = NIManagementCommandAgent.dualHMCsConfigured();
	/**
	 * Receives login, logout and disconnect events. It stays null until setESSNIServer is given a
	 * non-null server, yet the disconnect and connection-completion paths call it unconditionally.
	 */
	private NISystemEventMonitor eventMonitor  = null;

    //======================================================================
    //  Constructors.
    //======================================================================

    /**
     * Constructs this object.
     */
    private NICommunicationServer() throws IOException {
    	ServerSocket serverSocket;
    	ServerSocket localSocket;

    	// Port choice depends on two properties. With no debug file property, or with one and
    	// debug_hmc_id unset or "1", the ports are 1751, 1750 and 1752; any other debug_hmc_id
    	// gives 1851, 1850 and 1852. The secondary port is opened only when isServerCompatible is
    	// true and should1750Enabled finds no flag file.
    	if(System.getProperty("essni.debug.file") == null) {
    		if (isServerCompatible()){
    			serverSocket = connectionFactory.createNewServerSocket(1751); 
    			if (should1750Enabled()) {
    				ServerSocket encryptedLocalSocket = connectionFactory.createNewServerSocket(1750);
                 // Create a new server connection
    				connectionServer1750 = new NIConnectionServer( encryptedLocalSocket, this );
    			}
    		}else{
    			// create an SSL server socket for port 1751
    			NISSLConnectionFactory factory = (NISSLConnectionFactory)connectionFactory;
    			// In strict mode the main socket comes from the SSL factory overload called with
    			// true, and no secondary listener is made. The cast assumes the default factory is
    			// an NISSLConnectionFactory and throws ClassCastException otherwise.
    			serverSocket = factory.createNewServerSocket(1751, true);
    		}  
    		localSocket = localConnectionFactory.createNewServerSocket(1752);
    	}
    	else if ( System.getProperty("debug_hmc_id","1").equals("1")){
    		if(isServerCompatible()){
    			serverSocket = connectionFactory.createNewServerSocket(1751); 
    			if (should1750Enabled()) {
                    ServerSocket encryptedLocalSocket = connectionFactory.createNewServerSocket(1750);
                    // Create a new server connection
                    connectionServer1750 = new NIConnectionServer( encryptedLocalSocket, this );
                }
    		}else{
    			NISSLConnectionFactory factory = (NISSLConnectionFactory)connectionFactory;
    			serverSocket = factory.createNewServerSocket(1751, true);  
    		}
    		localSocket = localConnectionFactory.createNewServerSocket(1752);
    	} else { //HMC2
    		
    		if(isServerCompatible()){
    			serverSocket = connectionFactory.createNewServerSocket(1851); 
    			if (should1750Enabled()) {
    			    ServerSocket encryptedLocalSocket = connectionFactory.createNewServerSocket(1850);
    			    // Create a new server connection
    			    connectionServer1750 = new NIConnectionServer( encryptedLocalSocket, this );
    			}
    		}else{
    			NISSLConnectionFactory factory = (NISSLConnectionFactory)connectionFactory;
    			serverSocket = factory.createNewServerSocket(1851, true);  
    		}
    		localSocket = localConnectionFactory.createNewServerSocket(1852);
    	}
        
        // Create a new server connection
        connectionServer = new NIConnectionServer( serverSocket, this );
        // The listeners are only constructed here; none of them accepts anything until startup
        // starts them.
        connectionServer1752 = new NIConnectionServer( localSocket, this );
         
        // Create a a hash table for clients
        clients = new NIClientTable( new TreeMap<NIClientConnectionToken, NIClientConnection>(
                                 NIClientConnectionToken.getComparator()) );
        
		// One ack manager serves every client of this server.
		this.responseACKManager = new NIACKManager();

        logger.debug_general("connectionServer established  " + connectionServer1752);
    }
    
    /**
     * With true, opens and starts a listener on port 1750 if none exists. With false, it recreates
     * and starts the main listener on port 1751 if closeServerSocket(false) had removed it, and
     * re-enables accepting. The port numbers are fixed here, and a call made while the listener
     * already exists does nothing.
     */
    public void openServerSocket(boolean checkingEnabled) throws IOException{
    	if (checkingEnabled){
    		if (connectionServer1750 == null){
    			ServerSocket encryptedServerSocket = connectionFactory.createNewServerSocket(1750);
    			connectionServer1750 = new NIConnectionServer(encryptedServerSocket, this);
    			connectionServer1750.start();
    		}
    	}else{
    		if (connectionServer == null) {
    			// Set before the listener starts so that its first connections are not refused by
    			// getNewToken.
    			acceptConnections= true;
    			ServerSocket serverSocket = connectionFactory.createNewServerSocket(1751);
    			connectionServer = new NIConnectionServer(serverSocket, this);
    			connectionServer.start();
    		}
    	}
    }
    
    /**
     * With true, stops the secondary listener and disconnects non-gracefully every client whose
     * local port is 1750, so those clients keep a reconnection queue. With false, it stops
     * accepting and removes the main listener but leaves that listener's existing clients
     * connected. Either branch does nothing when the listener is already null.
     */
    public void closeServerSocket(boolean checkingEnabled) throws IOException{
    	if (checkingEnabled){
    		if(connectionServer1750 != null){
    			connectionServer1750.interrupt();
    			// The interrupt comes before the client disconnects and the shutdown comes after
    			// them, so the listener is signalled before its clients are dropped.
    			disconnectAll(1750);
    			connectionServer1750.shutdown();
    			connectionServer1750 = null;
    		}
    	}else{
    		if (connectionServer != null) {
    			// Cleared first so that token requests arriving while the listener is torn down
    			// are refused.
    			acceptConnections = false;
    			connectionServer.shutdown();
    			connectionServer.interrupt();
    	        connectionServer = null;
    	    }
    	}
    }
    
    public boolean is1750Enabled(){
    	return connectionServer1750 != null;
    }
    
    /**
     * Returns false only when that system property equals "strict", in any case. An unset property
     * counts as compatible.
     */
    private static boolean isServerCompatible(){
    	// not compatible when com.ibm.jsse2.sp800-131 is set to "strict"
    	if("strict".equalsIgnoreCase(System.getProperty("com.ibm.jsse2.sp800-131"))){
    		return false;
    	}
    	return true;
    }
    
    /**
     * Returns false when the flag path exists as a regular file. A directory at that path does not
     * disable the port.
     */
    private boolean should1750Enabled(){
        File portDisableFlag = new File( "/opt/essni/etc/disableport1750" );
        //If the file exists, should disable port1750
        return !portDisableFlag.isFile();
    }
    
    
    /**
     * Sets the server to be used by this server.  
     * @param server The NI server instance to use.
     */
    public void setESSNIServer( NIServer server ) {
        // The event monitor is fetched only for a non-null server. Passing null clears the server
        // but keeps any monitor fetched earlier.
        essniServer = server;
        //Get the event monitor of the system event agent.
        if(essniServer!= null){
        	eventMonitor = NISystemEventAgent.getSystemEventAgent().getEventMonitor();
        }
    }
    
    /**
     * Gets the event monitor.
     */
    public NISystemEventMonitor getEventMonitor(){
    	return eventMonitor;
    }

    /**
     * Gets the singleton instance of this class.
     */
    public static synchronized NICommunicationServer getInstanceOf() throws IOException {
        // Construction opens the listening sockets. If it throws IOException, singleton stays null
        // and the next call tries again.
        if ( singleton == null ) {
            singleton = new NICommunicationServer();
        }
        return singleton;
    }

    //======================================================================
    //  Server operation methods.
    //======================================================================

    /**
     * Runs the server, listening for incoming connections and communicating
     * with connected clients.
     */
    public void startup() {
        // Set before the listeners start so the first incoming connections can get tokens. The
        // secondary listener starts only if the constructor created it.
        acceptConnections = true;
        connectionServer.start();
        connectionServer1752.start();
        if (connectionServer1750 != null){
        	connectionServer1750.start();
        }
    }
    
    /**
     * Shuts down the server.
     */
    public void shutdown() {
        // Listeners are shut down before clients are dropped. disconnectAll disconnects
        // non-gracefully, so each client keeps its table entry and a queue until its cleanup timer
        // expires.
        acceptConnections = false;
        connectionServer.shutdown();
        connectionServer1752.shutdown();
        if (connectionServer1750 != null){
        	connectionServer1750.shutdown();
        }
        disconnectAll();
    }
    
    /**
	 * Stops accepting new client connections.
	 */
	public void stopAcceptIncomingConnection() {
		// Existing clients are unaffected. Only getNewToken and testOldToken check this flag.
		acceptConnections = false;
	}
	
	/**
	 * Resumes accepting new client connections.
	 */
	public void startAcceptIncomingConnection() {
		acceptConnections = true;
	}

    //======================================================================
    //  Callback methods from the connection server.
    //======================================================================

    //----------------------------------------------------------------------
    //  Methods for managing clients.
    //----------------------------------------------------------------------
    private String label( NIClientConnectionToken token ) {
        // Builds the prefix for log lines, which becomes "<client #?> " when the token is null.
        return "<client #" + ( token != null ? token.toString() : "?" ) + "> ";
    }
    /**
     * Disconnects a client via the userName.
     * @param userName User name that will get disconnected
     */
    public void disconnectClient(String userName ) {
    	// Holds the table lock for the whole scan. The non-graceful disconnect it calls never
    	// removes table entries, so the key iterator is not disturbed. Every connection whose
    	// descriptor user name equals userName is disconnected, not only the first.
    	synchronized( clients ) {
    		Iterator iterator = clients.keySet().iterator();
    		while (iterator.hasNext()) {
    			NIClientConnectionToken token = (NIClientConnectionToken)iterator.next();
    			if (token != null) {
    				NICCB ccb = (NICCB)clients.get(token);
    				synchronized (ccb) {
    					if (ccb != null) {
    						NIClientConnection clientConnection = ccb.getClientConnection();
    						if (clientConnection != null) {
    							NIClientDescriptor descriptor = clientConnection.getNIClientDescriptor();
        						// This is an exact, case-sensitive match on the user name.
        						if (descriptor != null && descriptor.getUserName().equals(userName)) {
        							//call disconnectClient and skip the gracefully flag
        							logger.debug_general("The user: " + userName + " got disconnected.");
        							disconnectClient(token, false);
        						}
    						}
    					}
    				}
    			}
    		}
    	}
    }

    /**
     * Disconnects a client by its token.
     */
    public void disconnectClient( NIClientConnectionToken token, boolean gracefully ) {

        // Null or unknown tokens are ignored. For a CONNECTING or CONNECTED client the connection
        // is closed and a logout event goes to the monitor. A graceful call then drops the client
        // entirely, while a non-graceful call keeps it as DISCONNECTED with a queue that holds its
        // traffic for reconnection.
        if ( token != null && clients.containsKey( token ) ) {
            NICCB ccb = (NICCB)clients.get( token );

            if ( ccb != null ) {
                synchronized( ccb ) {
                    logger.debug_general( label(token) +
                    	"disconnectClient called, with state: " + ccb.getStateString() );
                    switch( ccb.state ) {
                    	case NICCB.CONNECTING:
                    		// fall through
                        case NICCB.CONNECTED:
                            // remove the client
                            NIClientDescriptor clientDescriptor = ccb.clientConnection.getNIClientDescriptor();
                            String username = clientDescriptor.getUserName();
                            ccb.clientConnection.disconnect();
                            if ( gracefully ) {
                            	logger.debug_general( label(token) + "client disconnected gracefully" );
                            	if (ccb.executor != null) {
                            		ccb.executor.shutdown();
                            	}
                                // Removed while clientConnection is still set, because the table's
                                // remove writes an audit entry using that connection's
                                // authentication info.
                                clients.remove( token );
                                ccb.clientConnection = null;
                                try {
                                    // An empty event array clears the token's subscriptions with
                                    // the event server.
                                    essniServer.getEventServer().setSubscriber( token, new NIEventImpl[0] );
                                } catch( NIUnavailableServerException e ) {
                                	logger.error( label(token) + "unavailable server exception received when unregistering client" );
                                	logger.throwable( e );
                                } catch( NIServerException e ) {
                                	logger.error( label(token) + "server exception received when unregistering client" );
                                	logger.throwable( e );
                                }
                            } else {
                            	logger.debug_general( label(token) + "client disconnected" );
                                // Constructing the disconnection object schedules its own
                                // 15-minute cleanup timer, after which the client is removed
                                // unless it is flushing.
                                ccb.clientDisconnection = new NIClientDisconnection( ccb, this );
                                ccb.state = NICCB.DISCONNECTED;
                            }
                            
                            // The logout event is raised for both graceful and non-graceful
                            // disconnects.
                            NIUserLoggedOutEventImpl eventImpl=new NIUserLoggedOutEventImpl(username,clientDescriptor);
                            eventMonitor.processEvent(eventImpl);
                            
                            break;
                        default:
                            // A client that is already DISCONNECTED, RECONNECTING or FLUSHING
                            // keeps whatever queue it has, gets no new one and raises no logout
                            // event.
                            ccb.state = NICCB.DISCONNECTED;
                            break;
                    }
                }
            }
        }
    }
    /**
     * Disconnect all clients with the same port number.
     */
    private void disconnectAll(int localPort) {
		// Matches on the connection's local port, so passing 1750 drops only the clients that came
		// in through that listener. Entries without a connection are skipped.
		synchronized (clients) {
			Iterator iterator = clients.keySet().iterator();
			while (iterator.hasNext()) {
				NIClientConnectionToken token = (NIClientConnectionToken)iterator.next();
				if (token != null) {
					NICCB ccb = (NICCB)clients.get(token);
					if (ccb != null) {
						NIClientConnection clientConnection = ccb.getClientConnection();
						if (clientConnection != null) {
							int port = clientConnection.getLocalPort();
							if (port == localPort) {
							    disconnectClient(token, false);
							}
						}
					}
				}
			}
		}
	}

    /**
     * Disconnects all clients.
     */
    public void disconnectAll() {
        // Every token gets a non-graceful disconnect, so entries stay in the table and no removal
        // disturbs the iteration.
        synchronized( clients ) {
        	for (Iterator iterator = clients.keySet().iterator(); iterator.hasNext();) {
        		NIClientConnectionToken token = (NIClientConnectionToken)iterator.next();
        		disconnectClient(token, false);
        	}
        }
    }
    
    /**
     * Disconnects all clients except DSCIM clients, reporting that the
     * authentication policy changed.
     */
    public void disconnectAllExceptCIMClient() {
    	// Works like the non-graceful disconnect but skips clients whose token type is DSCIM, in
    	// any case. It also reports a disconnected event with reason "Authentication Policy
    	// Changed" from "SYSTEM". The disconnected event and the logout event both go to the event
    	// server's forwarder as well as to the local monitor.
    	synchronized( clients ) {
    	     for (Iterator iterator = clients.keySet().iterator(); iterator.hasNext();) {
    			NIClientConnectionToken token = (NIClientConnectionToken)iterator.next();

    			if (token.getClientType().equalsIgnoreCase("DSCIM") || token == null || !clients.containsKey(token)) {  
    				continue;
    			}
    			NICCB ccb = (NICCB)clients.get(token);
    			if (ccb != null ) {
    				synchronized( ccb ) {
    					logger.debug_general( label(token) +"disconnectClient called, with state: " + ccb.getStateString());
    					switch( ccb.state ) {
    					case NICCB.CONNECTING:
    						// fall through
    					case NICCB.CONNECTED:
    						// remove the client
    						NIClientDescriptor clientDescriptor = ccb.clientConnection.getNIClientDescriptor();
    						String username = clientDescriptor.getUserName();
    						ccb.clientConnection.disconnect();
    						logger.debug_general( label(token) + "client disconnected" );
    						// As in a non-graceful disconnect, the client is kept with a
    						// reconnection queue and its own cleanup timer.
    						ccb.clientDisconnection = new NIClientDisconnection( ccb, this );
                			ccb.state = NICCB.DISCONNECTED;
    						NIUserDisconnectedEventImpl disevent = new NIUserDisconnectedEventImpl(
    								username, clientDescriptor , "Authentication Policy Changed", "SYSTEM");
    						NIEventServerImpl.getForwarder().forwardEvent(disevent);
    						eventMonitor.processEvent(disevent);
    						
    						NIUserLoggedOutEventImpl eventImpl=new NIUserLoggedOutEventImpl(username,clientDescriptor);
			    			NIEventServerImpl.getForwarder().forwardEvent(eventImpl);
	                        eventMonitor.processEvent(eventImpl);
    						break;
    					default:
    						ccb.state = NICCB.DISCONNECTED;
    						break;

    					}
    				}
    			}
    		}
    	}
    }

    /**
     * Gets a client connection from its token.
     */
    public NIClientConnection getClient( NIClientConnectionToken token ) {
        // Returns null for an unknown token and for an entry whose connection field is null.
        NIClientConnection clientConnection = null;
        NICCB ccb = (NICCB)clients.get( token );
        if ( ccb != null ) {
            clientConnection = ccb.clientConnection;
        }
        return clientConnection;
    }

    /**
     * Gets the number of connected clients.
     */
    public int getNumberOfConnectedClients() {
        Enumeration    elements;
        NICCB          ccb;

        // Only CONNECTED blocks are counted. Connecting, disconnected, reconnecting and flushing
        // clients do not count toward the 256 limit used by getNewToken and testOldToken.
        int count = 0;
        synchronized( clients ) {
            elements = clients.elements();

            while( elements.hasMoreElements() ) {
                ccb = (NICCB)elements.nextElement();
                if ( ccb.state == NICCB.CONNECTED ) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Gets the client authenticator of the NI server.
     */
    public NIClientAuthenticator getClientAuthenticator() {
        // Depends on setESSNIServer having been called with a non-null server.
        return essniServer.getClientAuthenticator();
    }

    /**
     * Gets the command authorizer of the NI server.
     */
    public NICommandAuthorizer getCommandAuthorizer() {
        return essniServer.getCommandAuthorizer();
    }

    //----------------------------------------------------------------------
    //  Methods for handling reconnections.
    //----------------------------------------------------------------------

    /**
     * Registers a connecting client and gives its executor to the handler.
     */
    public void addConnectingClient( NIClientConnection clientConnection, NIClientConnectionToken token, NIHandler handler ) {
        // If we already know about the client, use the existing token
        if ( clients.containsKey( token ) ) {
            // A known token means a reconnection. The block keeps its queue and executor, takes
            // the new connection and stays RECONNECTING until completeClientConnection runs.
            NICCB ccb = (NICCB)clients.get( token );
            synchronized( ccb ) { ccb.clientConnection = clientConnection;
                                  ccb.state = NICCB.RECONNECTING;
                                  handler.setExecutor( ccb.executor );
                                }
        } else {
            // Otherwise, create a new entry 
            NICCB ccb = new NICCB( token, clientConnection );
            // create an executor for this client
            ccb.executor         = new NIClientCommunicationExecutor( token, essniServer.getDefaultCommunicationExecutor( this ) );
            // save the client connection block
            clients.put( token, ccb );
            // give the executor to the handler
            handler.setExecutor( ccb.executor );
        }
    }

    /**
     * Completes the connection of a client, flushing its queue if it reconnected.
     */
    public void completeClientConnection( NIClientConnection clientConnection ) {
        // Expects the token to have been registered by addConnectingClient. If the block is
        // missing, the synchronized statement throws NullPointerException.
        NICCB ccb = (NICCB)clients.get( clientConnection.getToken() );

        synchronized( ccb ) {
            // A pending disconnection queue takes priority over the other cases. The block goes to
            // FLUSHING so the cleanup timer will not remove it, and flush sends the backlog and
            // sets CONNECTED if it succeeds.
            if ( ccb.clientDisconnection != null ) {
            	
            	logger.debug_general( label(ccb.token) + "Client reconnected" );
                // if there is a queue, begin flushing it
                ccb.state = NICCB.FLUSHING;
                ccb.clientDisconnection.flush();
            } else {
                // A reconnection without a queue simply becomes CONNECTED and does not update the
                // login count.
                if (ccb.state == NICCB.RECONNECTING) {
                	logger.debug_general( label(ccb.token) + "Client reconnected" );
                	ccb.state = NICCB.CONNECTED;
                } else {
                	logger.debug_general( label(ccb.token) + "Client connected" );
                	ccb.state = NICCB.CONNECTED;
                    // For a first connection, the HMC login count for this client type is
                    // refreshed. The state is already CONNECTED, so if three clients were
                    // connected before, the count passed is 4.
                    NIMrpdData mrpdData = NIMrpdDataManager.getInstance().getMrpdData();
                    if( mrpdData!=null && mrpdData instanceof NIMrpdHMCData ) {
                        String hmcType =  clientConnection.getToken().getClientType();
                        ((NIMrpdHMCData)mrpdData).updateUserLogins(hmcType, getNumberOfConnectedClients());
                    }
                }
            }
            //Now process the user_login_in event.
            NIClientDescriptor clientDescriptor = clientConnection.getNIClientDescriptor();
            // A login event is raised in all three cases, including reconnections with or without
            // a queue.
            NIUserLoginInEventImpl eventImpl = new NIUserLoginInEventImpl(clientDescriptor.getUserName(), clientDescriptor);
            eventMonitor.processEvent(eventImpl);
        }
    }

    /**
     * Gets a new client connection token that is not in use.
     */
    public NIClientConnectionToken getNewToken() throws NIUnavailableServerException {
        NIClientConnectionToken token = null;

        // Refusals come first. A closed gate raises the unavailable exception built with 2, and
        // 256 or more CONNECTED clients raise it built with 1; both carry this ESS server name.
        if ( !acceptConnections ) {
            logger.debug_general( "Connection refused", "NICommunicationServer", "connectionReceived", null );

            NIUnavailableServerException serverException = new NIUnavailableServerException( 2 );
            serverException.setUnavailableESSServerName( NIMessageRouterMetaData.getEssServerName() );
            throw serverException;
        } else if ( getNumberOfConnectedClients() >= 256 ) {
            // If we are at our connection limit, let the client know
            logger.debug_general( "Connection refused, too many connections", "NICommunicationServer", "connectionReceived", null );
            logger.debug_general( "connections: " + getNumberOfConnectedClients(), "NICommunicationServer", "connectionReceived", null );

            NIUnavailableServerException serverException = new NIUnavailableServerException( 1 );
            serverException.setUnavailableESSServerName( NIMessageRouterMetaData.getEssServerName() );
            throw serverException;
        }

        // Draws random ints until one gives a token that is not in the table. With at most a few
        // hundred entries against 2^32 values, a retry is rare.
        do {
            int c = rng.nextInt();
            NIClientConnectionToken checkToken = new NIClientConnectionToken( c );
            if ( !clients.containsKey( checkToken ) ) {
                token = checkToken;
            }
        } while( token == null );

        return token;
    }
    
    /**
     * True when no block, in any state, exists for the token.
     */
    public boolean isNewToken(NIClientConnectionToken token){
    	return !clients.containsKey(token);
    }
    
    /**
     * Decides whether a client may reuse a token it already holds. After the same refusal checks
     * as getNewToken, it returns the token when the token is unknown or its connection is missing
     * or fails testConnection. It returns null when that connection is still live.
     */
    public NIClientConnectionToken testOldToken(NIClientConnectionToken token) throws NIUnavailableServerException {
    	NIClientConnectionToken checkToken = null;

        if ( !acceptConnections ) {
            logger.debug_general( "Connection refused", "NICommunicationServer", "connectionReceived", null );

            NIUnavailableServerException serverException = new NIUnavailableServerException( 2 );
            serverException.setUnavailableESSServerName( NIMessageRouterMetaData.getEssServerName() );
            throw serverException;
        } else if ( getNumberOfConnectedClients() >= 256 ) {
            // If we are at our connection limit, let the client know
            logger.debug_general( "Connection refused, too many connections", "NICommunicationServer", "connectionReceived", null );
            logger.debug_general( "connections: " + getNumberOfConnectedClients(), "NICommunicationServer", "connectionReceived", null );

            NIUnavailableServerException serverException = new NIUnavailableServerException( 1 );
            serverException.setUnavailableESSServerName( NIMessageRouterMetaData.getEssServerName() );
            throw serverException;
        }
        if (clients.containsKey(token)) {
            NIClientConnection conn = getClient(token);
            if( (conn != null) && (conn.testConnection()) ) {
            	//OK, existing conn is up and running, user should make a new one.               
                logger.debug_general("token is in use, and connection is active... fail:" + token);
            } else {
                checkToken = token;
                logger.debug_general("token is in use, but connection is not active... OK!: " + token);
            }
        } else {
            logger.debug_general("token is not in use... OK!: " + token);
            checkToken = token;
        }
        return checkToken;
    }

    //----------------------------------------------------------------------
    //  Methods for handling the connection server.
    //----------------------------------------------------------------------

    /**
     * Handles a problem with the specified connection server.
     */
    public void handleConnectionProblem( NIConnectionServer connectionServer ) {
//      Restart the server.
        try {
            // On IOException the method waits up to 10 seconds on the listener's monitor, so a
            // notify on that object cuts the wait short. It then calls itself again from the
            // finally block, so retries continue until restart succeeds; an interrupt during the
            // wait also leads straight to another attempt.
            connectionServer.restart();
        } catch( IOException e ) {
        	logger.warning( "Exception during server restart", "NICommunicationServer", "handleConnectionProblem", null );
        	logger.throwable( e );

            // If there is a problem, wait a bit and try it again.
            try {
                synchronized( connectionServer ) {
                	logger.warning( "Waiting to restart server", "NICommunicationServer", "handleConnectionProblem", null );
                    connectionServer.wait( 10000L );
                }
            } catch( InterruptedException e2 ) {
            	logger.warning( "exception during waiting", "NICommunicationServer", "handleConnectionProblem", null );
            	logger.throwable( e2 );
            } finally {
            	logger.warning( "Restarting server", "NICommunicationServer", "handleConnectionProblem", null );
                handleConnectionProblem( connectionServer );
            }
        }
    }

    //======================================================================
    //  Communication methods.
    //======================================================================

    /**
     * Gets all of the connected clients in an array.  It'll be a (potentially) zero-length array.
     */
    public NIClientDescriptor[] getConnectedClients() {
        NIClientDescriptor[]  clientArray;
        NICCB          ccb;
        int            count;

        synchronized( clients ) {
            count = 0;
            // The array is sized from the CONNECTED count taken under the same table lock, then
            // filled with the descriptors of blocks that are CONNECTED during the scan. With no
            // connected clients it has length 0.
            clientArray = new NIClientDescriptor[ getNumberOfConnectedClients() ];
            for ( Enumeration elements = clients.elements(); elements.hasMoreElements(); ) {
                ccb = (NICCB)elements.nextElement();
                synchronized( ccb ) {
                    if ( ccb.state == NICCB.CONNECTED ) {
                        clientArray[ count++ ] = ccb.clientConnection.getNIClientDescriptor();
                    }
                }
            }
        }

        return clientArray;
    }

    /**
     * Gets the descriptor of the client whose token string matches.
     */

    public NIClientDescriptor getClientDescriptor( String tokenString ) {
        NIClientDescriptor        clientDescriptor = null;
        NICCB                     ccb;

        synchronized( clients ) {
            // The loop stops at the first block whose token string equals tokenString. It returns
            // null when none matches.
            for ( Enumeration elements = clients.elements();
            		(elements.hasMoreElements() && clientDescriptor == null); ) {
                ccb = (NICCB)elements.nextElement();
                synchronized( ccb ) {
                    if ( ccb.token.toString().equals( tokenString ) ) {
                        clientDescriptor = ccb.clientConnection.getNIClientDescriptor();
                    }
                }
            }
        }

        return clientDescriptor;
    }
    
    /**
     * Updates the authorizations of the given user on all client connections.
     */
    public void updateClientsAuthorization(String username){
    	
            NICCB                     ccb;

            // Walks the table without the table lock, locking each block only while the user name
            // is passed to its connection. Blocks without a connection are skipped.
            for ( Enumeration elements = clients.elements(); elements.hasMoreElements(); ) {
                    ccb = (NICCB)elements.nextElement();
                    if (ccb != null){
                		 synchronized( ccb ){
                			 if(ccb.clientConnection != null)
                				 ccb.clientConnection.updateAuthorizations(username);
                          }
                	}else{
                		logger.warning("ccb was set to null, client may already be deleted!!!");
                	}
            }

        
    }

    /**
     * Sends a command to a client.
     */
    public void send( NIClientConnectionToken token, NICommand command ) throws NIClientUnavailableException, NIUnsupportedException {
    	// Each plain command send gets a fresh ack task with this server as its NACK processor, so
    	// missing acknowledgements come back to processNACK.
    	send (token, command, new NIResponseACKTask (command, this));
    }
    
    /**
     * Resends a response for which no ack has been received.
     */
	@Override
	public void processNACK(NIACKTask ackTask, boolean timeout) {
		// Only unacknowledged tasks are resent. retry is raised first, so getResponse sees 1 on
		// the first resend and downgrades the command, and sees 2 or more on later resends and
		// substitutes a dummy. The same task goes back into send, so it is rescheduled and its
		// count keeps growing. Send failures are logged, not rethrown, and the timeout flag is not
		// consulted.
		NIResponseACKTask task = (NIResponseACKTask)ackTask;
		if (!task.acked) {
			task.retry++;
			logger.debug_general( "no ack received for command < " + task.id + " >... resending ( retry = " + task.retry + ")");
			try {
				send (task.id.getClientID(),task.getResponse(true), task);
			} catch (NIUnsupportedException e) {
				logger.error("unsupported exception when trying to redrive response: " + task.command);
                logger.throwable(e);
			} catch (NIClientUnavailableException e) {
				logger.error("client unavailable exception when trying to redrive response: " + task.command);
                logger.throwable(e);
			}
		}
	}
	
    public void send( NIClientConnectionToken token, NICommand command, NIResponseACKTask ackTask ) throws NIClientUnavailableException, NIUnsupportedException {
        // State, connection and ACK capability are read together under the block lock. The actual
        // send then happens outside that lock.
        NICCB ccb = (NICCB)clients.get( token );
        NIClientConnection clientConnection;
        int          state;
        boolean doesResponseACKs;

        if ( ccb != null ) {
            synchronized( ccb ) {
                state = ccb.state;
                clientConnection = ccb.clientConnection;
                doesResponseACKs = clientConnection.doesResponseACKs();
            }
            // CONNECTING counts as sendable here, unlike the event send, which requires CONNECTED.
            if ( state == NICCB.CONNECTED || state == NICCB.CONNECTING) {
                try {
                	clientConnection.send( command );
                	if( doesResponseACKs ) {
                		// The ack is scheduled only after a successful send and only for clients
                		// that acknowledge responses, with 25000 passed as the delay.
                		this.responseACKManager.scheduleACK(ackTask, 25000L);
                	}
                } catch( NIClientUnavailableException e ) {
                	//The clientConnection may be invalid now, we have to find
                	//out the latest one and save it to the clientDisconnect buffer.
                	if(doesResponseACKs) {
                		// After a failed send, the item to be queued is swapped for the command
                		// held in the ack task when the two differ. So when a dummy made for a
                		// resend fails, the task's command is saved in its place.
                		NICommand latestCommand = ackTask.getResponse(false);
                		if(latestCommand!=null && !command.equals(latestCommand)) {
                			logger.debug_general("Find delegated command {" + latestCommand + "} "
                		    		+ "for command {" + command + "}");
                			command = latestCommand;
                		}
                	}
                    logger.error( label(token) + "got client unavailable exception when trying to send response: " + command );
                    logger.throwable( e );
                    synchronized( ccb ) {
                        // A failed send is saved only when a disconnection queue already exists.
                        // Otherwise the command is logged and dropped.
                        if ( ccb.clientDisconnection != null ) {
                            // client seems to have just disconnected, but we don't know about it yet.
                            // this is the exception handler that saves us
                            ccb.clientDisconnection.enqueue( command );
                        } else {
                        	// This shouldn't happen
                            logger.error( label(token) + "this shouldn't happen... tried to send response, failed, then still didn't have a disconnection queue" );
                        }
                    }
                }
            } else {
            	//Use the latest command to save to the disconnect buffer.
            	if(doesResponseACKs) {
            		// When the client is not connected, the command is queued, with the same swap
            		// for the task's command, provided the client has a disconnection queue.
            		NICommand latestCommand = ackTask.getResponse(false);
            		if(latestCommand!=null && !command.equals(latestCommand)) {
            			logger.debug_general("Find delegated command {" + latestCommand + "} "
            		    		+ "for command {" + command + "}");
            			command = latestCommand;
            		}
            	}
            	synchronized( ccb ) {
                    if ( ccb.clientDisconnection != null ) {
                    	ccb.clientDisconnection.enqueue( command );
                    } else {
                    	logger.error( label(token) + "don't know what to do... don't have a clientDisconnection, and state is: " + ccb.getStateString() );
                    	// This shouldn't happen
                    }
                }
            }
        } else {
        	// Unknown token: a command already marked as handled by the peer HMC fails, and so
        	// does any command when no alternate HMC is configured. Otherwise the command is
        	// marked before routing, so if it comes back here for an unknown token, the first
        	// check stops it.
        	if ( command.isProcessedByPeerHMC() ) {
        		throw new NIClientUnavailableException();
        	}
        	if( !isAlternateConfigured ) { 
        		throw new NIClientUnavailableException();
        	}
        	try {
        		logger.debug_general( "Re-routing to alternate HMC for command: " + command );
        		command.setProcessedByPeerHMC( true );
        		sendToAlternate( command );
        	} catch (IOException e) {
        		throw new NIClientUnavailableException();
        	}  
        }
    }

    /**
     * Routes the command to the alternate HMC through the message router.
     */
	private void sendToAlternate(NICommand command) throws IOException {
		// Addresses the other HMC by name: when this server is "HMC1" the target is "HMC2", and
		// any other name targets "HMC1". The command is wrapped in a transporter and written to
		// the message router channel, with 4 as the address's first argument. IOExceptions go to
		// the caller.
		NIMessageRouterFactory.getInstanceOf().getChannel()
		.getNIMessageRouterOutputStream()
		.send( 
				 new NIMessageRouterAddress( 4, 
				 (NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? "HMC2" : "HMC1" ) )
				 , new NICommandTransporter(command) );		
	}

    /**
     * Sends an event to the specified client.
     */
    public void send( NIClientConnectionToken token, NIEventImpl details ) throws NIClientUnavailableException, NIUnsupportedException {
        // Unlike command sends, an event for an unknown token always throws, with no rerouting.
        // The whole send, including any queueing, happens under the block lock.
        NICCB ccb = (NICCB)clients.get( token );

        if ( ccb != null ) {
            synchronized( ccb ) {
                if ( ccb.state == NICCB.CONNECTED ) {
                    try {
                        ccb.clientConnection.send( details );
                    } catch( NIClientUnavailableException e ) {
                        logger.error( label(token) + "got client unavailable exception when trying to send event: " + details );
                        logger.throwable( e );

                        // With an alternate HMC, an event whose processed count is 0 or less is
                        // handed back to the caller as the exception so the caller can forward it,
                        // even though a queue exists. Otherwise the event is queued, or the
                        // exception is rethrown when there is no queue.
                        if ( isAlternateConfigured && details.getProcessedTimes() <= 0 && ccb.clientDisconnection != null )  {
                        	//throw NIClientUnavailableException to caller for forwarding. Thus 
                        	//caller can forward if fail.
                        	throw e; 
                        } else if( ccb.clientDisconnection != null ) {
                        	ccb.clientDisconnection.enqueue( details );
                        } else {
                            //ERROR: If don't have a hmc to handle it, then we DO throw the exception                  
                            logger.error( label(token) + "this shouldn't happen... tried to send event, failed, then still didn't have a disconnection queue" );
                            throw e;
                        }
                    }
                } else if ( ccb.clientDisconnection != null ) {
                	// When the client is not connected, the event is queued if a disconnection
                	// exists; otherwise it is logged and dropped without any exception.
                	ccb.clientDisconnection.enqueue( details );
                } else {
                	logger.error( label(token) + "don't know what to do... don't have a clientDisconnection, and state is: " + ccb.getStateString() );
                    // This shouldn't happen
                }
            }
        } else {
        	//ERROR: If don't have a hmc to handle it, then we DO throw the exception
        	throw new NIClientUnavailableException();
        }
    }
	
	
	/**
	 * Forwards the ID of a client's acknowledgement to the shared ack manager that holds the
	 * scheduled tasks.
	 */
	public void ackReceived (NIACKCommunication ackCommand) {
		responseACKManager.ackReceived(ackCommand.getID());
	}
	
	
	//Extended NI ack class
	private class NIResponseACKTask extends NIACKTask {
		/**
		 * Raised only by processNACK, once before each resend.
		 */
		private int retry = 0;
		
		/**
		 * At retry 1 the resend is downgraded in place.
		 */
		private static final long MAXIMUM_TRIES_BEFORE_ATTRIBUTES_REPLACED = 1L;
		/**
		 * At retry 2 or more a dummy command replaces the response.
		 */
		private static final long MAXIMUM_TRIES_BEFORE_DUMMY_USED = 2L;

		private NIResponseACKTask (NICommand command, NINACKProcessor processor){
			super(command, processor);
		}
		public NICommand getResponse(boolean redrive) {
			if(redrive) {
				if (retry >= MAXIMUM_TRIES_BEFORE_DUMMY_USED) {
					NICommand dummy = new NICommand(null,null);
					dummy.setAddress( command.getAddress() );
			        dummy.setID( command.getID() );
					dummy.setException(new NIUnsupportedException("No ACK from client, use dummy command instead of the original response {"
							+ command + "}!"));
					logger.warning("A dummy command { " + dummy + " } used here instead of the original response command { " + command + " } ");
					return dummy;
				} else if (retry == MAXIMUM_TRIES_BEFORE_ATTRIBUTES_REPLACED) {
					logger.warning("Max retry before attributes replacement reached, replace attibutes of response of " 
							+ command);
					command.toDownlevelVersion(); 
					return command;
				}
			}
			return command;
		}
	}
    
    //======================================================================
    //  Internal classes.
    //======================================================================

    private class NIClientTable {
    	/**
    	 * Entries are copied from the given map into a Hashtable, so lookups use the token's
    	 * equals and hashCode and not the TreeMap comparator. Each call is synchronized by
    	 * Hashtable, but iterations and compound steps need the outer lock on this table object.
    	 */
    	private Hashtable clients;
    	
    	private NIAuditLogFileHandler auditLogFileHandler = NIAuditLogFileHandler.getInstance();
    	
        private NIAuditLogTable auditLogTable = NIAuditLogTable.getInstance();
        

    	public NIClientTable( Map map ) {
    		clients = new Hashtable( map );
    	}
    	
    	public Object get( Object key ) {
    		return clients.get( key );
    	}
    	
    	/**
    	 * Writes the audit entry before removing the block, reading the connection from it, so
    	 * callers must remove a block before clearing its clientConnection.
    	 */
    	public Object remove( Object key ) {
    		// write an audit log entry for the removed client
    		NICCB ccb = (NICCB) clients.get(key);
    		if (ccb != null) {
    			writeAuditLogEntry(ccb.getClientConnection());
    		}
    		return clients.remove( key );
    	}
    	
    	/**
    	 * Adds or replaces a block without writing any audit entry; only removals are logged.
    	 */
    	public Object put( Object key, Object value ) {
    		return clients.put( key, value );
    	}

    	public boolean containsKey( Object key ) {
    		return clients.containsKey( key );
    	}
    	
    	public Set keySet() {
    		return clients.keySet();
    	}
    	
    	public Enumeration elements() {
    		return clients.elements();
    	}

    	/**
    	 * Builds an entry from the static fields stored under key "1010", the connection's
    	 * authenticated user name and exit code "0", which is the hex text of 0, and then writes
    	 * it. Any exception, including a null connection, is only logged.
    	 */
    	private void writeAuditLogEntry(NIClientConnection clientConnection) {
            try {
            	NIAuditLogEntryImpl auditLogEntryImpl = new NIAuditLogEntryImpl();
            	auditLogEntryImpl.setLogLocation(NIAuditLogUtil.getLogLocation());
            	auditLogEntryImpl.setStaticFields(auditLogTable.getEntry("1010"));
            	auditLogEntryImpl.setUserName(clientConnection.getAuthenticationInfo().getUsername());
            	String exitCodeDescription = Integer.toHexString(0);
            	auditLogEntryImpl.setExitCode(exitCodeDescription);        	
            	auditLogFileHandler.output(auditLogEntryImpl);
            }
            catch (Exception e) {
            	logger.throwable(e);
            }
        }
    	
    }
    
    /**
     * This class is a queue containing events which could not be sent to a client
     * because the client is disconnected.
     */
    private class NIClientDisconnection extends TimerTask {
    	/**
    	 * Belongs to one block and is created when that block goes DISCONNECTED. The timer it
    	 * starts removes the client after 15 minutes unless the block is FLUSHING at that moment.
    	 */
    	private NICCB    ccb;
        private NIQueue  queue;
        /**
         * Capacity passed to NIQueue along with the reduction fraction. When the queue reports
         * full, enqueue drops the item.
         */
        private static final int QUEUE_SIZE = 50;
        private static final double REDUCTION_PERCENT  = 0.1;
        /**
         * Each disconnection has its own Timer thread. Both run and flush cancel it so the thread
         * does not linger.
         */
        private Timer    suicideTimer;
        
        private NINACKProcessor nackProcessor;

        public NIClientDisconnection( NICCB ccb, NINACKProcessor nackProcessor) {
        	this.ccb = ccb;
        	this.nackProcessor = nackProcessor;
            this.queue = new NIQueue( QUEUE_SIZE, REDUCTION_PERCENT );
            this.suicideTimer = new Timer();
            // The delay is 900000 ms, or 15 minutes, before run decides whether to remove the
            // client.
            this.suicideTimer.schedule( this, 900000L );
        }

        /**
         * On expiry, a block in any state other than FLUSHING is removed, with its executor shut
         * down and its event subscriptions cleared, as in a graceful disconnect but without the
         * logout event. Locks are taken block first, then table.
         */
        public void run() {
            // remove the client unless its queue is being flushed
            this.suicideTimer.cancel();
            synchronized( ccb ) {
                if (ccb.state != NICCB.FLUSHING ) {
                    logger.debug_general( label(ccb.token) + "Removing this client from the queue of disconnected clients" );
                    synchronized( clients ) {
                    	if (ccb.executor != null) {
                    		ccb.executor.shutdown();
                    	}
                        // Removed before the connection is nulled so that the audit entry can
                        // still read it.
                        clients.remove( ccb.token );
                        ccb.clientConnection = null;
                        try {
                            essniServer.getEventServer().setSubscriber( ccb.token, new NIEventImpl[0] );
                        } catch (NIUnavailableServerException e) {
                        	logger.error( label(ccb.token) + "unavailable server exception received when unregistering client" );
                        	logger.throwable( e );
                        } catch (NIServerException e) {
                        	logger.error( label(ccb.token) + "server exception received when unregistering client" );
                        	logger.throwable( e );
                        }
                        
                    }
                } else {
                	logger.debug_general( label(ccb.token) + "cleanup timer popped, but we are flushing... allow that to finish" );
                }
            }
        }

        /**
         * Synchronized on this object, as enqueue is, so items arriving mid-flush wait and then
         * see CONNECTED and go out directly. An unsupported or unexpected failure skips one item,
         * a failed response send is logged and dropped, and a failed event send aborts the flush.
         * Only a complete drain clears the block's disconnection and sets CONNECTED; after an
         * abort the block stays FLUSHING with the rest of the queue.
         */
        public synchronized void flush() {
        	// if there is a queue, try to send all elements on the queue
        	this.suicideTimer.cancel();
        	logger.debug_general( label(ccb.token) + "sending " + queue.getSize() + " queued events and responses for client");
            try {
                while ( !queue.isEmpty() ) {
                	NICommunication communication = (NICommunication)queue.dequeue();
                	try {
                		if (communication instanceof NIEvent) {
                			logger.debug_general( label(ccb.token) + "sending event: " + communication.getClass().getName() + "< id: " + ((NIEventImpl)communication).getID() + " >");
                	        ccb.clientConnection.send( (NIEvent)communication );
                		} else if (communication instanceof NICommand) {
                			logger.debug_general( label(ccb.token) + "sending response: " + communication.getClass().getName() + "< id: " + ((NICommand)communication).getID() + " >");
               				try {
								// Flushed responses get a fresh ack task with the stored NACK
								// processor, so they are resent like direct sends if no
								// acknowledgement arrives.
								NIResponseACKTask ackTask = new NIResponseACKTask ((NICommand) communication, nackProcessor);
								ccb.clientConnection.send( (NICommand)communication );
               					if( ccb.clientConnection.doesResponseACKs() ) {
               						responseACKManager.scheduleACK(ackTask, 25000L);
               					}
               				} catch( NIClientUnavailableException e ) {
               					logger.error( label(ccb.token) + "got client unavailable exception when trying to flush response: " + communication.getClass().getName() + "< id: " + ((NICommand)communication).getID() + " >" );
               					logger.throwable( e );
               				}
                		} else {
                    		logger.error( label(ccb.token) + "communication in queue that is neither an event or a command.... shouldn't happen" );
                    		logger.error( label(ccb.token) + ":" + communication );
                		}
                	} catch( NIUnsupportedException e ) {
                		logger.error( label(ccb.token) + "unsupported exception while flushing queue... skipping this one" );
                		logger.throwable( e );
                	} catch( NIClientUnavailableException e ) {
                		// we have to bail now, so we just throw it up the stack
                		throw e;
                	} catch( Exception e ) {
                		logger.error( label(ccb.token) + "unknow exception while flushing queue... skipping this one" );
                		logger.throwable( e );
                	}
                }
                // Clearing the reference makes later send calls take the connected path instead of
                // this queue.
                ccb.clientDisconnection = null;
                ccb.state = NICCB.CONNECTED;
            } catch( InterruptedException e ) {
            	logger.error( label(ccb.token) + "interrupted while flushing queue.... aborting" );
                logger.throwable( e );
            } catch( NIClientUnavailableException e ) {
            	logger.error( label(ccb.token) + "client unavailable exception while flushing queue.... aborting" );
            	logger.throwable( e );
            } catch( Exception e ) {
                logger.error( label(ccb.token) + "caught unexpected exception while flushing the queue.... aborting" );
                logger.throwable( e );
            }
        }

        /**
         * Rejects null and any object that is neither an event nor a command. If reading an ID
         * throws NullPointerException, the label keeps "null" and the item is still handled.
         */
        public synchronized void enqueue( NICommunication communication ) {
        	String id = "null";
        	try {
        		if (communication == null) {
        			logger.error( label(ccb.token) + "enqueue was passed a null communication.... shouldn't happen" );
        			return;
        		}
        		if (communication instanceof NIEvent) {
        			id = ((NIEventImpl)communication).getID().toString();
        		} else if (communication instanceof NICommand) {
        			id = ((NICommand)communication).getID().toString();
        		} else {
        			logger.error( label(ccb.token) + "communication object is neither an event or a command.... shouldn't happen" );
        			return;
        		}
        	} catch( NullPointerException npe ) {
        		// ignore
        	}

        	// The label only feeds log messages; it plays no part in sending or queueing.
        	String info = communication.getClass().getName() + "< id: " + id + " >";
        	
            // CONNECTED here means a flush has already finished, so callers still holding this
            // object send directly. Any failure in that direct send drops the item.
            if (ccb.state == NICCB.CONNECTED ) {
                // the queue has already been flushed, so send right away
                try {
                    if (communication instanceof NIEvent) {
                		logger.debug_general( label(ccb.token) + "sending event right away... queue has been flushed: " + info );
                        ccb.clientConnection.send( (NIEvent)communication );
                    } else if (communication instanceof NICommand) {
                		logger.debug_general( label(ccb.token) + "sending response right away... queue has been flushed: " + info );
                        ccb.clientConnection.send( (NICommand)communication );
                    } else {
                		logger.error( label(ccb.token) + "communication in queue that is neither an event or a command.... shouldn't happen" );
                    }
                } catch( NIUnsupportedException e ) {
                	// the communication is dropped; for a command no response is sent back
                	logger.error( label(ccb.token) + "unsupported exception while sending in enqueue... skipping this one" );
                	logger.throwable( e );
                } catch( NIClientUnavailableException e ) {
                	// the communication is dropped
                	logger.error( label(ccb.token) + "client unavailable exception while sending in enqueue.... aborting" );
                	logger.throwable( e );
                }
            } else {
            	// normal case, just wait till flush happens
                try {
                	// Otherwise the item waits in the bounded queue until flush runs.
                	queue.enqueue( communication );
                	logger.debug_general( label(ccb.token) + "saved event/response in case the client reconnects soon: " + info);
                } catch( IllegalArgumentException e ) {
                	// this should never happen, and it doesn't mean much
                	logger.error( label(ccb.token) + "enqueue was passed a null communication... ignoring" );
                } catch( NIQueueFullException e ){
                	// the communication is dropped
                	logger.error( label(ccb.token) + "disconnected client queue is full.... dropping " + info + " on the floor" );
                }
            }
        }

    }

    /**
     * This class represents the Client Communication Block
     */
    private class NICCB {
        /**
         * Each client has one control block, and its fields are read and written directly while
         * synchronized on the block. State values double as indexes into stateString, so any new
         * state needs a matching entry and a widened bounds check.
         */
        public static final int CONNECTING    = 0;
        public static final int CONNECTED     = 1;
        public static final int DISCONNECTED  = 2;
        public static final int RECONNECTING  = 3;
        public static final int FLUSHING      = 4;

        private String[] stateString = { "CONNECTING",
                                         "CONNECTED",
                                         "DISCONNECTED",
                                         "RECONNECTING",
                                         "FLUSHING" };
        /**
         * The key of this block in the client table and the source of its log label.
         */
        NIClientConnectionToken   token;
        NIClientConnection        clientConnection;
        /**
         * Non-null only between a non-graceful disconnect and either a complete flush or the
         * removal of the client by the cleanup timer.
         */
        NIClientDisconnection     clientDisconnection;
        /**
         * Created once per token and kept across reconnections. It is shut down when the client is
         * dropped.
         */
        NIClientCommunicationExecutor   executor;
        int                       state;

        public NICCB( NIClientConnectionToken token, NIClientConnection clientConnection ) {
            this.token           = token;
            this.clientConnection = clientConnection;
            // Every block starts as CONNECTING, and completeClientConnection moves it on.
            this.state           = CONNECTING;
        }

        public NIClientConnection getClientConnection() {
        	return this.clientConnection;
        }
        
        public String getStateString() {
            String stateString = "UNKNOWN";
            // Values outside 0 to 4 give "UNKNOWN" instead of an array index error.
            if ( state >= CONNECTING && state <= FLUSHING ) {
                stateString = this.stateString[ state ];
            }
            return stateString;
        }
    }

}
