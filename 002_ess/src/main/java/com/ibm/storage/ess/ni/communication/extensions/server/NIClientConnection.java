/*
 * Serves one client socket on the server side of the NI communication layer, authenticating the
 * client and carrying its traffic. The constructor wraps the accepted socket in a response
 * initiator and a started command handler. The handler then calls back into
 * handleLowLevelCommunication and communicationReceived. A connection communication carries
 * credentials: it negotiates protocol features from the client's version code, authenticates,
 * obtains a token, audits the login and registers the connection with the server. A second socket,
 * tagged with that token, later hands its initiator and handler to the registered connection
 * through setEventConnection, and only then is the connection marked connected.
 */
package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogEntryImpl;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogFileHandler;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogTable;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogUtil;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.command.extensions.NISecurityCommand;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.extensions.NIHandler;
import com.ibm.storage.ess.ni.communication.extensions.NIHandlerMonitor;
import com.ibm.storage.ess.ni.communication.extensions.NIHeartbeatCommunication;
import com.ibm.storage.ess.ni.communication.extensions.NIInitiator;
import com.ibm.storage.ess.ni.communication.extensions.NILowLevelCommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NIACKCommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.communication.extensions.common.NIConnectionCommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NIDisconnectionCommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NIEventConnectionCommunication;
import com.ibm.storage.ess.ni.communication.extensions.common.NITokenUnavailableException;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIAuthenticationPolicyStateChangedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountModifiedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserFailedLoginAndLockedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLoginFailedEventImpl;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIUnknownAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.results.NIPolicyQueryResultImpl;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NICommandAuthorizer;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.NISecuritySynchronizer;
import com.ibm.storage.ess.ni.security.authentication.NIEssClientAuthenticator;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventMonitor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Acts as the monitor for its handlers, so handler threads reach these methods concurrently with
 * server threads calling send, testConnection and disconnect; equality and hashing go by the token
 * alone.
 */
public class NIClientConnection implements NIHandlerMonitor, NICommunicationConstants {

    private static final Logger logger = NILoggerFactory.getLogger( NIClientConnection.class );

    /**
     * Stays null until setEventConnection installs the initiator taken over from the client's
     * second socket; send(NIEvent) and every other echoed heartbeat use it.
     */
    private NIInitiator eventInitiator; // the connection that will utilize eventsockets

    /**
     * Created on the accepted socket in the constructor; it carries connection replies, command
     * responses, ACKs and test heartbeats, and is nulled when this object hands its socket over as
     * an event channel.
     */
    private NIInitiator responseInitiator; // the connection that will exist as a response initiator

    /** The communication handler for commands */
    private NIHandler commandHandler; // the connection that will utilize commandSockets

    /** the communication handler for events (from client to server) */
    private NIHandler eventHandler; // the handler for events that come from the client

    /**
     * Starts true, so the first echoed client heartbeat goes over the response socket, the second
     * over the event socket, and so on alternately.
     */
    private boolean responseHBNext = true; //switches between responseInitiator and eventInitiator

    /**
     * Stays null until authentication succeeds or an event-connection communication arrives;
     * equals, hashCode, disconnect logging and getNIClientDescriptor all dereference it.
     */
    private NIClientConnectionToken token;

    /**
     * Lock shared by testConnection, which waits on it, and handleHeartbeatCommunication, which
     * sets hbACKReceived and notifies.
     */
    private Object hbBarrier = new Object();
    /**
     * Written and read only while hbBarrier is held, so an acknowledgement cannot be recorded
     * between the reset and the wait.
     */
    private boolean hbACKReceived; // when the test connection HB gets acked, we set this to true so the tester should unblock

    /**
     * Added to the token's hash, so a token hashing to 42 gives this connection the hash code
     * 1042.
     */
    private static final int HASHCODE_OFFSET = 1000;
    /**
     * True only when both the response and the event initiator are set; disconnect clears it
     * first, so teardown runs at most once.
     */
    private boolean connected = false;
    private NICommunicationServer server;

    /**
     * Filled from the connection communication; isAuthenticated, audit logging and the failure
     * events read its username.
     */
    private NIAuthenticationInfo authenticationInfo = null;
    /**
     * Built only on a successful login and rebuilt after a password change or by
     * updateAuthorizations; the getters that read it fail before a successful login.
     */
    private NIAuthorizationInfo authorizationInfo = null;
    private InetAddress clientAddress;

    /**
     * The authenticator and authorizer come from the server, and the database helper and
     * synchronizer from their static accessors, all captured once at construction.
     */
    private NIClientAuthenticator clientAuthenticator = null;
    private NICommandAuthorizer commandAuthorizer = null;
    private NISecurityDatabaseHelper securityDatabase = null;
    private NISecuritySynchronizer syncObject;

    /**
     * Set for client version codes of 1 or more; it makes testConnection wait for an echoed
     * heartbeat and makes idempotent commands acknowledged.
     */
    private boolean generateACKs = false; // if the client requested our server to generate ACKs for heartbeats, we do.
    /**
     * Set only for version codes of 10 or more, widening acknowledgements from idempotent commands
     * to every command.
     */
    private boolean generateACKsForAllCommands = false; // Final version changes this from idempotent commands only to all.  Happens for
                                                        // all commands with new versions
    private boolean zipped = false;
    /**
     * Set for version codes of 4 or more; when false at setEventConnection, the event handler is
     * told to disconnect because no heartbeats will arrive on it.
     */
    private boolean eventHBs = false;
    /**
     * Set for version codes of 6 or more and only exposed through doesResponseACKs.
     */
    private boolean responseACKs = false;

    /**
     * A list containing the classes of supported NIAuthenticationPolicy. For old agent which can't query new policy types,
     * we need to replace them with NIUnknownAuthenticationPolicyImpl.
     */
    private List supportedPolicyTypes = new ArrayList();
    /**
     * Prefix for this connection's log lines; the constructor replaces it with the creating
     * thread's tag, and a successful login replaces that with the token.
     */
    private String label = "<client #?> ";
    /**
     * Audit log singletons used only by writeAuditLogEntry.
     */
    private NIAuditLogFileHandler auditLogFileHandler = NIAuditLogFileHandler.getInstance();
    private NIAuditLogTable auditLogTable = NIAuditLogTable.getInstance();

