/*
 * Keeps one outbound object-stream TCP connection to a remote server, creating the socket lazily
 * on first use from the primary or secondary local interface that the connection was built for.
 * writeMessage and connect call getOutputStream, which calls getEssServerSocket. That method,
 * under socketLock, leases a local port from NILocalPortManager and connects through an SSL or
 * plain timed factory. Except on the ports named in createEssServerSocket, it also exchanges code
 * versions before publishing the socket. Writes and socket creation share socketLock, and
 * stateLock guards publishing the socket. close releases the stream, socket and port, so the next
 * write reconnects.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.SSLHandshakeException;

/**
 * This class states the socket instance for a connection with an ESS server
 * 
 */
public class NIMessageRouterSocketConnection  extends NIMessageRouterConnection {

	/**
	 * Remote address and port, assigned only in the constructor and fixed for the life of the
	 * object.
	 */
	private InetAddress essServerIP;
	private int essServerPort;
	/**
	 * Local port leased from NILocalPortManager, where 0 means none is held. getLocalPort fills it
	 * lazily, freeLocalPort returns it for reuse and discardLocalPort drops it after a bind
	 * failure.
	 */
	private int localPort;

	/**
	 * Null until a connection is made and again after close; getEssServerSocket treats null as the
	 * signal to reconnect.
	 */
	private Socket essServerSocket;
	/**
	 * Output stream shared by all writes. It is built by negotiateVersion or lazily by
	 * getOutputStream, and set back to null in close so the next socket gets its own stream.
	 */
	private ObjectOutputStream oos;
	/**
	 * Input stream built during version negotiation; getInputStream does not return this field but
	 * makes a new stream.
	 */
	private ObjectInputStream ois;

	/**
	 * Outcome of the last call to getEssServerSocket, read back through getLastStatus.
	 */
	private NIMessageRouterReturnStatus status;
	/**
	 * Serializes socket creation and writes, so two threads cannot interleave objects on oos or
	 * create two sockets at once.
	 */
	private Object socketLock;
	/**
	 * Guards assigning essServerSocket together with clearing the connecting flag.
	 */
	private Object stateLock;
	private static final Logger logger = NILoggerFactory.getLogger(NIMessageRouterSocketConnection.class);
	public static final int POLL_INTERVAL = 250;

	/**
	 * Shared table whose entry for this connection's key records the connection status, written by
	 * changeConnectionStatus.
	 */
	private static NISecurityTable securityTable = NISecurityTable.getSecurityTable();
	
	private volatile boolean  isHeartbeat;
	/**
	 * Code version agreed with the peer. It is null until negotiateVersion runs and version 0 when
	 * the peer timed out or sent no version.
	 */
	private NICodeVersion agreedVersion;
	

	/**
	 * Constructor connection
	 * 
	 * @param key
	 * @param essServerIP
	 * @param essServerPort
	 * @param usePrimary
	 */
	public NIMessageRouterSocketConnection(String key, InetAddress essServerIP,
			int essServerPort, boolean usePrimary) {
		// A null socket here means the socket is created lazily on the first write or connect.
		this(key, essServerIP, essServerPort, usePrimary, null);

	}

	/**
	 * Constructor connection
	 * 
	 * @param key
	 * @param essServerIP
	 * @param essServerPort
	 * @param usePrimary
	 * @param essServerSocket
	 */
	public NIMessageRouterSocketConnection(String key, InetAddress essServerIP,
			int essServerPort, boolean usePrimary, Socket essServerSocket) {
		super(key, usePrimary);	
		
		oos = null;
		ois = null;	
		this.status = null;
		this.socketLock = new Object();		
		this.stateLock = new Object();
		this.isHeartbeat = false;
		this.agreedVersion = null;
		// Passing a non-null socket also clears the connecting flag; freeLocalPort only sets
		// localPort to 0 here, since no port is leased yet.
		setEssServerIP(essServerIP);
		setEssServerPort(essServerPort);
		setEssServerSocket(essServerSocket);
		freeLocalPort();
	}


