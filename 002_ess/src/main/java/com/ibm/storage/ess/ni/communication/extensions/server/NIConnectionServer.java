package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * listen for client connections processing each in a separate thread.
 * New connections come in on a ServerSocket specific to this Server.
 */
class NIConnectionServer extends Thread implements NICommunicationConstants{
	
    private static final Logger logger = 
        NILoggerFactory.getLogger(NIConnectionServer.class);   
    
	private ServerSocket socket;
    private volatile boolean running = true;
    private NICommunicationServer server; 
    NIConnectionProcessThreadPool processPool = null;
	
    /**
     * Constructor
     * @param socket Used to listen for incoming connections.
     * @param server The server that accepted connections are handed to.
     */
    public NIConnectionServer( ServerSocket socket, 
                               NICommunicationServer server) {
        super( "NIConnectionServerThread" );
        this.socket = socket;
        this.server = server;
        // All NIConnectionServer instances share the single pool.
        processPool = NIConnectionProcessThreadPool.getInstanceOf( server );
    }
	    
    /** 
    * Blocks in accept until a connection comes in, then hands the accepted
    * socket to the connection process thread pool.
    * @see java.lang.Runnable#run()
    */
    public void run() {
        while(running) {
            // interrupted() also clears the interrupt flag.
            if(interrupted())
                return;
            try {
                // accept blocks; the accepted socket is handed to the pool, which may itself block
                // when its queue is full.
                processPool.execute(socket.accept());
            } catch ( IOException ioe ) {
                // Hope this is a transient problem
                logger.warning( "Exception caught while processing a connection.  " +
                               "Shutting down", "NIConnectionServer", "run", null );
                logger.throwable( ioe );
            }
        }
    }
	
    /**
     * processConnection sets the idle timeout on the accepted connection and
     *   creates the client connection for it.
     * @param connection Where the payload is read from.
     * @throws IOException when configuring the connection.
     */
    protected void processConnection(Socket connection)throws IOException {
        // Same 120000 ms idle timeout that the pool workers apply.
        connection.setSoTimeout(120000);
        logger.debug_general("Incoming transmission from " 
                            + connection.getInetAddress().getHostAddress());               
        new NIClientConnection( server, connection );
    }
	
    public void shutdown() {
      	running = false;
      	// closing the socket forces an exception on the accept call in the
      	//   run method that will allow the while loop to exit.
      	try {
      		// Closing the socket is what actually ends a blocked accept; setting the flag alone
      		// would wait for the next connection.
      		socket.close();
      	} catch (IOException e) {
            logger.warning( "problem closing socket.  Ignored", 
                            "NIConnectionServer", "shutdown", null );
            logger.throwable( e );
    		// Ignore exception            
      	}
    }
    
    public void restart() throws IOException {
        // Port and timeout are read before the close, because the new socket reuses both.
        int port = socket.getLocalPort();    
        int soTimeout = socket.getSoTimeout();
        socket.close();
        // Replaces the listening socket on the same port; a thread blocked in accept on the old
        // socket gets an IOException.
        socket = new ServerSocket( port );
        socket.setSoTimeout( soTimeout );
    }
}