    /**
     * Kept so getNIClientDescriptor can report the socket's protocol.
     */
    private Socket socket = null;

    /**
     * In cases where we may have multiple port to serve multiple storage server/nodes,
     * The client should be able to retrieve this port via API
     */
    private int portConnected = 0;

    /**
     * The remote address and local port are read from the socket before it is wrapped. On an
     * IOException connected is still false, so handleConnectionProblem only logs; closing the
     * socket is what releases it.
     */
    NIClientConnection( NICommunicationServer server, Socket socket ) {

        this.socket = socket;
        this.server = server;

        token = null; // we will assign this after the connection handler gets in...
        this.eventInitiator = null;
        this.clientAuthenticator = server.getClientAuthenticator();
        this.commandAuthorizer = server.getCommandAuthorizer();
        this.securityDatabase = NISecurityDatabaseManager.getDatabaseHelper();
        this.syncObject = NISecuritySynchronizer.getSecuritySynchronizer();

        clientAddress = socket.getInetAddress();
        portConnected = socket.getLocalPort();

        try {
            // start listening on the current socket for commands... this will be the event communications
            setResponseInitiator( new NIInitiator( socket, "responseInitiator" ) );
            // setCommandHandler registers this object as the monitor before start, so the first
            // communication the handler reads already reaches this connection.
            setCommandHandler( new NIHandler( socket, null, "commandHandler" ) );
            commandHandler.start();
        } catch ( IOException ex ) {
            logger.error( "IOException occurred during init" );
            logger.throwable( ex );
            handleConnectionProblem();
            try {
                if ( null != socket && !socket.isClosed() ) {
                    socket.close();
                }
            } catch ( IOException ioe ) {
                logger.error( "socket close failure after IOException ocurred during init." );
            }
        }

        // Before a token exists, log lines are labelled with the name and hash of the thread that
        // built this object.
        String threadTag = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";
        this.label = new String( "<client #" + threadTag + "> " );
    }

    /**
     * Registers this object as the handler's monitor, so problems and communications read from
     * that socket are reported here.
     */
    synchronized void setCommandHandler( NIHandler commandHandler ) {
        this.commandHandler = commandHandler;
        commandHandler.setMonitor( this );
    }

    /**
     * Returns the server-side port the client reached, which differs between connections when the
     * server listens on several ports.
     */
    public int getLocalPort() {
        return portConnected;
    }

    /**
     * Called on the authenticated connection by the temporary connection of the client's second
     * socket. The pair becomes this client's event channel, and the handler's monitor moves to
     * this object. Compression is switched on only when the response side already exists.
     */
    synchronized void setEventConnection( NIInitiator eventInitiator, NIHandler eventHandler ) {
        this.eventInitiator = eventInitiator;
        this.eventInitiator.setName( "eventInitiator" );
        this.eventHandler = eventHandler;
        this.eventHandler.setHandlerName( "eventHandler" );
        this.eventHandler.setMonitor( this );
        // Clients below version code 4 send no heartbeats on the event socket, so its handler is
        // put into its disconnecting state right away.
        if ( !eventHBs ) {
            logger.debug_general( this.label + "the client will not heartbeat on the event socket, kill the handler" );
            eventHandler.setDisconnecting();
        }
        // Both this check and the one in setResponseInitiator require the other initiator, so
        // connected becomes true only after both sockets are attached, in either order.
        if ( responseInitiator != null ) {
            // we're connected only if both of the other connections are set
            if ( zipped ) {
                this.eventInitiator.goZipped();
                this.eventHandler.goZipped();
            }
            connected = true;
        } else {
            connected = false;
        }
    }

    /**
     * Counterpart of setEventConnection; the constructor calls it while eventInitiator is still
     * null, so connected starts false.
     */
    synchronized void setResponseInitiator( NIInitiator responseInitiator ) {
        this.responseInitiator = responseInitiator;
        if ( eventInitiator != null ) {
            connected = true;
        } else {
            connected = false;
        }
    }

    /**
     * Called by handlers on read failures. It proceeds when a token exists even if connected is
     * false, so an authenticated client whose event socket never arrived is still removed from the
     * server.
     */
    @Override
    public void handleConnectionProblem( NIHandler handler ) {
        logger.debug_general( this.label + "handleConnectionProblem(NIHandler) called... disconnecting" );
        if ( connected || token != null ) {
            server.disconnectClient( token, false );
            disconnect();
        }
    }

    /**
     * Unlike the handler callback, this variant acts only when both sockets are attached;
     * otherwise it just logs.
     */
    private void handleConnectionProblem() {
        logger.debug_general( this.label + "handleConnectionProblem() called... disconnecting" );
        if ( connected ) {
            server.disconnectClient( token, false );
            disconnect();
        }
    }

    /**
     * An unsupported communication is only logged; the connection stays up.
     */
    @Override
    public void handleUnsupportedCommunication( NIHandler handler ) {
        logger.warning( this.label + "unsupported communication received" );
    }

    /**
     * Any exception raised while sending, not only an IO failure, tears the connection down and
     * reaches the caller as NIClientUnavailableException.
     */
    public void send( NIEvent event ) throws NIClientUnavailableException, NIUnsupportedException {
        try {
            this.eventInitiator.send( (NIEventImpl) event );
        } catch ( IOException ex ) {
            logger.throwable( ex );
            handleConnectionProblem();
            throw new NIClientUnavailableException();
        } catch ( Exception ex ) {
            logger.throwable( ex );
            handleConnectionProblem();
            throw new NIClientUnavailableException();
        }
    }