	/**
	 * Writes the message to the specified ESS Server
	 * 
	 * @param message
	 * @return
	 */
	public NIMessageRouterReturnStatus writeMessage(NIMessage message) {

		// Returned unchanged when the write completes; each caught exception maps to its own
		// status code instead.
		NIMessageRouterReturnStatus status = new NIMessageRouterReturnStatus(
			9);
		try {
			 DateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 // Timestamps taken before and after acquiring socketLock let a slow write be logged
			 // with where the delay arose, waiting for the lock or writing.
			 Date beforeGetLock = new Date();
			
			synchronized (socketLock) {
				Date afterGetLock = new Date();
				
				// Connects if needed and throws NIMessageRouterException when no socket or stream
				// can be made, so writeObject below never runs on a null stream.
				getOutputStream();
				
				writeObject(message);

				Date afterWriteMsg = new Date();
				
				// The time counts both the lock wait and the write. For example, a call that waits
				// 4000 ms for the lock and then writes for 2000 ms totals 6000 ms, which is over
				// 5000 and is logged.
				if (afterWriteMsg.getTime() - beforeGetLock.getTime() > 5000) {
					logger.debug_general("Writing message takes long time: beforeGetLock=" + simpleDF.format(beforeGetLock) + ", afterGetLock=" + simpleDF.format(afterGetLock) + ", afterWriteMsg=" + simpleDF.format(afterWriteMsg));
					
				}	
				
				String remoteServerName = message.getMessageHeader()
						.getDestinationAddress().getEssServerName();
				// Only after a successful write is the routing entry for the destination server
				// name passed, with the socket, to updateNodeStatus.
				NIRoutingTableEntry routingTableEntry = NIRoutingTable.getRoutingTable()
						.get(remoteServerName);

				NIMessageRouterBroadcastThread.updateNodeStatus(routingTableEntry,this.essServerSocket);

				
			}

		} catch (java.net.SocketTimeoutException ste) {
			logger.warning("socket timeout when sending message: " + message + " cid: " + message.getCommandID());
			return new NIMessageRouterReturnStatus(
					-23);
		} catch (SocketException se) {
			logger.warning("socket exception when sending message: " + message + " cid: " + message.getCommandID());
			return (new NIMessageRouterReturnStatus(
				-14));
		} catch (java.io.NotSerializableException e) {
			// Both serialization failures, NotSerializableException and InvalidClassException, map
			// to the same status.
			return (new NIMessageRouterReturnStatus(
					-8));		
		} catch (java.io.InvalidClassException e) {
			return (new NIMessageRouterReturnStatus(
					-8));				
		} catch (IOException ioe) {
			return (new NIMessageRouterReturnStatus(
				-9));
		} catch (NIMessageRouterException mre) {
			// Carries through the code chosen in getOutputStream, -6 when no socket could be
			// created or -15 when the stream could not be opened.
			return (new NIMessageRouterReturnStatus(mre.getMRErrorValue()));
		}

		return status;
	}

	/**
	 * Closes the output stream and then the socket, each in its own try, so a failure on one does
	 * not skip the other. A later failure overwrites the returned status. The socket field and
	 * local port are cleared in every case, so the next write reconnects.
	 */
	public NIMessageRouterReturnStatus close() {
		NIMessageRouterReturnStatus status = new NIMessageRouterReturnStatus(
				9);

		logger.debug_general("Closing socket " + getName());
		
		try {
			if (oos != null) {
				oos.close();
				logger.debug_general("OStream closed " + getName());
			}
		} catch (Exception e) {
			logger.throwable(e);
			status = new NIMessageRouterReturnStatus(
					-10);
		} finally {
			// Cleared even on failure so that getOutputStream builds a new stream for the next
			// socket.
			oos = null;
		}

		try {
			if (essServerSocket != null) {
				essServerSocket.close();
				logger.debug_general("Sock closed " + getName()); 
				logger.throwable(new Throwable()); 
			}
		} catch (Exception e) {
			logger.throwable(e);
			status = new NIMessageRouterReturnStatus(
				-9);
		}

		setEssServerSocket(null);
		// Returns the port to the manager for reuse, unlike discardLocalPort.
		freeLocalPort();

		return status;

	}

	/**
	 * Returns the last status set by setLastStatus.
	 */
	protected NIMessageRouterReturnStatus getLastStatus() {
		return this.status;
	}

	private void setEssServerIP(InetAddress essServerIP) {
		this.essServerIP = essServerIP;
	}

	protected InetAddress getEssServerIP() {
		return this.essServerIP;
	}

	private void setEssServerPort(int essServerPort) {
		this.essServerPort = essServerPort;
	}

	protected int getEssServerPort() {
		return this.essServerPort;
	}

	/**
	 * Returns the current socket without trying to connect, unlike getEssServerSocket, so it may
	 * be null.
	 */
	public Socket getPrimarySocket() {
		return this.essServerSocket;

	}

