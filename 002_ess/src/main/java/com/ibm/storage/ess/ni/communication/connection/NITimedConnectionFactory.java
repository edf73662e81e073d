package com.ibm.storage.ess.ni.communication.connection;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIKeywordLockManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * An NIConnectionFactory object which creates socket connections with a
 * connection timeout.
 * @see com.ibm.storage.ess.ni.communication.connection.NIConnectionFactory
 * @see java.net.SocketTimeoutException
 */
public class NITimedConnectionFactory extends NIConnectionFactory {
    /** wrap the actual connection factory, in case we need it later */
    private NIConnectionFactory factory;

    /** to manage access to the same connection, just in case more than one
     * thread tries to connect the same thing at the same time.
     */
    private NIKeywordLockManager lockMgr = new NIKeywordLockManager();
    
    /** default connection timeout */
    private static final long DEFAULT_CLIENT_CONNECTION_TIMEOUT = 20000; // 20 seconds by default
    
    /** connection timeout */
    private long clientConnectionTimeout = DEFAULT_CLIENT_CONNECTION_TIMEOUT;
    
    /** default connection timeout */
    private static final long DEFAULT_SERVER_CONNECTION_TIMEOUT = 0; // by default, server sockets are created without a timeout
    
    /** connection timeout */
    private long serverConnectionTimeout = DEFAULT_SERVER_CONNECTION_TIMEOUT;
    
    /** initialize logger */
    private static final Logger logger = NILoggerFactory.getLogger(NITimedConnectionFactory.class);
    
    /**
    * Wrap the given connection factory, using the default client
    * connection timeout.
    * 
    * @param factory Connection factory to be wrapped.
    */

   public NITimedConnectionFactory(NIConnectionFactory factory) {
        this.factory = factory;
    }
    
   /**
   * @return the "real" connection factory that this object is wrapping.
   */
   
   public NIConnectionFactory getRealConnectionFactory() {
       return this.factory;
   }

    /**
     * Create a connection with a given time out value.
     */
    public NITimedConnectionFactory(NIConnectionFactory factory, long connectionTimeout) {
        this.factory = factory;
        this.clientConnectionTimeout = connectionTimeout;
    }

    /**
     * Get a client socket connection to the specified address and port.
     * If no connection can be made before the time out value has been 
     * exceeded, a SocketTimeoutException will be thrown.
     *
     * @param addr The host address to connect to.
     * @param port The port on the host to connect to.
     * @return A connected socket
     * @exception java.net.SocketTimeoutException if no connection was made
     * before the time out value timed out.
     */
    @Override
    public Socket createNewSocket(InetAddress addr, int port) throws IOException {
	if (clientConnectionTimeout > 0) {
	    String lockKey = "[R]" + addr.getHostAddress() + ":" + port;
	    
	    synchronized(lockMgr.acquireLock(lockKey)) {
		try {
		    NISocketConnectionThread conn = new NISocketConnectionThread(factory, this, addr, port);
		    conn.start();
		    try {
			synchronized(conn) {
			    long deadline = System.currentTimeMillis() + clientConnectionTimeout;
			    long remaining = clientConnectionTimeout;
			    while (! conn.isFinished() && remaining > 0) { // it may have finished already
				conn.wait(remaining);
				remaining = deadline - System.currentTimeMillis();
			    }
			}
			if (! conn.isFinished()) {
			    conn.abandon();
			    throw new SocketTimeoutException("connection took too long");
			} 
			return conn.getSocket();
		    } catch (InterruptedException exc) {
			conn.abandon();
			Thread.currentThread().interrupt();
			throw new IOException("connection interrupted");
		    }
		} finally {
		    lockMgr.releaseLock(lockKey);
		}
	    }
	} else {
	    return factory.createNewSocket(addr, port);
	}
    }
    
    /**
      * Same as the two argument version, but the socket is bound to the
      * given local address and port.
      */
    @Override
    public Socket createNewSocket(
	InetAddress dest, 
	int destPort, 
	InetAddress localAddr, 
	int localPort) throws IOException {
	if (clientConnectionTimeout > 0) {
	    String lockKey = "[L]" + localAddr.getHostAddress() + ":" + localPort +
		    "->[R]" + dest.getHostAddress() + ":" + destPort;
	    
	    synchronized(lockMgr.acquireLock(lockKey)) {
		try {
		    NISocketConnectionThread conn = new NISocketConnectionThread(factory, this, dest, destPort, localAddr, localPort);
		    conn.start();
		    try {
			synchronized(conn) {
			    long deadline = System.currentTimeMillis() + clientConnectionTimeout;
			    long remaining = clientConnectionTimeout;
			    while (! conn.isFinished() && remaining > 0) { // it may have finished already
				conn.wait(remaining);
				remaining = deadline - System.currentTimeMillis();
			    }
			}
			if (! conn.isFinished()) {
			    conn.abandon();
			    throw new SocketTimeoutException("connection took too long");
			} 
			return conn.getSocket();
		    } catch (InterruptedException exc) {
			conn.abandon();
			Thread.currentThread().interrupt();
			throw new IOException("connection interrupted");
		    }
		} finally {
		    lockMgr.releaseLock(lockKey);
		}
	    }
	} else {
	    return factory.createNewSocket(dest, destPort, localAddr, localPort);
	}
    }