    /**
     * Rewrites some security responses before sending them. A successful password change rebuilds
     * authorization or expires an account; a policy query hides policy classes this client did not
     * negotiate. Any exception tears the connection down as in send(NIEvent).
     */
    public void send( NICommand command ) throws NIClientUnavailableException, NIUnsupportedException {
        try {
            // save some info to authorization info if auth cmd successful
            if ( command instanceof NISecurityCommand
                    && NISecurityUtil.isModifyPassword( command )
                    && command.retrieveResponseData() != null
                    && ((NISecurityResult) command.retrieveResponseData()).isSuccessful() ) {
                // need to reset the password expiration
                String username = this.authenticationInfo.getUsername();
                // Starts as an empty string rather than null, so the username comparisons below
                // never see null even if getUserModifiedBy throws.
                String modifiedBy = "";
                try {
                    modifiedBy = NISecurityUtil.getUserModifiedBy( command );
                } catch ( Exception e ) {
                    logger.throwable( e );
                }

                // A user whose expired password was changed under their own name gets freshly
                // built authorization info, so isPasswordExpired is asked again of the new object.
                if ( this.isPasswordExpired() && username.equals( modifiedBy ) ) { // user expired and modify his(her) password
                    this.authorizationInfo = new NIAuthorizationInfo( username );
                } else if ( !username.equals( modifiedBy ) ) {
                    // modified by other authenticated user, need to expire user
                    NIUserAccountImpl user = (NIUserAccountImpl) this.securityDatabase.getUserAccount( modifiedBy );
                    if ( user != null ) {
                        logger.debug_general( "Expiring user " + modifiedBy + " because user " + username + " changed its password" );
                        user.setPasswordExpired( true );
                        // The account already carries the expired flag when handed to the
                        // synchronizer; a failed request is only logged, and the response is still
                        // sent.
                        NISynchronizationData data = new NISynchronizationData( 2, 1, user, modifiedBy );
                        NISecurityResult r = this.syncObject.performRequest( data );
                        if ( !r.isSuccessful() ) {
                            logger.error( this.label + "Failed to updated user " + modifiedBy + " and return code is 0x"
                                    + Integer.toHexString( r.getCode() ) );
                        }
                    } else {
                        logger.error( this.label + "Attempted to expire user " + modifiedBy + ", but was not found in database" );
                    }
                }
            } else if ( command instanceof NISecurityCommand && command.retrieveResponseData() instanceof NIPolicyQueryResult ) {
                // Assumes the concrete result class, since getPolicys and setPolicys are not on
                // the interface.
                NIPolicyQueryResultImpl temp = (NIPolicyQueryResultImpl) command.retrieveResponseData();
                List list = temp.getPolicys();

                if ( list != null ) {
                    int size = list.size();
                    // Replaces entries in place, keeping each policy's ID and active flag. For a
                    // version 10 client only classes outside the four registered ones are
                    // replaced. For older clients supportedPolicyTypes is empty, so every policy
                    // is sent as unknown.
                    for ( int i = 0; i < size; i++ ) {
                        NIAuthenticationPolicy policy = (NIAuthenticationPolicy) list.get( i );
                        if ( !this.supportedPolicyTypes.contains( policy.getClass() ) ) {
                            list.set( i, new NIUnknownAuthenticationPolicyImpl( policy.getID(), policy.isActive() ) );
                        }
                    }
                    temp.setPolicys( list );
                    command.setResponseData( temp );
                }
            }

            // Reached on every path that did not throw, so each command response goes out once,
            // possibly rewritten above.
            this.responseInitiator.send( command );
        } catch ( IOException ex ) {
            logger.throwable( ex );
            handleConnectionProblem();
            throw new NIClientUnavailableException();
        } catch ( Exception ex ) {
            logger.throwable( ex );
            handleConnectionProblem();
            throw new NIClientUnavailableException();
        }
    }

    /**
     * Synchronized on the connection, so only one test runs at a time. It returns true when the
     * heartbeat was sent and, if ACKs were negotiated, echoed within 25 seconds. Any failure or
     * timeout tears the connection down and returns false.
     */
    public synchronized boolean testConnection() {
        boolean alive = false;
        try {
            synchronized ( hbBarrier ) {
                // Reset before sending, while holding the lock, so a stale acknowledgement from an
                // earlier test cannot count. The echo's handler thread cannot set the flag until
                // wait releases the lock.
                hbACKReceived = false;
                responseInitiator.send( new NIHeartbeatCommunication() );
                if ( generateACKs ) {
                    // A timeout leaves hbACKReceived false, so alive becomes false and the
                    // connection is torn down below.
                    hbBarrier.wait( 25000 ); // 25 seconds, expect ACK back faster than that...
                    alive = hbACKReceived; // if we got a notify
                } else {
                    alive = true; // consider it a success if we send the heartbeat
                }
                if ( !alive ) {
                    logger.error( this.label + "heartbeat did not come back from client" );
                    handleConnectionProblem();
                }
            }
        } catch ( NIUnsupportedException ex ) { // impossible
            logger.error( this.label + "exception when trying to test connection" );
            logger.throwable( ex );
            handleConnectionProblem();
        } catch ( IOException ex ) {
            logger.error( this.label + "exception when trying to test connection" );
            logger.throwable( ex );
            handleConnectionProblem();
        } catch ( InterruptedException ex ) {
            logger.error( this.label + "exception when trying to test connection" );
            logger.throwable( ex );
            handleConnectionProblem();
        }
        return alive;
    }

    /**
     * Closes the two initiators and the two handlers in separate try blocks, so a failure closing
     * one does not skip the others. It then logs the disconnect with the descriptor's user name
     * and address. It does nothing unless both sockets were attached.
     */
    void disconnect() {
        if ( this.connected ) {
            this.connected = false; // set so to ensure we don't get here again

            try {
                eventInitiator.close();
            } catch ( Exception ex ) {
                logger.warning( this.label + "problem closing the event connection.  Ignored" );
            }

            try {
                responseInitiator.close();
            } catch ( Exception ex ) {
                logger.warning( this.label + "problem closing the response connection.  Ignored" );
            }
            try {
                commandHandler.close();
            } catch ( Exception ex ) {
                logger.warning( this.label + "problem closing the command handler.  Ignored" );
            }
            try {
                eventHandler.close();
            } catch ( Exception ex ) {
                logger.warning( this.label + "problem closing the event handler.  Ignored" );
            }

            // getNIClientDescriptor reads authorizationInfo and the token, so this logging relies
            // on a completed login.
            NIClientConnectionLogs.logDisconnectClientInfo( this.token, this.getNIClientDescriptor().getUserName(), this
                    .getNIClientDescriptor().getAddress() );
        }
    }