	/**
	 * Creates a socket only when none exists, using the local interface chosen by
	 * isUsingPrimaryConnection. The result may still be null when creation failed, with the reason
	 * kept in the last status.
	 */
	public Socket getEssServerSocket() {
		NIMessageRouterReturnStatus status = new NIMessageRouterReturnStatus(
				9);

		synchronized (socketLock) {
			if (essServerSocket == null) {
				if (isUsingPrimaryConnection()) {
					status = checkForInvalidLocalIP(NIMessageRouterMetaData.getPrimaryInetAddress(),true);

					// The socket is built only when the local address check returns 9.
					if (status.getStatus() == 9) {
						status = createEssServerSocket(getEssServerIP(),
							getEssServerPort(), NIMessageRouterMetaData.getPrimaryInetAddress());
					}
				} else {
					status = checkForInvalidLocalIP(NIMessageRouterMetaData.getSecondaryInetAddress(),false);

					if (status.getStatus() == 9) {
						status = createEssServerSocket(getEssServerIP(),
							getEssServerPort(), NIMessageRouterMetaData.getSecondaryInetAddress());
					}
				}
			}
		}

		// Recorded even when a socket already existed, in which case the last status becomes the
		// default 9.
		setLastStatus(status);

		return this.essServerSocket;
	}

	/**
	 * The check is skipped when the essni.debug.file property is set. With localAddr left null, a
	 * loopback thisAddress returns -20 and any other address returns 9.
	 */
	private NIMessageRouterReturnStatus checkForInvalidLocalIP(InetAddress thisAddress,
			boolean isPrimary) {
		InetAddress localAddr = null;

		// The local address check is skipped in debug mode
		if (System.getProperty("essni.debug.file") != null)
			return new NIMessageRouterReturnStatus(
					9);

	
		if (thisAddress.isLoopbackAddress() || (localAddr != null && !localAddr.equals(thisAddress))) {

			if ((localAddr == null || localAddr.isLoopbackAddress())) {
				logger.error("Local address is loop back address. " + localAddr);
				return new NIMessageRouterReturnStatus(
						-20);
			} else {

				// The routing entry for this server and the metadata are updated with the same
				// address, on the primary or secondary side, so the two stay in step.
				NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable()
						.get(NIMessageRouterMetaData.getEssServerName());
				if (entry != null) {

					// update the primary or secondary address, depending on
					// which connection this is
					if (isPrimary) {
						entry.setPrimaryIP(localAddr);
						NIMessageRouterMetaData.setPrimaryInetAddress(localAddr);
					} else {
						entry.setSecondaryIP(localAddr);
						NIMessageRouterMetaData.setSecondaryInetAddress(localAddr);
					}
				}
			}
		}
		return new NIMessageRouterReturnStatus(
				9);
	}

	/**
	 * A non-null socket also marks the connection as no longer connecting, under stateLock so both
	 * change together; passing null leaves the flag untouched.
	 */
	private void setEssServerSocket(Socket essServerSocket) {

		synchronized (stateLock) {
			this.essServerSocket = essServerSocket;
			if (essServerSocket != null)
				setConnecting(false);
		}

	}

