package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIRecoveryToolPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class manages the connections between the NI and the
 * Recovery Tool.  It controls the sending and receiving of
 * NIRecoveryToolPackets.
 */
public class NIConnectionManager {
	private static final Logger logger = NILoggerFactory.getLogger(NIConnectionManager.class);
	
	/**
	 * Listening socket, only set by createServerSocket; it stays open across client connections
	 * until closeServerConnection.
	 */
	private ServerSocket                     serverConnection = null;
	/**
	 * Per-connection socket and streams; closeConnection releases them after each Recovery Tool
	 * session.
	 */
	private Socket                           socketConnection = null;
	private ObjectInputStream                input            = null;
	private java.io.ObjectOutputStream       output           = null;
	/**
	 * Both sides use this port, so the client and the server always meet on the same loopback
	 * port.
	 */
	public static final int                  portNumber       = 1723;
	
	
	/**
	 * Default constructor.
	 */
	public NIConnectionManager()
	{
	}
	
	/**
	 * Sets up the server socket.
	 * @return true if successful, false if not
	 */
	public boolean createServerSocket()
	{
	    boolean success = true;
	    try {
	        //setup the socket for accepting incoming connections, bind to loopback,
	        //with a backlog of 5 pending connections
	        serverConnection = new ServerSocket(portNumber, 5, InetAddress.getByName(null));
	    } catch (IOException e) {
	        logger.throwable(e);
	        success = false;
	        // Releases any half-created state so that a later call starts from nothing.
	        closeConnection();
	    }
	    return success;
	}
	
	/**
	 * Creates a client socket to the Recovery Tool server.
	 * @return true if successful, false if not
	 */
	public boolean createClientSocket()
	{
	    boolean success = true;
	    try {
	        //Bind the socket to loopback and setup the connection to
	        //the Recovery Tool
            socketConnection = new Socket(InetAddress.getByName(null), portNumber);
            // The output stream is created before the input stream on this side. The
            // ObjectInputStream constructor blocks until it reads the peer's stream header, and
            // the server builds its input first, so this order keeps the two from waiting on each
            // other.
            output = new ObjectOutputStream(socketConnection.getOutputStream());
            input = createPacketInputStream(socketConnection.getInputStream());
        } catch (IOException e) {
	        logger.throwable(e);
	        success = false;
	        closeConnection();
	    }
	    return success;
	}
	
	/**
	 * Creates an object input stream that only resolves the classes used
	 * for packets exchanged with the Recovery Tool.
	 * @param in the underlying socket input stream
	 * @return the object input stream
	 */
	private static ObjectInputStream createPacketInputStream(InputStream in) throws IOException
	{
	    // Every class named in the incoming stream passes through resolveClass. Anything outside
	    // java.lang, java.util and the com.ibm.storage.ess packages is refused before it is
	    // loaded.
	    return new ObjectInputStream(in) {
	        protected Class resolveClass(ObjectStreamClass desc)
	            throws IOException, ClassNotFoundException
	        {
	            String name = desc.getName();
	            // For an array name such as "[[Lpkg.Type;", start points just past the last '['.
	            // For a non-array name it is 0.
	            int start = name.lastIndexOf('[') + 1;
	            // A single letter after the brackets, such as "[I", is a primitive array and is
	            // always allowed.
	            if (start > 0 && name.length() == start + 1) {
	                return super.resolveClass(desc);
	            }
	            // Object array element names start with 'L' after the brackets. The element's
	            // trailing ';' does not affect the prefix check.
	            if (start > 0 && name.charAt(start) == 'L') {
	                start++;
	            }
	            String element = name.substring(start);
	            if (element.startsWith("java.lang.")
	                || element.startsWith("java.util.")
	                || element.startsWith("com.ibm.storage.ess.")) {
	                return super.resolveClass(desc);
	            }
	            // Rejecting the class makes readObject throw, and readPacket then returns null.
	            throw new InvalidClassException(name, "Unexpected class in Recovery Tool stream");
	        }
	    };
	}
	
	/**
	 * Returns the port number that the sockets will use for communication.
	 * @return the port number that the sockets will use for communication
	 */
	public static int getPortNumber()
	{
	    return portNumber;
	}
	
	/**
	 * Listens for a connection on the server socket that has been created with
	 * a call to createServerSocket. This method will block until a connection is made.
	 * @return true if successful, false otherwise
	 */
	public boolean listenForConnection()
	{
		boolean success = true;
		try {
			//Listen for connection to the socket connection
            socketConnection = serverConnection.accept();
            // Here the input is built first, mirroring createClientSocket, which writes its stream
            // header before reading.
            input = createPacketInputStream(socketConnection.getInputStream());
            output = new ObjectOutputStream(socketConnection.getOutputStream());
		} catch (IOException e) {
			logger.throwable(e);
			success = false;
			closeConnection();
		}
		return success;
	}
	
	/**
	 * Returns the NIRecoveryToolPacket from the Input stream of the
	 * socket.
	 * @return the NIRecoveryToolPacket with the information in it,
	 * null if a failure occurred.
	 */
	public NIRecoveryToolPacket readPacket()
	{
        // Stays null if the read fails or the class is refused; callers treat null as a failed
        // read.
        NIRecoveryToolPacket packet = null;
	    try {
	        packet = (NIRecoveryToolPacket)input.readObject();
	    } catch (IOException e) {
	        logger.throwable(e);
	    } catch (ClassNotFoundException e) {
	        logger.throwable(e);
	    }
	    return packet;
	}
	
	/**
	 * Writes the NIRecoveryToolPacket to the Output stream of the
	 * socket.
	 * @param packet the NIRecoveryToolPacket with the information
	 * to be sent
	 */
	public void writePacket(NIRecoveryToolPacket packet)
	{
        try {
	        // Write errors are only logged, so the caller cannot tell whether the packet was sent.
	        output.writeObject(packet);
	    } catch (IOException e) {
	        logger.throwable(e);
	    }
	}
	
    /**
     * Sends the number of packets we are going to expect to get. This is so that the
     * other side knows when it can stop looking for more information.
     * @param expectedCount the number of packets to expect to receive
     */
    public void writeNumberOfPacketsToExpect(int expectedCount)
    {
        try 
        {
            output.writeInt(expectedCount);
            output.flush();
        } catch (IOException e) {
            logger.throwable(e);
        }
    }
    
    /**
     * @return The number of packets to expect or -1 if there was an error
     */
    public int readNumberOfPacketsToExpect()
    {
        int retVal = -1;
        try
        {
            // Pairs with writeNumberOfPacketsToExpect on the other side and must be read before
            // any packet.
            retVal = input.readInt();
        } catch (IOException e) {
            logger.throwable(e);
        }
        
        return retVal;
    }
	
	/**
	 * Closes the connection.
	 */
	public void closeConnection()
	{
		try {
            // IOExceptions are swallowed, so closing is best effort. The fields are not reset to
            // null.
            if (input != null) input.close();

            if (output != null) output.close();

			if (socketConnection != null) socketConnection.close();
        } catch (IOException e) {
		}
	}
	
	
	/**
	 * Closes the server connection
	 */
	public void closeServerConnection()
	{
		try {
            if (serverConnection != null) serverConnection.close();
        } catch (IOException e) {
		}
	}
}