    public NIClientConnectionToken getToken() {
        return this.token;
    }

    /**
     * Two connection objects are equal exactly when their tokens are equal; this and hashCode both
     * dereference the token, so they apply only after one is assigned.
     */
    public boolean equals( Object obj ) {
        if ( obj instanceof NIClientConnection ) {
            return this.token.equals( ( (NIClientConnection) obj ).token );
        } else {
            return false;
        }
    }

    /**
     * Consistent with equals because both use only the token.
     */
    public int hashCode() {
        return this.token.hashCode() + HASHCODE_OFFSET;
    }

    /**
     * @return 1 when connected, 0 otherwise
     */
    public int getConnectionStatus() {
        // Mirrors the connected flag as an integer for callers.
        int status = 0;

        if ( connected ) {
            status = 1;
        }

        return status;
    }

    /**
     * Dispatches the protocol-level messages read by a handler: event-socket handover, login,
     * disconnection, heartbeats and ACKs. ACKs are passed to the server; any other type is ignored
     * here.
     */
    public void handleLowLevelCommunication( NILowLevelCommunication communication, NIHandler handler ) {
        if ( communication instanceof NIEventConnectionCommunication ) {
            handleEventConnectionCommunication( (NIEventConnectionCommunication) communication );
        } else if ( communication instanceof NIConnectionCommunication ) {
            handleConnectionCommunication( (NIConnectionCommunication) communication, handler );
        } else if ( communication instanceof NIDisconnectionCommunication ) {
            handleDisconnectionCommunication( (NIDisconnectionCommunication) communication );
        } else if ( communication instanceof NIHeartbeatCommunication ) {
            handleHeartbeatCommunication( (NIHeartbeatCommunication) communication );
        } else if ( communication instanceof NIACKCommunication ) {
            server.ackReceived( (NIACKCommunication) communication );
        }
    }

    /**
     * With ACKs negotiated, an acknowledged heartbeat answers testConnection and wakes its waiting
     * thread. Every other heartbeat comes from the client and is marked acknowledged and echoed.
     * When generateACKs is false, even an acknowledged heartbeat is echoed. Send failures tear the
     * connection down.
     */
    private void handleHeartbeatCommunication( NIHeartbeatCommunication communication ) {
        try {
            if ( generateACKs && communication.isAck() ) {
                synchronized ( hbBarrier ) {
                    hbACKReceived = true;
                    hbBarrier.notify(); // if there was one.. it should go...
                }
            } else { // echo the heartbeat over the opposite connection
                communication.setAck();
                // For example, three client heartbeats in a row are echoed over the response,
                // event and response sockets in turn.
                if ( responseHBNext ) {
                    this.responseInitiator.send( communication );
                } else {
                    this.eventInitiator.send( communication );
                }
                responseHBNext = !responseHBNext; // flop back and forth for the HB echos
            }
        } catch ( NIUnsupportedException ex ) {
            logger.error( this.label + ": unsupported exception when echoing HB back" );
            logger.throwable( ex );
            handleConnectionProblem();
        } catch ( IOException ex ) {
            logger.error( this.label + ": IO exception when echoing HB back" );
            logger.throwable( ex );
            handleConnectionProblem();
        }
    }

    /**
     * Marks both handlers as disconnecting, echoes the request back and waits up to five seconds
     * on this object. It then removes the client from the server and closes everything. An echo
     * failure or an interrupt is ignored, and teardown still follows.
     */
    private void handleDisconnectionCommunication( NIDisconnectionCommunication communication ) {
        logger.debug_general( this.label + "disconnecting" );
        commandHandler.setDisconnecting();
        eventHandler.setDisconnecting();
        try {
            responseInitiator.send( communication );
        } catch ( NIUnsupportedException ex ) {
            logger.error( this.label + "unsupported exception when echoing a disconnect comm back... impossible" );
            logger.throwable( ex );
        } catch ( IOException ex ) {
            logger.error( this.label + "IOException when echoing a disconnect back... ignore" );
            logger.throwable( ex );
        }
        // wait up to 5 seconds before tearing down the connection
        try {
            // wait releases this object's monitor during the pause, so synchronized methods such
            // as testConnection can run meanwhile.
            synchronized ( this ) {
                wait( 5000 );
            }
        } catch ( InterruptedException e ) {
            // ignored
        }
        // Unlike the problem paths, which pass false, this orderly disconnect passes true to the
        // server.
        server.disconnectClient( this.token, true );
        disconnect();
    }