	/**
	 * Loops until a socket is made or a failure returns. Each pass leases a local port and
	 * connects through the SSL or plain factory, as the metadata says. A BindException discards
	 * the port and retries; a plain SocketException retries at most once. Every other failure
	 * returns at once. The more specific socket exceptions are caught before SocketException,
	 * which they extend.
	 */
	private NIMessageRouterReturnStatus createEssServerSocket(
			InetAddress toIP, int toPort, InetAddress localAddr) {

		NIMessageRouterReturnStatus status = new NIMessageRouterReturnStatus(
				9);
		int tries = 0;

		while (true) {				
			Socket s = null;

			/*
			 * Get a new local port.
			 */

			localPort = getLocalPort();

			// A 0 from the port manager means no local port was available, so there is nothing to
			// bind.
			if (localPort == 0) {
				logger
						.warning("Unable to find local port from interface: "
								+ localAddr + " To IP: " + toIP);
				logger.throwable(new NIMessageRouterException(-11,
						"Trying to connect to IP " + getEssServerIP()));
				return new NIMessageRouterReturnStatus(
						-11);
			}

			try {
				if (NIMessageRouterMetaData.areSSLConnectionsActive()) {
					s = NIMessageRouterMetaData.getTimedSSLSocketConnectionFactory().createNewSocket(
						toIP, toPort, localAddr, localPort);
				} else {
					s = NIMessageRouterMetaData.getTimedBasicSocketConnectionFactory().createNewSocket(
						toIP, toPort, localAddr, localPort);
				}
			} catch (BindException be) {

				// Get rid of that local port. It is probably unavailable
				discardLocalPort();
				// The 36th bind failure in a row makes tries 36, which is over 35 and returns -11.
				tries++;
				if (tries > 35) {
					logger.throwable(be);
					logger.throwable(new NIMessageRouterException(-11,
							"Too many retries.  Trying to connect to IP " + getEssServerIP()));
					return new NIMessageRouterReturnStatus(
						-11);
				}
				continue;

			} catch (ConnectException e) {

				logger.error("Unable to connect from interface: "
					+ getConnectionInfo(localAddr, localPort, toIP,
						toPort) + " msg = " + e.getMessage());
				logger.throwable(e);

				return new NIMessageRouterReturnStatus(
					-6);

			} catch (NoRouteToHostException e) {

				logger
						.error("No route to host from interface: "
								+ getConnectionInfo(localAddr, localPort, toIP,
										toPort));
				logger.throwable(e);

				return new NIMessageRouterReturnStatus(
					-6);

			} catch (PortUnreachableException e) {

				logger
						.error("Port unreachable from interface: "
								+ getConnectionInfo(localAddr, localPort, toIP,
										toPort));
				logger.throwable(e);

				return new NIMessageRouterReturnStatus(
					-6);

			} catch (java.net.SocketException se) {
				logger.error("Socket Exception. " + getConnectionInfo(localAddr, localPort, toIP, toPort)
					+ " msg = " + se.getMessage());

				// The port is discarded before retrying so the next pass leases a different one.
				discardLocalPort();
				tries++;

				// The counter is shared with bind retries. A timeout message ends at once, and
				// otherwise a retry happens only when no earlier failure was counted: a first
				// SocketException gives tries 1 and retries, while one after a bind failure gives
				// 2 and returns -18.
				if (se.getMessage().indexOf("Operation timed out") >= 0
						|| tries > 1) {
					logger.error("Unable to create connection from interface: "
							+ getConnectionInfo(localAddr, localPort, toIP,
									toPort));
					logger.throwable(se);

					return new NIMessageRouterReturnStatus(
							-18);
				}
				continue;
			}
			catch (SSLHandshakeException strans) {
				logger.error("SSL failed when establishing connection from interface: "
					+ getConnectionInfo(localAddr, localPort, toIP,
					toPort) + " msg = " + strans.getMessage());
				logger.throwable(strans);

				return new NIMessageRouterReturnStatus(
					-13);
			} catch (SocketTimeoutException ste) {
				logger.error("SocketTimeoutException occured - " + ste.getMessage() + ". " + "Unable to create connection from interface: "
						+ getConnectionInfo(localAddr, localPort, toIP,
								toPort));
				logger.throwable(ste);

				return new NIMessageRouterReturnStatus(
					-18);
			} catch (IOException io) {
				logger
						.error("I/O error in establishing connection from interface: "
								+ getConnectionInfo(localAddr, localPort, toIP,
										toPort) + " msg = " + io.getMessage());

				return new NIMessageRouterReturnStatus(
					-6);
			}

			try {
				// Keep-alive is set before any stream is opened on the socket.
				s.setKeepAlive(true);

				// no version negotiation on port 1794, nor in debug mode on ports 2794 and 2894
				if (toPort == 1794 || (System.getProperty("essni.debug.file") != null &&
					(toPort == 2794 || toPort == 2894))) {
					setEssServerSocket(s);	
					return status;
				}

				// Leaves oos built on s, which getOutputStream then reuses instead of writing a
				// second stream header.
				negotiateVersion(s);
				// The socket is set only after the code version has been negotiated.
				setEssServerSocket(s);

				return status;

			} catch (IOException io) {
				logger
						.error("I/O error in establishing connection from interface: "
								+ getConnectionInfo(localAddr, localPort, toIP,
										toPort) + " msg = " + io.getMessage());
				logger.throwable(io);
				// close clears any stream negotiateVersion left in oos and returns the local port.
				// s is not yet in the field, so it is closed directly below.
				close();

				try {
					logger.warning("I/O Exception. Closing socket");
					close();

					if (s != null)
						s.close();
				} catch (Exception e1) {
					logger.warning("Problems closing socket: "
							+ e1.getMessage());
				}

				return new NIMessageRouterReturnStatus(
					-6);
			}
		}
	}