    /**
     * Create a new server socket on a given port with a timeout.
     * @param port The port to listen on.
     * @return A connected server socket capable of listening on
     * the given port.
     * @exception IOException If there is a problem in creating the socket.
     */
    @Override
    public ServerSocket createNewServerSocket(int port) throws IOException {
	if (serverConnectionTimeout > 0) {
	    String lockKey = "[L]Server:" + port; 
	    
	    synchronized(lockMgr.acquireLock(lockKey)) {
		try {
		    NISocketConnectionThread conn = new NISocketConnectionThread(factory, this, port);
		    conn.start();
		    try {
			synchronized(conn) {
			    long deadline = System.currentTimeMillis() + serverConnectionTimeout;
			    long remaining = serverConnectionTimeout;
			    while (! conn.isFinished() && remaining > 0) { // it may have finished already
				conn.wait(remaining);
				remaining = deadline - System.currentTimeMillis();
			    }
			}
			if (! conn.isFinished()) {
			    conn.abandon();
			    throw new SocketTimeoutException("connection took too long");
			} 
			return conn.getServerSocket();
		    } catch (InterruptedException exc) {
			conn.abandon();
			Thread.currentThread().interrupt();
			throw new IOException("connection interrupted");
		    }
		} finally {
		    lockMgr.releaseLock(lockKey);
		}
	    }
	} else {
	    return factory.createNewServerSocket(port);
	}
    }
    
    /**
     * Create a new server socket on a given port with a timeout.
     * @param port The port to listen on.
     * @param bindAddr the server will bind to this address.  This
     *        address can either be a host name or an IP address.
     * @return A connected server socket capable of listening on
     * the given port.
     * @exception IOException If there is a problem in creating the socket.
     */
    @Override
    public ServerSocket createNewServerSocket(int port, InetAddress bindAddr) 
    throws IOException {
	if (serverConnectionTimeout > 0) {
	    String lockKey = "[L]" + bindAddr.getHostAddress() + ":" + port;
	    
	    synchronized(lockMgr.acquireLock(lockKey)) {
		try {
		    NISocketConnectionThread conn = 
			    new NISocketConnectionThread(factory, this, port, bindAddr);
		    conn.start();
		    try {
			synchronized(conn) {
			    long deadline = System.currentTimeMillis() + serverConnectionTimeout;
			    long remaining = serverConnectionTimeout;
			    while (! conn.isFinished() && remaining > 0) { // it may have finished already
				conn.wait(remaining);
				remaining = deadline - System.currentTimeMillis();
			    }
			}
			if (! conn.isFinished()) {
			    conn.abandon();
			    throw new SocketTimeoutException("connection took too long");
			} 
			return conn.getServerSocket();
		    } catch (InterruptedException exc) {
			conn.abandon();
			Thread.currentThread().interrupt();
			throw new IOException("connection interrupted");
		    }
		} finally {
		    lockMgr.releaseLock(lockKey);
		}
	    }
	} else {
	    return factory.createNewServerSocket(port, bindAddr);
	}
    }
    
    /**
     * Returns the connection timer value.
     * @return Timeout value in milliseconds.
     * @see #setSocketConnectionTimeout
     */
    public long getSocketConnectionTimeout() {
	return clientConnectionTimeout;
    }

    /**
     * Sets the connection timer value
     * @see #getSocketConnectionTimeout
     */
    
    public void setSocketConnectionTimeout(long clientConnectionTimeout) {
	logger.debug_general("setting socket connection timeout to " + clientConnectionTimeout);
	this.clientConnectionTimeout = clientConnectionTimeout;
    }
    
    /**
     * Returns the server socket's connection timer value.
     * @return Timeout value in milliseconds.
     * @see #setServerSocketConnectionTimeout
     */
    public long getServerSocketConnectionTimeout() {
	return serverConnectionTimeout;
    }

    /**
     * Sets the server socket's connection timer value
     * @see #getServerSocketConnectionTimeout
     */
    
    public void setServerSocketConnectionTimeout(long serverConnectionTimeout) {
	logger.debug_general("setting server socket connection timeout to " + serverConnectionTimeout);
	this.serverConnectionTimeout = serverConnectionTimeout;
    }
    
    

}