    /**
     * Handles the login on the first socket. It negotiates features from the version code and
     * authenticates the user. It assigns or validates a token and replies with the token, or null
     * on failure. It then audits new tokens, switches on compression, raises login events, and on
     * failure closes the command handler after a delay.
     */
    private void handleConnectionCommunication( NIConnectionCommunication communication, NIHandler handler ) {
        boolean keepConnection = true; // the connection authenticates as far as we know
        // Stays 2 if an exception occurs before authentication, so those paths are treated as a
        // failed login afterwards.
        int resultCode = 2; // if this doesn't set to success (7), we return
        // A reconnect with a token the server already knows is not audited; a new token or a
        // failed authentication is.
        boolean newToken = false; // whether an audit log entry gets written

        // ok, the client just handed us some credentials to connect with...
        int versionCode = communication.getVersionCode();
        logger.debug_general( this.label + "NIConnectionCommunication received with versionCode = "
                + NIConnectionCommunication.versionToString( versionCode ) + "." );

        /* negotiate the version code with the client */
        this.generateACKs = (versionCode >= 1);

        // Each threshold enables a feature and raises the reply to one above the threshold. A
        // client sending 6 gets ACKs, compression, event heartbeats and response ACKs, and a reply
        // of 7. A client sending 1 gets ACKs only and its version code back unchanged; 0 enables
        // nothing.
        if ( versionCode >= 2 ) {
            this.zipped = true;
            communication.setVersionCode( 3 );
        }

        if ( versionCode >= 4 ) {
            this.eventHBs = true;
            communication.setVersionCode( 5 );
        }

        if ( versionCode >= 6 ) {
            this.responseACKs = true;
            communication.setVersionCode( 7 );
        }

        // Version code 8 enables no flag in this class; it only raises the reply to 9.
        if ( versionCode >= 8 ) {
            communication.setVersionCode( 9 );
        }

        // Clients sending 10 or more get the reply 11, and the policy classes they can understand
        // are recorded for rewriting policy query responses in send(NICommand).
        if ( versionCode >= 10 ) {
            this.generateACKsForAllCommands = true;
            // Implementation classes are listed besides the interfaces because send(NICommand)
            // tests policy.getClass(), which is always the concrete class.
            this.supportedPolicyTypes.add( NILocalAuthenticationPolicy.class );
            this.supportedPolicyTypes.add( NILocalAuthenticationPolicyImpl.class );
            this.supportedPolicyTypes.add( NIEssAuthenticationPolicy.class );
            this.supportedPolicyTypes.add( NIEssAuthenticationPolicyImpl.class );
            communication.setVersionCode( 11 );
        }

        try {
            authenticationInfo = communication.getAuthenticationInfo();
            // Preset to success, so the local-account branch below only has to record failures.
            resultCode = 7; // success unless one of the checks below fails

            // check if it is a local CIM Agent account
            NISecurityDatabaseHelper sh = NISecurityDatabaseManager.getDatabaseHelper();
            // Accounts flagged by isCIMAgentUserAccount bypass the client authenticator. They are
            // accepted only from an address of this machine, with the password checked directly
            // against the local account; a remote attempt fails with 2.
            if ( sh.isCIMAgentUserAccount( authenticationInfo.getUsername() ) ) {
                if ( isLocalAddress( this.clientAddress ) ) {
                    logger.debug_general( "Authenticating CIM Agent user: " + authenticationInfo.getUsername() );
                    // A wrong password yields 1, which differs from the 2 used for remote
                    // attempts; only 2 raises the generic login-failed event below.
                    if ( ((NIUserAccountImpl) sh.getUserAccount( authenticationInfo.getUsername() ))
                            .checkPassword( authenticationInfo.getPassword() ) ) {
                        authorizationInfo = new NIAuthorizationInfo( authenticationInfo.getUsername() );
                    } else {
                        resultCode = 1;
                    }
                } else {
                    logger.warning( "CIM Agent user, which is only allowed to use locally, is trying to login remotely." );
                    resultCode = 2;
                }
            } else {
                // Other users go through the configured authenticator, and authorization info is
                // fetched only on success.
                resultCode = clientAuthenticator.isAuthenticated( authenticationInfo );
                if ( resultCode == 7 ) {
                    authorizationInfo = clientAuthenticator.getAuthorizationInfo( authenticationInfo );

                    // The authenticator may accept credentials without a username; the name from
                    // the authorization info then fills it, so logs, audit and later comparisons
                    // have one.
                    if ( authenticationInfo.getUsername() == null ) {
                        authenticationInfo.setUsername( authorizationInfo.getUserName() );
                    }
                }
                // Some remote client authenticators raise event, here is a hook to generate corresponding event
                if ( clientAuthenticator instanceof NIEssClientAuthenticator ) {
                    // Runs after every attempt, successful or not, so the remote policy state
                    // follows the latest result.
                    logger.debug_general( "to generate RemotePolicyStateChangedEvent" );
                    generateRemotePolicyStateChangedEvent( resultCode, (NIEssClientAuthenticator) clientAuthenticator );
                }
            }
            // A login without a token gets a fresh one. A login presenting a token has it checked
            // by the server, and isNewToken decides whether it is audited. Both calls can throw
            // NIUnavailableServerException, which rejects the client below.
            if ( resultCode == 7 ) {
                if ( communication.getClientConnectionToken() == null ) {
                    this.token = server.getNewToken();
                    logger.debug_general( "token is null, generate new token: " + this.token );
                    newToken = true;
                } else {
                    newToken = server.isNewToken( communication.getClientConnectionToken() );
                    this.token = server.testOldToken( communication.getClientConnectionToken() );
                }
                // Turning the result into 2 here makes a token failure count as a failed login for
                // auditing and events.
                if ( this.token == null ) { // something is wrong on the client end... bail out with a null token
                    communication.setClientConnectionToken( null );
                    communication.handleException( new NITokenUnavailableException() );
                    resultCode = 2;
                } else {
                    String oldLabel = this.label;
                    // Log lines switch from the thread tag to the token from here on.
                    this.label = new String( "<client #" + this.token + "> " );
                    if ( !oldLabel.equals( label ) ) {
                        logger.debug_general( "[Update Label] Old: " + oldLabel + ";  New: " + this.label );
                    }
                    // Missing client type or version is stored as "Unknown" rather than null.
                    if ( communication.getClientType() != null ) {
                        this.token.setClientType( communication.getClientType() );
                    } else {
                        this.token.setClientType( "Unknown" );
                    }
                    if ( communication.getClientVersion() != null ) {
                        this.token.setClientVersion( communication.getClientVersion() );
                    } else {
                        this.token.setClientVersion( "Unknown" );
                    }

                    // The user address is copied unchecked and may be null.
                    this.token.setUserAddress( communication.getUserAddress() );
                    if ( newToken ) {
                        NIClientConnectionLogs.logConnectClientInfo( this.token, authenticationInfo.getUsername(), this.clientAddress );
                    } else {
                        NIClientConnectionLogs.logReconnectClientInfo( this.token, authenticationInfo.getUsername(), this.clientAddress );
                    }
                    // now that we have the token, add this client to the list of active clients
                    logger.debug_general( "add this client to the list of active clients" );
                    // Registers this connection under its token before the event socket arrives.
                    // handleEventConnectionCommunication on the other socket later finds it by
                    // that token through getClient.
                    server.addConnectingClient( this, this.token, handler );

                    // Tags the command handler and response initiator with the token now that it
                    // exists.
                    this.commandHandler.setToken( this.token );
                    this.responseInitiator.setToken( this.token );
                }
            } else {
                // The failure travels back inside the reply. keepConnection false schedules the
                // delayed close at the end of this method.
                communication.handleException( new NIAuthenticationFailureException( resultCode ) );
                keepConnection = false; // we don't want to keep this connection
                newToken = true; // if authentication fails, assume a new token
                logger.debug_general( this.label + "isAuthenticated is returning the "
                        + NIAuthenticationFailureException.getTextForFailure( resultCode ) + " code for user: "
                        + (authenticationInfo == null ? "authInfo==null" : authenticationInfo.getUsername()) );
            }

            // send this back either with a valid token or a null token (which is an indicator that you failed to authenticate)
            communication.setClientConnectionToken( this.token );
            // Sent whether or not authentication succeeded; the token it carries is null when this
            // login failed.
            this.responseInitiator.send( communication );

        } catch ( NIUnsupportedException ex ) {
            // Every catch below forces resultCode to 2, so audit and events treat a reply that
            // could not be sent as a failed login.
            logger.error( this.label + "UnsupportedException caught when sending back connection communication" );
            logger.throwable( ex );
            handleConnectionProblem();
            resultCode = 2;
        } catch ( NIUnavailableServerException ex ) { // we couldn't create a new token... need to reject this client
            // The reply is still sent, with a null token, so the client learns it was rejected.
            communication.setClientConnectionToken( null ); // reject the connection.
            try {
                this.responseInitiator.send( communication );
            } catch ( NIUnsupportedException ex2 ) { // this is impossible
                logger.error( this.label + "UnsupportedException caught when sending back connection communication" );
                logger.throwable( ex2 );
                handleConnectionProblem();
            } catch ( IOException ex2 ) {
                logger.error( this.label + "IOException caught when sending back connection communication (with null token)" );
                logger.throwable( ex2 );
                handleConnectionProblem();
            }
            resultCode = 2;
        } catch ( IOException ex ) {
            logger.error( this.label + "IOException caught when sending back connection communication" );
            logger.throwable( ex );
            handleConnectionProblem();
            resultCode = 2;
        }

        // audit new connections and failed logins
        if ( newToken ) {
            // For example, a first login with valid credentials and a failed login both write an
            // entry. A successful reconnect with a known token writes none.
            writeAuditLogEntry( resultCode );
        }

        // Compression starts only after the reply has been sent, so the negotiation reply goes out
        // in the earlier mode.
        if ( this.zipped ) {
            this.responseInitiator.goZipped();
            this.commandHandler.goZipped();
        }

        // A result of 2 raises a generic login-failed event with lock state false and a count of
        // 1. If the username also names a local account, a second event carries that account's
        // real lock state and failure count, plus a locked event when the account is locked. A
        // result of 2 for a known user therefore raises two login-failed events.
        if ( resultCode != 7 ) {
            NISystemEventMonitor sem = server.getEventMonitor();
            if ( resultCode == 2 && sem != null ) {
                // Inform the system manager
                NIUserLoginFailedEventImpl event = new NIUserLoginFailedEventImpl( authenticationInfo.getUsername(),
                                                                                   NIAuthenticationFailureException
                                                                                           .getTextForFailure( resultCode ),
                                                                                   false,
                                                                                   1,
                                                                                   (NIAuthenticationPolicyID) NISecurityDatabaseManager
                                                                                           .getDatabaseHelper().getLocalPolicy()
                                                                                           .getID() );
                sem.processEvent( event );
            }
            // Looked up for every failure code, not only 2, so local accounts get detailed events
            // for any failure.
            NIUserAccountImpl userAccount = (NIUserAccountImpl) securityDatabase.getUserAccount( authenticationInfo.getUsername() );
            if ( userAccount != null && sem != null ) {
                //Login failed for an existing user. Inform the system manager
                NIUserLoginFailedEventImpl event = new NIUserLoginFailedEventImpl( userAccount.getName(),
                                                                                   NIAuthenticationFailureException
                                                                                           .getTextForFailure( resultCode ),
                                                                                   userAccount.isAccountLocked(),
                                                                                   userAccount.getNumFailedLogins(),
                                                                                   (NIAuthenticationPolicyID) NISecurityDatabaseManager
                                                                                           .getDatabaseHelper().getLocalPolicy()
                                                                                           .getID() );
                sem.processEvent( event );
                if ( userAccount.isAccountLocked() ) {
                    //Account has been locked. Inform the system manager
                    NIUserFailedLoginAndLockedEventImpl event1 = new NIUserFailedLoginAndLockedEventImpl( userAccount.getName(),
                                                                                                          NIAuthenticationFailureException
                                                                                                                  .getTextForFailure( resultCode ),
                                                                                                          userAccount
                                                                                                                  .getNumFailedLogins() );
                    sem.processEvent( event1 );
                }
            }
        } else {
            // Successfully login
            NIUserAccountImpl userAccount = (NIUserAccountImpl) securityDatabase.getUserAccount( authenticationInfo.getUsername() );

            // A successful login with an expired password is accepted, but it raises a
            // password-expired event; the audit entry records it as well.
            if ( userAccount != null && userAccount.isPasswordExpired() ) {
                // Password is expired, send a password expired event
                NISystemEventMonitor sem = server.getEventMonitor();
                if ( sem != null ) {
                    sem
                            .processEvent( NIUserAccountModifiedEventImpl
                                    .getNIUserPasswordExpiredEvent( authenticationInfo.getUsername() ) );
                }
            }
        }

        // Only a rejected login closes the command handler; a connection whose reply failed to
        // send is handled by handleConnectionProblem instead.
        if ( !keepConnection ) {
            try {
                // Blocks this thread for ten seconds after the rejection reply was sent, keeping
                // the socket open for that time before the handler is closed.
                Thread.sleep( 10000 ); // wait for 10 seconds before closing the handler
            } catch ( InterruptedException ex ) {
                logger.throwable( ex );
            }

            // close the handler
            try {
                this.commandHandler.close();
            } catch ( IOException ex ) {
                logger.error( this.label + "IOException caught when closing command handler." );
                logger.throwable( ex );
                handleConnectionProblem();
            }
        }
    }