	private String getConnectionInfo(InetAddress localAddr, int localPort,
			InetAddress toIP, int toPort) {

		return new String(localAddr + " localport: " + localPort + " To IP: "
				+ toIP + " port: " + toPort);

	}

	/**
	 * Gets the output stream for the connection
	 * 
	 * @return outputStream
	 */
	public ObjectOutputStream getOutputStream() throws NIMessageRouterException {
		// Reads the field after getEssServerSocket, so a failed connect throws -6. The stream is
		// created once per socket and reused until close clears it.
		getEssServerSocket();
		if (essServerSocket == null) {
			throw (new NIMessageRouterException(
					-6,
					"Trying to connect to IP " + getEssServerIP()));
		} else {
			try {
				if (oos == null){
					// Building an ObjectOutputStream writes a stream header to the socket, so this
					// must happen only once per socket.
					oos = new ObjectOutputStream(essServerSocket
						.getOutputStream());
				}
			} catch (IOException ioe) {
				logger.throwable(ioe);
				throw (new NIMessageRouterException(
					-15,
							" " + ioe.getMessage() + " "
							+ "Unable to create output stream to IP "
							+ getEssServerIP()));
			}
		}
		return oos;
	}

	/**
	 * Tells the manager the port is unusable instead of returning it for reuse; both port helpers
	 * leave localPort at 0.
	 */
	private void discardLocalPort() {
		if (localPort != 0) {
			NILocalPortManager.getPortManager().discardLocalPort(localPort);
		}
		localPort = 0;
	}

	private void freeLocalPort() {
		if (localPort != 0) {
			NILocalPortManager.getPortManager().freeLocalPort(localPort);
		}
		localPort = 0;
	}

	/**
	 * Gets a local port that can be used for the TCP send, taking a new one
	 * from the port manager if none is held yet.
	 * 
	 * @return the port number
	 */
	public int getLocalPort() {
		if (localPort == 0)
			localPort = NILocalPortManager.getPortManager().getLocalPort();
		return localPort;
	}

	/**
	 * Stores the last status for this connection.
	 */
	private void setLastStatus(NIMessageRouterReturnStatus status) {

		this.status = status;

	}


	/**
	 * Creates a new input stream on the current socket, or returns null.
	 */
	public ObjectInputStream getInputStream() {
		// Each call builds a new ObjectInputStream, which reads a stream header from the socket
		// and blocks until it arrives.
		ObjectInputStream ois = null;
		if (essServerSocket != null)
		try {
				ois = new ObjectInputStream(essServerSocket
						.getInputStream());
		} catch (java.io.IOException e) {
			logger.error("Unable to create input stream "+ getKey() +" IP " + this.essServerIP);
		}
		return ois;
	}

	public void connect() {
		connect( false );
	}
	
	/**
	 * Forces a connection attempt under socketLock. Failures are swallowed, and a failed socket
	 * creation leaves its reason in getLastStatus.
	 */
	public void connect(boolean isHeartbeat) {
		try {
			synchronized (socketLock) {
				this.isHeartbeat = isHeartbeat;
				getOutputStream();
			}
		}
		catch (NIMessageRouterException mre) {
			// ignore if can't connect
		}
	}
	
	public String toString() {
		StringBuffer toString = new StringBuffer();

		toString.append("Connection Table Entry = ");
		toString.append("\n");

		toString.append("  ESS Server Name = ");
		toString.append(getKey());
		toString.append("\n");

		toString.append("  ESS IP = ");
		toString.append(essServerIP);
		toString.append("\n");

		toString.append("  ESS Server Port = ");
		toString.append(essServerPort);
		toString.append("\n");

		return toString.toString();
	}