    /**
     * Generate event for remote policy state change
     * 
     * @param resultCode used to authenticate the user
     * @param clientAuthenticator the authenticator whose policy state is updated
     */
    private void generateRemotePolicyStateChangedEvent( int resultCode, NIEssClientAuthenticator clientAuthenticator ) {
        // Maps the login result to a policy state. Success gives 0, the listed failure codes give
        // 1, code 0 gives -1, and any other code keeps the old state. For example, old state 0
        // with result 4 becomes 1. A change is written to the database, and an event is raised
        // only when modifyPolicy returns 0.
        NIEssAuthenticationPolicy policy = clientAuthenticator.getPolicy();
        NIAuthenticationPolicyID pid = (NIAuthenticationPolicyID) policy.getID();
        int oldState = policy.getState(); // raw old state
        int newState = oldState; // raw new state
        // derive the new state from the authentication result, then set it to the policy
        if ( resultCode == 7 ) {
            newState = 0;
        } else if ( resultCode == 4
                || resultCode == 10
                || resultCode == 15
                || resultCode == 16
                || resultCode == 17
                || resultCode == 18
                || resultCode == 19
                || resultCode == 13 ) {
            newState = 1;
        } else if ( resultCode == 0 ) {
            newState = -1;
        }
        if ( oldState != newState ) {
            // The state is set on the policy object before it is persisted, so the object keeps
            // the new state even when modifyPolicy does not return 0.
            policy.setState( newState );

            if ( NISecurityDatabaseManager.getDatabaseHelper().modifyPolicy( pid, policy ) == 0 ) {
                int stateIndex = 1;
                // The event's index is 2 for a move into state 1 and 1 for every other change.
                if ( newState == 1 ) {
                    stateIndex = 2;
                }
                NIAuthenticationPolicyStateChangedEventImpl event = new NIAuthenticationPolicyStateChangedEventImpl( pid
                        .getPolicyName(), oldState, newState, stateIndex );

                // This event goes through the global system event agent's monitor rather than the
                // server's monitor used for login events.
                NISystemEventAgent.getSystemEventAgent().getEventMonitor().processEvent( event );
            }
        }
    }

    /**
     * Runs on a temporary connection created for the client's second socket. It tags its own
     * initiator and handler with the presented token and echoes the communication to confirm. It
     * then gives the pair to the authenticated connection found under that token, as that client's
     * event initiator and event handler.
     */
    private void handleEventConnectionCommunication( NIEventConnectionCommunication communication ) {
        NIClientConnectionToken token = communication.getClientConnectionToken();
        logger.debug_general( "NIEventConnectionCommunication received for client: " + token );
        this.responseInitiator.setToken( token );
        this.commandHandler.setToken( token );

        // The connection registered by addConnectingClient during login; a token unknown to the
        // server yields whatever getClient returns for it.
        NIClientConnection client = server.getClient( token );

        // now return the event communication back to indicate success
        try {
            // The echo goes out before the handover, over the same socket that then becomes the
            // client's event socket.
            this.responseInitiator.send( communication );
        } catch ( NIUnsupportedException ex ) {
            logger.throwable( ex );
        } catch ( IOException ex ) {
            logger.throwable( ex );
        }

        // setEventConnection moves the handler's monitor to the client, so later traffic on this
        // socket is handled there.
        client.setEventConnection( this.responseInitiator, this.commandHandler ); // elevate the response initiator to the event initiator

        // clear our references (the client connection now owns them, nothing is closed here)
        this.responseInitiator = null;
        // With both references dropped and eventInitiator never set, this temporary object is
        // never connected, so its disconnect has nothing to close.
        this.commandHandler = null;
        // Lets the server finish setting up the client now that it has both sockets.
        server.completeClientConnection( client );
    }

    /**
     * This will return true if this client sends us ACKs back for all of it's subsequent communications, false if not
     * 
     * @return whether the client acknowledges responses
     */
    public boolean doesResponseACKs() {
        // True only for clients that sent version code 6 or more.
        return responseACKs;
    }

    public boolean isCommandAuthorized( NICommand command ) {
        // Decides with both the credentials and the authorization info captured at login.
        return this.commandAuthorizer.isAuthorized( command, this.authenticationInfo, this.authorizationInfo );
    }

    public boolean isPasswordExpired() {
        // Dereferences authorizationInfo, so it applies only after a successful login.
        return this.authorizationInfo.isPasswordExpired();
    }

    public boolean isNewAccount() {
        // Also requires a completed login.
        return this.authorizationInfo.isNewAccount();
    }

    /**
     * compute the connection and its protocol, the returned string will be 1. Internal, 2. None, 3.Protocol
     * 
     * @param socket the client socket
     * @return the connection protocol description
     */
    private String queryConnectionPortocolInfo( Socket socket ) {
        // Reports "Internal" when the socket's local and remote addresses are equal. Otherwise it
        // reports the negotiated protocol for an SSL socket with a session, or "None" for a plain
        // socket. Calling getSession on an SSL socket starts the handshake if it has not happened
        // yet.
        String protocol = "None";

        if ( socket.getInetAddress().equals( socket.getLocalAddress() ) ) {
            protocol = "Internal";
        } else {
            if ( socket instanceof SSLSocket ) {
                SSLSocket sSocket = (SSLSocket) socket;

                if ( sSocket.getSession() != null ) {
                    protocol = sSocket.getSession().getProtocol();
                }
            }
        }

        return protocol;
    }