	/**
	 * Runs the handshake with a 5000 ms read timeout. It sends a message built by createMessage
	 * with 15 and the local code version, then reads one reply. A valid reply is negotiated
	 * against the local version and the received message is written back as an acknowledgement.
	 */
	private void negotiateVersion( Socket s ) throws IOException {
		NICodeVersion myVersion =
			NIMessageRouterMetaData.getCodeVersion();
		NIMessage message = NIMessageRouterMessageTypes.createMessage(15, myVersion);
		logger.debug_general("Start version for " + getName() +
			" pubKey isNull? = " + (myVersion.getKey() == null));
		long  s1 = 0;
		s.setSoTimeout( 5000 );
		BufferedOutputStream bos = new BufferedOutputStream(
			s.getOutputStream(), s.getSendBufferSize());
		oos = new ObjectOutputStream(bos);
		// Flushing sends our stream header at once so the peer can open its reader. Opening ours
		// next blocks until the peer's header arrives; a timeout there is an IOException thrown to
		// the caller, unlike a timeout on the reply.
		oos.flush();
		s1 = System.currentTimeMillis();
		BufferedInputStream bis = new BufferedInputStream(
			s.getInputStream(), s.getReceiveBufferSize());
		ois = new ObjectInputStream(bis);

		logger.debug_general("Sending version " + myVersion + 
			" " + getName());

		 writeObject( message );

		try {
			message = (NIMessage) ois.readUnshared();
		}
		catch( ClassNotFoundException cnfe ) {
			logger.error("Invalid object " + getName());
			logger.throwable(cnfe);
			// Turned into an IOException so createEssServerSocket closes the socket and returns
			// -6.
			throw new IOException();
		}
		catch( SocketTimeoutException ste) {
			// A silent peer counts as version 0 instead of a failure, and the socket is still
			// published by the caller.
			agreedVersion = new NICodeVersion(0L, null);		
			logger.warning("Timed out in receive version "  + message + ", took " + (System.currentTimeMillis() - s1) + " " + getName());
			logger.throwable(ste);
			s.setSoTimeout( 0 );
			return;
		}
      
		if( message == null ||
			!(message.getMessage() instanceof NICodeVersion) ) {
				// version not supported
			agreedVersion = new NICodeVersion( 0L, null );
			s.setSoTimeout( 0 );

			logger.error("Not read code version of remote node "  + message + " " + getName());
			return;	
		}
      
		agreedVersion = 
            	myVersion.negotiate( (NICodeVersion) message.getMessage());
        logger.debug_general("Sending ack " +  getName());
		// The received reply is echoed back as the acknowledgement.
		writeObject(message);

		// When is2107() holds and the agreed version supports 4, this node's addresses, ports and
		// names are also sent, as the bytes of the broadcast message's text.
		if (NIAgentProperties.is2107() && agreedVersion.supports(4L)){
			NIBroadcastMessage nodeStatus;
			nodeStatus = new NIBroadcastMessage(NIMessageRouterMetaData.getPrimaryInetAddress(), 
				NIMessageRouterMetaData.getSecondaryInetAddress(), NIMessageRouterMetaData.getEssServerPort(), 
				NIMessageRouterMetaData.getEssServerName(), NIMessageRouterMetaData.getGroupDomainID(),
				NIMessageRouterMetaData.getStoragePlexName(),
				NIMessageRouterMetaData.getEssBackupServerPort());
			logger.debug_general("Send node info " + nodeStatus + " on " + getName());	
			writeObject(NIMessageRouterMessageTypes.createMessage(15, 
				nodeStatus.toString().getBytes()));
        }	

		// A timeout of 0 makes later reads block with no limit.
		s.setSoTimeout( 0 );

		logger.debug_general("Agreed on version " + agreedVersion + " " + getName());
   }

   public NICodeVersion getVersion() {
		return agreedVersion;
   }
   
   	/**
   	 * Write objects with a flush and reset.
   	 */
   	private void writeObject( Object o ) throws IOException {
		// reset clears the stream's record of objects already sent, so an object written before is
		// sent in full again instead of as a back-reference; flush pushes it out at once.
		oos.reset();
		oos.writeUnshared( o );
		oos.flush();
	}
	
	/**
	 * Returns a descriptor of this connection
	 */
	public String getName() {
		return "[Remote=(" + getKey() + ", isPrimary: " + isUsingPrimaryConnection() + 
			": " + essServerIP + ": =" + essServerPort + "): localPort=" + localPort + "]";
	}
	
	/**
	 * Records the status in this key's security table entry and commits; when the table has no
	 * entry for the key, nothing happens.
	 */
	public void changeConnectionStatus(int connStatus) {
		NISecurityTableNodeEntry entry = securityTable.getSecurityTableEntry(getKey());
		if (entry != null) {
			entry.setConnectionStatus((connStatus));
			securityTable.commit();
			logger.warning("Connection status for " + getKey() + " is " + connStatus);
		}
	}
}