    /**
     * @return the NIClientDescriptor for the calling client
     */
    public NIClientDescriptor getNIClientDescriptor() {
        // The policy ID comes from the remote authenticator when one is configured and from the
        // local policy otherwise.
        String userName = this.authorizationInfo.getUserName();
        NIAuthenticationPolicyID pid = null;
        if ( clientAuthenticator instanceof NIEssClientAuthenticator ) {
            pid = ( (NIEssClientAuthenticator) clientAuthenticator ).getPolicyID();
        } else {
            pid = (NIAuthenticationPolicyID) NISecurityDatabaseManager.getDatabaseHelper().getLocalPolicy().getID();
        }
        NIUserGroup[] group = this.authorizationInfo.getUserGroups();

        // Combines login data, token metadata and the socket protocol; every token and
        // authorization accessor requires a completed login.
        return new NIClientDescriptor( this.clientAddress, userName, group, pid, this.token, this.authorizationInfo
                .getUserScope(), this.token.getClientType(), this.token.getClientVersion(), queryConnectionPortocolInfo( socket ),
                this.token.getUserAddress() );
    }

    public void updateAuthorizations( String username ) {
        // Rebuilds authorization only for the user logged in on this connection, so changed rights
        // take effect without reconnecting.
        if ( this.authenticationInfo.getUsername().equals( username ) ) {
            this.authorizationInfo = new NIAuthorizationInfo( username );
        }
    }

    public void communicationReceived( NICommunication communication, NIHandler handler ) {
        // ACKs every command for version code 10 or more, and only idempotent commands for codes 1
        // to 9; code 0 gets no ACKs. A failed ACK send tears the connection down, but the command
        // still receives the authorization info below.
        if ( communication instanceof NICommand
             && ( generateACKsForAllCommands || (generateACKs && ((NICommand) communication).isIdempotent()) ) ) {
            // send back an ACK
            NICommandID id = ( (NICommand) communication ).getID();
            try {
                this.responseInitiator.send( new NIACKCommunication( id ) );
            } catch ( NIUnsupportedException ex ) {
                // impossible exception
                logger.error( this.label + "unsupported exception caught when sending ACK for id:" + id );
                logger.throwable( ex );
            } catch ( IOException ex ) {
                logger.error( this.label + "IOException caught when sending ACK for id:" + id );
                logger.throwable( ex );
                this.handleConnectionProblem();
            }
        }

        // set the authorization info for NICommands
        if ( communication instanceof NICommand ) {
            ( (NICommand) communication ).setAuthorizationInfo( this.authorizationInfo );
        }
    }

    public NIAuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    /**
     * A helper function to write audit log entry. It does so on-per-connection basis
     * Log ID 1000: the user logged in successfully.
     * Log ID 1001: the user logged in successfully with an expired password.
     * Log ID 1002: the user failed to log in.
     * 
     * @param resultCode the authentication result, which selects the Log ID
     */
    private void writeAuditLogEntry( int resultCode ) {
        try {
            // Exceptions anywhere in building or writing the entry are only logged, so auditing
            // never affects the login outcome.
            NIAuditLogEntryImpl auditEntry = new NIAuditLogEntryImpl();
            int returnCode = resultCode;
            // Tag 1000 is the default and stays when the login succeeded without an expired
            // password.
            String tag = "1000";

            // Add log location
            auditEntry.setLogLocation( NIAuditLogUtil.getLogLocation() );

            // Add user name
            auditEntry.setUserName( authenticationInfo.getUsername() );

            // In case of success, then we report password expiration
            if ( resultCode == 7 ) {
                // Success is recorded with exit code 0 instead of its internal value.
                returnCode = 0;

                // Reads authorizationInfo, which a successful login always sets before this point.
                if ( authorizationInfo.isPasswordExpired() ) {
                    tag = "1001";
                }
            } else {
                // Every non-success result is recorded under 1002.
                tag = "1002";
            }

            // The tag selects the entry's static fields from the audit log table.
            auditEntry.setStaticFields( auditLogTable.getEntry( tag ) );

            // A failure code is recorded in hexadecimal, so code 2 appears as "2" and code 17 as
            // "11".
            auditEntry.setExitCode( Integer.toHexString( returnCode ) );

            auditEntry.setInputParam( getAuditLogInputParam() );

            auditLogFileHandler.output( auditEntry );
        } catch ( Exception ex ) {
            logger.throwable( ex );
        }
    }

    /**
     * The InputParam is IP=xxx.xxx.xxx.xxx format
     * 
     * @return a string for audit log
     */
    private String getAuditLogInputParam() {
        // Appends the InetAddress string form, which includes a host part before the slash when
        // one is known, so the result does not strictly match the format in the doc comment.
        StringBuffer sb = new StringBuffer( "IP = " );
        sb.append( clientAddress );
        return sb.toString();
    }

    /**
     * Check if the connection happen on local machine
     * 
     * @return true if address is local; otherwise return false
     */
    private boolean isLocalAddress( InetAddress clientAddress ) {
        // Compares the address with every address of every network interface, then with the local
        // host address. A SocketException or UnknownHostException only skips that check, and false
        // is returned when nothing matches.
        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();
            while ( e.hasMoreElements() ) {
                NetworkInterface ni = (NetworkInterface) e.nextElement();
                Enumeration f = ni.getInetAddresses();
                while ( f.hasMoreElements() ) {
                    InetAddress next = (InetAddress) f.nextElement();
                    if ( next.equals( clientAddress ) ) {
                        return true;
                    }
                }
            }
        } catch ( SocketException e ) {
            logger.throwable( e );
        }

        try {
            InetAddress localAddress = InetAddress.getLocalHost();
            return localAddress.equals( clientAddress );
        } catch ( UnknownHostException e ) {
            logger.throwable( e );
        }

        return false;
    }

    /**
     * Null until a successful login; commands receive this same object through
     * communicationReceived.
     */
    public NIAuthorizationInfo getAuthorizationInfo() {
        return authorizationInfo;
    }
}
