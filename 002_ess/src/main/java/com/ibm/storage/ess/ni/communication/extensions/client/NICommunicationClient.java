/*
 * Manages a client's link to a server as two sockets: a command socket, whose NIInitiator sends
 * commands and whose NIHandler reads responses, and an event socket with its own initiator and
 * handler. connect runs a two-step handshake, establishCommandConnection then
 * establishEventConnection. Each step sends a setup communication and waits on transitionLock
 * until the handlers deliver the reply to handleLowLevelCommunication, whose transition calls move
 * the private connection state forward. A separate public status value is reported to registered
 * listeners and awaited by the blocking methods. send tracks per-command ACKs in awaitingACKTable,
 * and connection problems are handed to an NIHeartbeatThread.
 */
package com.ibm.storage.ess.ni.communication.extensions.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.client.extensions.services.event.NIEventExecutor;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.connection.NIConnectionFactory;
import com.ibm.storage.ess.ni.communication.connection.NISSLConnectionFactory;
import com.ibm.storage.ess.ni.communication.connection.NITimedConnectionFactory;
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
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Registered with setMonitor(this) on every handler it creates, so handlers report back through
 * handleLowLevelCommunication, communicationReceived and the problem callbacks while caller
 * threads wait on transitionLock, hbBarrier, disconnectBarrier or an ACK entry for the flags those
 * callbacks set.
 */
public class NICommunicationClient implements NIHandlerMonitor, NICommunicationConstants {

	private static final Logger logger = NILoggerFactory.getLogger(NICommunicationClient.class);

	/**
	 * Set by the connection reply before its exception check and cleared again only when that
	 * reply carries an unavailable-server exception; that exception is kept in
	 * connectCommandException and rethrown by establishCommandConnection.
	 */
	private boolean connectCommandSuccess = false;
	private NIUnavailableServerException connectCommandException;
	/**
	 * Holds the code from an authentication failure in the connection reply.
	 * establishCommandConnection accepts only 7; any other value makes it disconnect and throw
	 * NIAuthenticationFailureException with this code. The reply handler resets it to 7 before
	 * checking, so a code from an earlier attempt does not carry over.
	 */
	private int authenticateCommandSuccess = 7;
	private boolean eventCommandSuccess = false;
	/**
	 * Set when the connection reply raises NITokenUnavailableException; establishCommandConnection
	 * checks it before every other outcome.
	 */
	private boolean tokenUnavailableReceived = false;
	private NIInitiator commandInitiator;
	private NIHandler eventHandler;
	private NIHandler responseHandler;
	private InetAddress server;
	private NIEventExecutor eventExecutor;
	private NICommunicationExecutor responseExecutor;

	/**
	 * Starts as the token passed to connect and is replaced by the token in the server's
	 * connection reply; connect then pushes it into the heartbeat thread, both handlers and both
	 * initiators.
	 */
	private NIClientConnectionToken clientToken = null;
	private NIAuthenticationInfo authenticationInfo;

	/**
	 * Notified when the server's NIDisconnectionCommunication arrives, which ends disconnect's 500
	 * ms wait early.
	 */
	private Object disconnectBarrier = new Object();
	/**
	 * Guards hbACKReceived: checkConnection clears it and waits here, and
	 * handleLowLevelCommunication sets it and notifies when a heartbeat answer comes back.
	 */
	private Object hbBarrier = new Object();
	private boolean hbACKReceived;

	/**
	 * True only between a completed connect and the next disconnect; disconnect sends
	 * NIDisconnectionCommunication only while it is true.
	 */
	private boolean connected = false;
	/**
	 * Both factories are timed wrappers. connectionFactory must wrap an NISSLConnectionFactory,
	 * because the 1751 paths cast through getRealConnectionFactory to check its socket factory.
	 * localConnectionFactory serves the 1752 path to the local host.
	 */
	private NIConnectionFactory connectionFactory = null;
	private NIConnectionFactory localConnectionFactory = null;

	private NIHeartbeatThread heartbeatThread = null;
	/**
	 * Public status values reported to listeners; their numbers index statusNames.
	 */
	public static final int STATUS_DOWN = 0;
	public static final int STATUS_UP = 1;
	public static final int STATUS_CONNECTING = 2;
	public static final int STATUS_DEAD = 3;
	public static final int STATUS_RECONNECTING = 4;
	public static final int STATUS_UP_MAYBE = 5;
	private int status = STATUS_DOWN;
	private Vector statusListeners;
	/**
	 * Set from the server version in the connection reply: zipping switches the streams to zipped
	 * mode and selects the 10000 ms heartbeat interval and waits instead of 60000 ms.
	 */
	private boolean zipping = false;
	/**
	 * Once set by goHalfDuplex, changeStatus accepts only STATUS_DEAD.
	 */
	private boolean halfDuplex = false;
	/**
	 * Lets checkConnection accept a live event link; set for server versions 5 and up.
	 */
	private boolean hbEvents = false;
	/**
	 * Makes communicationReceived ACK each response; set for server versions 7, 9 and 11.
	 */
	private boolean responseACKs = false;
	private NIInitiator eventInitiator = null;
	/**
	 * Flips after each full heartbeat check in checkConnection; with hbEvents on, false limits the
	 * next check to the event initiator.
	 */
	private boolean commandHBNext = true;

	/**
	 * Prefix for every log line, rebuilt from the token (or threadID when there is none) and the
	 * server address whenever the token changes.
	 */
	private String label = "<client #?> ";
	private String threadID;

	/**
	 * Version code from the connection reply; 0 until one arrives, and 0 sets none of the protocol
	 * flags.
	 */
	private int serverVersion = 0;
	/**
	 * Set only for server version 11; then every command, not just idempotent ones, is tracked in
	 * awaitingACKTable and waited on.
	 */
	private boolean expectingACKsForAllCommands = false;

	private String clientType = "Unknown";
	private String clientVersion = "Unknown";
	/**
	 * Port restriction from setPort; -1 allows any of 1750, 1751 and 1752, otherwise isPortSkipped
	 * rules out every other port.
	 */
	private int port = -1;
	private InetAddress userAddress = null;
	/**
	 * Port the command connection used, recorded so establishEventConnection opens its socket on
	 * the same port; -1 until a command socket is made.
	 */
	private int succPort = -1;

	/**
	 * Takes effect on the next establishCommandConnection; for example, setPort(1751) skips the
	 * local 1752 path and forbids falling back to 1750.
	 */
	public void setPort(int p) {
		this.port = p;
	}

	/**
	 * Only records settings and builds the factories and the label; no socket is opened until
	 * connect. server must not be null, since its address goes into the label. threadID names the
	 * constructing thread so log lines can be told apart before a token is known.
	 */
	public NICommunicationClient(InetAddress server, NIAuthenticationInfo authenticationInfo,
			NIEventExecutor eventExecutor, NICommunicationExecutor responseExecutor, String clientType,
			String clientVersion, InetAddress userAddress) {

		this.server = server;
		this.eventExecutor = eventExecutor;
		this.responseExecutor = responseExecutor;
		this.authenticationInfo = authenticationInfo;

		commandInitiator = null;
		eventHandler = null;
		responseHandler = null;
		clientToken = null;

		connectionFactory = NIConnectionFactory.getTimedConnectionFactory();
		localConnectionFactory = new NITimedConnectionFactory(NIConnectionFactory.getConnectionFactory(false));

		statusListeners = new Vector();

		threadID = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";
		label = "<client #" + threadID + "-->" + server.getHostAddress() + "> ";
		this.clientType = clientType;
		this.clientVersion = clientVersion;
		this.userAddress = userAddress;

	}

	/**
	 * Same as the main constructor with no user address, which then goes as null into the
	 * connection communication.
	 */
	public NICommunicationClient(InetAddress server, NIAuthenticationInfo authenticationInfo,
			NIEventExecutor eventExecutor, NICommunicationExecutor responseExecutor, String clientType,
			String clientVersion) {
		this(server, authenticationInfo, eventExecutor, responseExecutor, clientType, clientVersion, null);
	}

	/**
	 * Runs the handshake under connectLock, so connect and reconnect never overlap. transition
	 * succeeds only from DISCONNECTED_STATE. If the client is already CONNECTED_STATE, the current
	 * token is returned; any other state returns null. On success the token from the server's
	 * reply is returned and status becomes STATUS_UP. A failed step disconnects and either returns
	 * null or rethrows.
	 */
	public NIClientConnectionToken connect(NIClientConnectionToken requestedToken)
			throws NIUnavailableServerException, NIAuthenticationFailureException, NoSuchAlgorithmException {
		synchronized (connectLock) {
			int newState = transition(CONNECTING_COMMANDS_STATE);
			if (newState == CONNECTING_COMMANDS_STATE) {
				clientToken = requestedToken;
				String oldLabel = label;
				// The label uses the requested token for now; the server's reply may replace the
				// token and the label.
				label = "<client #" + (requestedToken == null ? threadID : requestedToken.toString())
						+ "-->" + server.getHostAddress() + "> ";
				if (!oldLabel.equals(label))
					logger.debug_general("[Update Label] Old: " + oldLabel + ";  New: " + label);
				if (establishCommandConnection()) {
					try {
						if (establishEventConnection()) {
							// An existing heartbeat thread is kept across connects. A new one is
							// created with 10000 on a zipped link and 60000 otherwise, matching
							// the waits checkConnection uses.
							if (heartbeatThread == null) {
								if (zipping) {
									heartbeatThread = new NIHeartbeatThread(this, 10000);
								} else {
									heartbeatThread = new NIHeartbeatThread(this, 60000);
								}
								heartbeatThread.setToken(clientToken);
								heartbeatThread.start();
							}
							// Pushes the final token, which the server reply may have replaced, to
							// every reader and writer.
							responseHandler.setToken(clientToken);
							eventHandler.setToken(clientToken);
							commandInitiator.setToken(clientToken);
							eventInitiator.setToken(clientToken);
							connected = true;
							changeStatus(STATUS_UP);
							return clientToken;
						} else {
							logger.warning(label	+ "establishEventConnection failed... disconnecting and returning null");
							// disconnect(false) skips the disconnection message and leaves status
							// at STATUS_DOWN rather than STATUS_DEAD.
							disconnect(false);
							return null;
						}
					} catch (NIUnavailableServerException e) {
						logger.error(label + "Received unavailable server exception when trying to establish event connection");
						logThrowable(e);
						disconnect(false);
						throw e;
					} catch (NIAuthenticationFailureException e) {
						logger.error(label + "Received authentication failure exception when trying to establish event connection... should never happen");
						logThrowable(e);
						// Here disconnect sends the disconnection message and stops the heartbeat
						// thread, ending in STATUS_DEAD.
						disconnect(true);
						throw e;
					}
				} else {
					logger.warning(label + "establishCommandConnection failed... disconnecting and returning null");
					disconnect(false);
					return null;
				}
			} else if (newState == CONNECTED_STATE) {
				return clientToken;
			} else {
				logger.error(label + "connect called in " + stateToString(newState) + ".... failing and returning null");
				return null;
			}
		}
	}

	/**
	 * True only when a restriction is set and differs from the given port; with port -1 nothing is
	 * skipped.
	 */
	private boolean isPortSkipped (int port) {
		if (this.port!=-1 && this.port != port) {
			return true;
		}
		return false;
	}
	// always true or exception... unless the state is wrong -- then false
	private boolean establishEventConnection()
			throws NIUnavailableServerException, NIAuthenticationFailureException, NoSuchAlgorithmException {
		// Opens the event socket on succPort: 1752 through the local factory, 1751 through the
		// SSL-checked factory, and 1750 through the plain timed factory.
		eventCommandSuccess = false;
		try {
			Socket eventSocket;
			if (succPort == 1752) {
				int offset = 0;
				// With DebugClientPort set, the offset moves each port onto debug_hmc2_port: for
				// the default 1850, offset is 1850 - 1752 = 98, and the socket goes to 1752 + 98 =
				// 1850.
				if (System.getProperty("DebugClientPort") != null) {
					offset = Integer.parseInt(System.getProperty("debug_hmc2_port", "1850")) - 1752;
				}
				eventSocket = localConnectionFactory.createNewSocket(server, 1752 + offset);

				eventInitiator = new NIInitiator(eventSocket, "eventInitiator");
				eventHandler = new NIHandler(eventSocket, eventExecutor, "eventHandler");
				eventHandler.setToken(clientToken);
				eventHandler.setMonitor(this);
				eventHandler.start();
			}
			if (succPort == 1751) {
				try {
					int offset = 0;
					if (System.getProperty("DebugClientPort") != null) {
						offset = Integer.parseInt(System.getProperty("debug_hmc2_port", "1850")) - 1751;
					}

					eventSocket = null;
					// The cast requires a timed wrapper around NISSLConnectionFactory; if its
					// socket factory status is false, the step fails with
					// NoSuchAlgorithmException.
					if (!((NISSLConnectionFactory) ((NITimedConnectionFactory) (connectionFactory))
							.getRealConnectionFactory()).getSocketFactoryStatus(false)) { 
						throw new NoSuchAlgorithmException(
								"NoSuchAlgorithmException due to low level jre.\nUpgrade your jre to IBM Java1.6(SR10) or oracle java1.7 to provide support to more secure connection");
					} else {
						// In strict security mode the socket from the factory is wrapped by
						// getSecureSocket before use.
						if (NISecurityUtil.isStrictSecurityMode()) {
							eventSocket = connectionFactory.createNewSocket(server, 1751 + offset);
							eventSocket = NISSLConnectionFactory.getSecureSocket(eventSocket, true);
						} else {
							eventSocket = connectionFactory.createNewSocket(server, 1751 + offset);
						}
					}
					eventInitiator = new NIInitiator(eventSocket, "eventInitiator");
					eventHandler = new NIHandler(eventSocket, eventExecutor, "eventHandler");
					eventHandler.setToken(clientToken);
					eventHandler.setMonitor(this);
					eventHandler.start();
				} catch (IOException e) {
					// Becomes NIUnavailableServerException, which the outer handler catches in
					// order to disconnect and rethrow.
					throw new NIUnavailableServerException(-1, label + "Failed to establish event connection with 1751 port");
				} catch (NoSuchAlgorithmException en) {
					throw new NoSuchAlgorithmException(
							"NoSuchAlgorithmException due to low level jre.\nUpgrade your jre to IBM Java1.6(SR10) or oracle java1.7 to provide support to more secure connection");
				}
			}
			if (succPort == 1750) {
				int offset = 0;
				if (System.getProperty("DebugClientPort") != null) {
					offset = Integer.parseInt(System.getProperty("debug_hmc2_port", "1850")) - 1750;
				}
				eventSocket = connectionFactory.createNewSocket(server, 1750 + offset);

				eventInitiator = new NIInitiator(eventSocket, "eventInitiator");
				eventHandler = new NIHandler(eventSocket, eventExecutor, "eventHandler");
				eventHandler.setToken(clientToken);
				eventHandler.setMonitor(this);
				eventHandler.start();
			}

			// Sending and waiting inside transitionLock means the reply's transition to
			// CONNECTED_STATE, which needs the same lock, cannot notify before this thread waits.
			// The state check stops the step if a disconnect has already moved the state on.
			synchronized (transitionLock) {
				if (currentState != CONNECTING_EVENTS_STATE) {
					logger.warning(label + "state was not correct to establish event connection: " + stateToString(currentState));
					return false;
				}
				NIEventConnectionCommunication eventCommand = null;
				eventCommand = new NIEventConnectionCommunication(clientToken);
				eventInitiator.send(eventCommand);
				// Waits up to 60000 ms; a timeout leaves eventCommandSuccess false and ends in
				// NIUnavailableServerException.
				transitionLock.wait(60000);
			}
			if (!eventCommandSuccess) {
				throw new NIUnavailableServerException(-1, label + "Failed to establish event connection.");
			} else {
				// The event streams switch to zipped mode only after the handshake reply has been
				// read.
				if (zipping) {
					eventHandler.goZipped();
					eventInitiator.goZipped();
				}
				return true;
			}
		} catch (InterruptedException ie) {
			disconnect(false);
			throw new NIUnavailableServerException(-1,
					label + "InterruptedException - we get interrupted if connection or authentication failed.");
		} catch (IOException e) {
			logger.warning(label + "IOException caught.  Server unavailable", "NICommunicationClient",
					"establishCommandConnection", null);
			logThrowable(e);
			disconnect(false);
			throw new NIUnavailableServerException(-1, label + "IOException caught.  Server unavailable");
		} catch (NIUnavailableServerException e) {
			disconnect(false);
			throw e;
		} catch (NIUnsupportedException e) {
			logger.error(label + "Communication not supported during connection", "NICommunicationClient", "establishCommandConnection", null);
			logThrowable(e);
			disconnect(false);
			throw new NIUnavailableServerException(-1, label + "Communication not supported during connection");
		}
	}

	// always true or exception... unless the state is wrong -- then false
	private boolean establishCommandConnection() throws NIUnavailableServerException, NIAuthenticationFailureException, NoSuchAlgorithmException {
		// Clears the outcome fields that the connection reply sets, so values from an earlier
		// attempt cannot decide this one.
		connectCommandSuccess = false;
		connectCommandException = null;
		tokenUnavailableReceived = false;
		boolean success = false;

		try {
			Socket socket = null;

			// Closes a response handler from an earlier link first, so it stops reading while the
			// new one is built.
			if (responseHandler != null) {
				logger.debug_general(label + "closing the response handler");
				responseHandler.close();
				responseHandler = null;
			}
			boolean localSuccess = false;
			InetAddress addr = null;
			try {
				addr = InetAddress.getLocalHost();
			} catch (Exception e) {
				logger.error("An error occurred when getting local address. Will skip local socket connection");
				logger.throwable(e);
			}
			// The local path is taken only when the server is this host and 1752 is allowed; if
			// getLocalHost fails, addr stays null and the local path is skipped.
			if ((addr != null) && addr.equals(server) && !isPortSkipped(1752)){
				localSuccess = true;
				int offset = 0;
				if (System.getProperty("DebugClientPort") != null) {
					offset = Integer.parseInt(System.getProperty("debug_hmc2_port", "1850")) - 1752;
				}
				socket = localConnectionFactory.createNewSocket(server, 1752 + offset);
				// Each command socket gets a read timeout of 2 * 60 * 1000 = 120000 ms.
				socket.setSoTimeout(2 * 60 * 1000);
				logger.debug_general(label + "established socket from " + socket.getLocalAddress() + " to "
						+ socket.getInetAddress().getHostAddress() + " on Port " + socket.getPort());
				commandInitiator = new NIInitiator(socket, "commandInitiator");
				responseHandler = new NIHandler(socket, responseExecutor, "responseHandler");
				responseHandler.setToken(clientToken);
				responseHandler.setMonitor(this);
				responseHandler.start();
				success = true;
				succPort = 1752;
			}
			// First try to create a connection on port 1751. If we fail, then
			// try port 1750
			if (!localSuccess && !isPortSkipped(1751) && !success){
				try {
					int offset = 0;
					if (System.getProperty("DebugClientPort") != null) {
						offset = Integer.parseInt(System.getProperty("debug_hmc2_port", "1850")) - 1751;
					}
					socket = null;
					if (!((NISSLConnectionFactory) ((NITimedConnectionFactory) (connectionFactory)).getRealConnectionFactory())
							.getSocketFactoryStatus(false)) {
						throw new NoSuchAlgorithmException();
					} else {

						if (NISecurityUtil.isStrictSecurityMode()) {
							socket = connectionFactory.createNewSocket(server, 1751 + offset);
							socket = NISSLConnectionFactory.getSecureSocket(socket, true);
						} else {
							socket = connectionFactory.createNewSocket(server, 1751 + offset);
						}
					}
					socket.setSoTimeout(2 * 60 * 1000);
					logger.debug_general(label + "established socket from " + socket.getLocalAddress() + " to "
							+ socket.getInetAddress().getHostAddress() + " on Port " + socket.getPort());
					commandInitiator = new NIInitiator(socket, "commandInitiator");
					responseHandler = new NIHandler(socket, responseExecutor, "responseHandler");
					responseHandler.setToken(clientToken);
					responseHandler.setMonitor(this);
					responseHandler.start();
					success = true;
					succPort = 1751;
				} catch (IOException e) {
					success = false;
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException ce) {
							logger.warning(label + "problem closing socket on port 1751.  Ignored");
						}
					}
					// disconnect(false) moves the state through DISCONNECTING_STATE to
					// DISCONNECTED_STATE, so transition puts it back to CONNECTING_COMMANDS_STATE
					// for the 1750 attempt and the state check below. In strict mode, or when only
					// 1751 is allowed, no fallback is tried.
					disconnect(false);
					transition(CONNECTING_COMMANDS_STATE);
					if (NISecurityUtil.isStrictSecurityMode()||isPortSkipped(1750)){
						throw new NIUnavailableServerException("try 1751 failed, and not try the 1750 port because of strict mode or setting to connect 1751 only");
					}
					logger.warning(label + "failed for new server port, trying the old one");
				} catch (NoSuchAlgorithmException en) {
					success = false;
					// Lacking SSL support, the code falls back to 1750 unless strict mode or the
					// port restriction forbids it.
					if(NISecurityUtil.isStrictSecurityMode()||isPortSkipped(1750)){
						logger.error("NoSuchAlgorithmException due to low level jre.");
						throw new NoSuchAlgorithmException(
							"NoSuchAlgorithmException due to low level jre.\nUpgrade your jre to IBM Java1.6(SR10) or oracle java1.7 to provide support to more secure connection");
					}
					logger.warning(label + "failed for new server port, trying the old one");
				}
			} else {
				// Logged whenever the 1751 attempt is skipped, including after a local connection
				// has succeeded.
				logger.warning("client skip the legacy port!");
			}
			// 1750 uses the plain timed factory with no SSL check; an IOException here goes to the
			// outer handler.
			if (!localSuccess && !isPortSkipped(1750) && !success) {
				int offset = 0;
				if (System.getProperty("DebugClientPort") != null) {
					offset = Integer.parseInt(System.getProperty("debug_hmc2_port", "1850")) - 1750;
				}

				socket = connectionFactory.createNewSocket(server, 1750 + offset);
				socket.setSoTimeout(2 * 60 * 1000);
				logger.debug_general(label + "established socket from " + socket.getLocalAddress() + " to "
						+ socket.getInetAddress().getHostAddress() + " on Port " + socket.getPort());
				commandInitiator = new NIInitiator(socket, "commandInitiator");
				responseHandler = new NIHandler(socket, responseExecutor, "responseHandler");
				responseHandler.setToken(clientToken);
				responseHandler.setMonitor(this);
				responseHandler.start();
				success = true;
				succPort = 1750;
			}

			// The connection communication carries the token, credentials, client type, client
			// version and user address. It is sent under transitionLock so the reply's transition
			// to CONNECTING_EVENTS_STATE cannot notify before the wait starts.
			synchronized (transitionLock) {
				if (currentState != CONNECTING_COMMANDS_STATE) {
					logger.warning(label + "state is " + stateToString(currentState)
							+ " when trying to establish command connection... abort");
					return false;
				}
				NIConnectionCommunication commCommand = null;
				commCommand = new NIConnectionCommunication(clientToken, authenticationInfo, clientType, clientVersion,
						userAddress);
				commandInitiator.send(commCommand);
				// Wakes when handleLowLevelCommunication has processed the reply, or after 60000
				// ms with the flags still at their cleared values.
				transitionLock.wait(60000);
			}
			// Outcomes are checked in order: token unavailable, then failure of the connection
			// itself, then the authentication code. An NIUnavailableServerException thrown here
			// reaches the catch below, whose second disconnect finds the state already
			// DISCONNECTED_STATE and only logs a warning.
			if (tokenUnavailableReceived) {
				disconnect(true);
				throw new NIUnavailableServerException(
						label + "Could not establish command connection: unable to acquire given token");
			} else if (!connectCommandSuccess) {
				disconnect(false);
				if (connectCommandException != null) {
					throw connectCommandException;
				} else {
					throw new NIUnavailableServerException(-1, label + "Could not establish command connection.");
				}
			} else {
				if (authenticateCommandSuccess != 7) {
					disconnect(true);
					throw new NIAuthenticationFailureException(authenticateCommandSuccess, "Client failed to authenticate with server");
				} else {
					if (zipping) {
						commandInitiator.goZipped();
					} else {
						// An existing heartbeat thread, possibly created with the zipped 10000
						// interval, is set back to 60000 for an unzipped link.
						if (heartbeatThread != null) {
							logger.debug_general(label + "HBThread exists... use old HB interval");
							heartbeatThread.changeInterval(60000);
						}
					}
					return true;
				}
			}
		} catch (InterruptedException ie) {
			disconnect(false);
			throw new NIUnavailableServerException(-1,
					label + "InterruptedException - we get interrupted if connection or authentication failed.");
		} catch (IOException e) {
			logger.warning(label + "IOException caught.  Server unavailable", "NICommunicationClient",
					"establishCommandConnection", null);
			logThrowable(e);
			disconnect(false);
			throw new NIUnavailableServerException(-1, label + "IOException caught.  Server unavailable");
		} catch (NIUnavailableServerException e) {
			disconnect(false);
			throw e;
		} catch (NIUnsupportedException e) {
			logger.error(label + "Communication not supported during connection", "NICommunicationClient",
					"establishCommandConnection", null);
			logThrowable(e);
			disconnect(false);
			// An unsupported communication during the command step is reported as an
			// authentication failure with code 0.
			throw new NIAuthenticationFailureException(0);
		}
	}

	/**
	 * Makes sure a heartbeat thread exists, created as connect would create it, then asks that
	 * thread to restore the connection; this method does not wait for the result.
	 */
	public void reconnect() {
		synchronized (connectLock) {
			if (heartbeatThread == null) {
				if (zipping) {
					heartbeatThread = new NIHeartbeatThread(this, 10000);
				} else {
					heartbeatThread = new NIHeartbeatThread(this, 60000);
				}
				heartbeatThread.setToken(clientToken);
				heartbeatThread.start();
			}
			heartbeatThread.restoreConnection();
		}
	}

	/**
	 * Receives protocol-level messages from the handlers. Each branch sets the flag or wakes the
	 * waiter for one step of the handshake, heartbeat, ACK or disconnect exchanges.
	 */
	public void handleLowLevelCommunication(NILowLevelCommunication communication, NIHandler handler) {
		if (communication instanceof NIHeartbeatCommunication) {
			NIHeartbeatCommunication hb = (NIHeartbeatCommunication) communication;
			// When ACKs are expected, a heartbeat without the ACK mark came from the server and is
			// echoed back marked as an ACK; any other heartbeat counts as the answer
			// checkConnection waits for.
			if (expectingACKs && !hb.isAck()) {
				hb.setAck();
				try {
					commandInitiator.send(communication);
				} catch (NIUnsupportedException e) {
					logger.error(label + "unsupported exception when sending BACK an HBCommunication... never!");
					logThrowable(e);
					handleConnectionProblem();
				} catch (IOException ie) {
					logger.error(label + "IOexception when sending BACK an HBCommunication... connection problem");
					logThrowable(ie);
					handleConnectionProblem();
				} catch (NullPointerException e) {
					// disconnect sets commandInitiator to null, so a heartbeat arriving during a
					// disconnect ends here and is dropped.
					logger.error(label + "NullPointer when trying to send back HB.... must've disconnected");
				}
			} else {
				synchronized (hbBarrier) {
					hbACKReceived = true;
					hbBarrier.notify();
				}
			}
		} else if (communication instanceof NIDisconnectionCommunication) {
			logger.debug_general(label + "Received disconnection communication... wake up disconnect call");

			synchronized (disconnectBarrier) {
				disconnectBarrier.notify();
			}
		} else if (communication instanceof NIACKCommunication) {
			// Looks up the ACK entry by command ID. If waitForACK or cancelACK has already removed
			// the entry, the ACK is late or repeated and is only logged.
			NIACB acb = (NIACB) awaitingACKTable.get(((NIACKCommunication) communication).getID());
			logger.debug_general(label + "ACK received for " + ((NIACKCommunication) communication).getID());
			if (acb != null) {
				synchronized (acb) {
					acb.ackReceived = true;
					acb.notify();
				}
			} else {
				logger.warning(label + " but it is gone... should be duplicate ACK");
			}
		} else if (communication instanceof NIEventConnectionCommunication) {
			// Completes the event step: transition to CONNECTED_STATE notifies the thread waiting
			// in establishEventConnection.
			eventCommandSuccess = true;
			transition(CONNECTED_STATE);
		} else if (communication instanceof NIConnectionCommunication) {
			try {
				// connectCommandSuccess is set before checkException, so only an
				// unavailable-server exception clears it again; token and authentication failures
				// are reported through their own fields.
				connectCommandSuccess = true;
				authenticateCommandSuccess = 7;
				((NIConnectionCommunication) communication).checkException();
				serverVersion = ((NIConnectionCommunication) communication).getVersionCode();
				logger.debug_general(label + "Server Version = " + NIConnectionCommunication.versionToString(serverVersion));
				// Each higher version code keeps the flags of the lower ones and adds more: 1
				// ACKs, 3 zipping, 5 heartbeat events, 7 and 9 response ACKs, 11 ACKs for all
				// commands. Version 0 sets nothing; other codes are logged and set nothing.
				if (serverVersion != 0) {
					if (serverVersion == 1) {
						expectingACKs = true;
					} else if (serverVersion == 3) {
						expectingACKs = true;
						zipping = true;
						responseHandler.goZipped();
					} else if (serverVersion == 5) {
						expectingACKs = true;
						zipping = true;
						responseHandler.goZipped();
						hbEvents = true;
					} else if ((serverVersion == 7) || (serverVersion == 9)) {
						expectingACKs = true;
						zipping = true;
						responseHandler.goZipped();
						hbEvents = true;
						responseACKs = true;
					} else if (serverVersion == 11) { // server ACKs all commands, so we have to wait for all commands to be ACKed.
						expectingACKs = true;
						expectingACKsForAllCommands = true;
						zipping = true;
						responseHandler.goZipped();
						hbEvents = true;
						responseACKs = true;
					} else {
						logger.error(label + "invalid server version... setting no flags");
					}
				}
				// The server's token replaces the requested one, and the label is rebuilt from it.
				clientToken = ((NIConnectionCommunication) communication).getClientConnectionToken();
				String oldLabel = label;
				label = "<client #" + (clientToken == null ? threadID : clientToken.toString()) + "-->"
						+ server.getHostAddress() + "> ";
				if (!oldLabel.equals(label))
					logger.debug_general("[Update Label] Old: " + oldLabel + ";  New: " + label);
			} catch (NITokenUnavailableException e) {
				tokenUnavailableReceived = true;
				logger.error(label
						+ "NIConnectionCommunication received.... with token unavailable exception:");
				logThrowable(e);
			} catch (NIUnavailableServerException e) {
				connectCommandSuccess = false;
				connectCommandException = e;
				logger.error(label
						+ "NIConnectionCommunication received... with unavailable server exception:");
				logThrowable(e);
			} catch (NIAuthenticationFailureException e) {
				authenticateCommandSuccess = e.getCode();
				logger.debug_general(label + "NIAuthenticationFailureException code obtained from Server is "
						+ authenticateCommandSuccess);
				logThrowable(e);
			}
			// Runs for every reply, failed or not, so the thread waiting in
			// establishCommandConnection always wakes and reads the flags.
			transition(CONNECTING_EVENTS_STATE);
		}
	}

	/**
	 * halfDuplex is set before the status change, so STATUS_DEAD is accepted and every later
	 * change except one to STATUS_DEAD is ignored.
	 */
	public void goHalfDuplex() {
		halfDuplex = true;
		changeStatus(STATUS_DEAD);
	}

	/**
	 * Full shutdown: stops the heartbeat thread and, when connected, sends the disconnection
	 * message. It then drops both executors and replaces the listener list, so later status
	 * changes notify nobody.
	 */
	public void disconnect() {
		disconnect(true);
		responseExecutor = null;
		eventExecutor = null;
		statusListeners = new Vector();
	}

	/**
	 * Serialized by disconnectLock. It proceeds only if the state can move to DISCONNECTING_STATE,
	 * which fails from DEAD_STATE or DISCONNECTED_STATE. With sendDisconnect true the heartbeat
	 * thread is stopped and, if connected, the server is told and given up to 500 ms to answer;
	 * with false the heartbeat thread is left running.
	 */
	void disconnect(boolean sendDisconnect) {
		synchronized (disconnectLock) {
			int postTransitionState = transition(DISCONNECTING_STATE);
			if (postTransitionState == DISCONNECTING_STATE) {
				if (sendDisconnect) {
					if (heartbeatThread != null) {
						heartbeatThread.stopRunning();
					}

					if (connected) {
						try {

							responseHandler.setDisconnecting();
							eventHandler.setDisconnecting();
							synchronized (disconnectBarrier) {
								// Sent under disconnectBarrier, so the server's answer, which
								// notifies on the same lock, cannot slip in before the wait; the
								// wait ends on that answer or after 500 ms.
								commandInitiator.send(new NIDisconnectionCommunication());
								disconnectBarrier.wait(500);
							}
						} catch (NIUnsupportedException e1) {
							logger.error(label + "UnsupportedException when sending disconnect");
							logThrowable(e1);
						} catch (IOException ie) {
							logger.warning(label + "IOException thrown when trying to disconnect... cut the line");
							logThrowable(ie);
						} catch (InterruptedException e) {
							logger.error(label + "Interrupted while waiting for disconnect to get to server");
							logThrowable(e);
						}
					}
				}

				connected = false;

				logger.debug_general(label + "Closing all Handlers and Initiators.");

				// Each close is attempted even if an earlier one fails; failures are only logged.
				try {
					if (eventHandler != null) {
						eventHandler.close();
					}
				} catch (IOException e) {
					logger.warning(label + "problem closing event handler.  Ignored", "NICommunicationClient",
							"disconnect", null);
				}
				try {
					if (eventInitiator != null) {
						eventInitiator.close();
					}
				} catch (IOException e) {
					logger.warning(label + "problem closing event initiator.  Ignored", "NICommunicationClient",
							"disconnect", null);
				}
				try {
					if (responseHandler != null) {
						responseHandler.close();
					}
				} catch (IOException e) {
					logger.warning(label + "problem closing response handler.  Ignored", "NICommunicationClient",
							"disconnect", null);
				}
				try {
					if (commandInitiator != null) {
						commandInitiator.close();
					}
				} catch (IOException e) {
					logger.warning(label + "problem closing command initiator.  Ignored", "NICommunicationClient",
							"disconnect", null);
				}

				// STATUS_DEAD marks a deliberate shutdown. STATUS_DOWN marks a lost link, which
				// changeStatus reports as STATUS_RECONNECTING when the status was up.
				if (sendDisconnect) {
					changeStatus(STATUS_DEAD);
				} else {
					changeStatus(STATUS_DOWN);
				}

				// The references are cleared before the state returns to DISCONNECTED_STATE, so
				// send's null check sees the client as disconnected.
				commandInitiator = null;
				eventInitiator = null;
				eventHandler = null;
				responseHandler = null;
				transition(DISCONNECTED_STATE);
			} else {
				// Already disconnected or dead: a full disconnect still stops the heartbeat thread
				// and reports STATUS_DEAD, while a quiet one only logs.
				if (sendDisconnect) {
					if (heartbeatThread != null) {
						heartbeatThread.stopRunning();
					}
					changeStatus(STATUS_DEAD);
				} else {
					logger.warning(
							label + "attempting to disconnect, but state is " + stateToString(postTransitionState));
				}
			}
		}
	}

	/**
	 * Blocks with no time limit until status is STATUS_UP, then sends; an interrupt while waiting
	 * propagates as InterruptedException.
	 */
	public void blockingSend(NICommand command)
			throws NIUnavailableServerException, NIUnsupportedException, InterruptedException {
		logger.debug_general(label + "blocking send called");
		waitForStatusChange(STATUS_UP);
		send(command);
	}

	/**
	 * An idempotent command may be sent up to NUM_LOW_LEVEL_RETRIES (3) times until an ACK
	 * arrives; any other command is sent once. When no ACK is tracked for the command, waitForACK
	 * returns true at once, so one send ends the loop. Each send needs a commandInitiator and
	 * CONNECTED_STATE; otherwise it throws with STATUS_DEAD as the code.
	 */
	public void send(NICommand command) throws NIUnavailableServerException, NIUnsupportedException {
		boolean sentACK = false;
		int attempts = 0;
		int maxAttempts = NUM_LOW_LEVEL_RETRIES;

		try {
			if (!command.isIdempotent()) {
				maxAttempts = 1;
			}
			setupToWaitForACK(command);
			while ((attempts < maxAttempts) && !sentACK) {
				if (commandInitiator != null) {
					if (currentState == CONNECTED_STATE) {
						logger.debug_general(label + "sending (attempt " + attempts + "): " + command,
								"NICommunicationClient", "send", null);
						commandInitiator.send(command);
					} else {
						cancelACK(command);
						throw new NIUnavailableServerException(STATUS_DEAD, "All connections disconnected");
					}
				} else {
					cancelACK(command);
					logger.debug_general(
							label + "initiator is null.... unable to send (attempt " + attempts + "): " + command,
							"NICommunicationClient", "send", null);
					throw new NIUnavailableServerException(STATUS_DEAD, "Client disconnected before sending");
				}
				sentACK = waitForACK(command);
				++attempts;
			}
			// When every attempt goes unanswered, idempotent or fail-fast commands trigger
			// recovery and throw with STATUS_RECONNECTING. Any other command is left to its own
			// timeout, with status STATUS_UP_MAYBE.
			if (!sentACK) {
				cancelACK(command);
				logger.error(label + "No ACK received for command: " + command);
				if (command.isIdempotent() || command.isFailFast()) {
					handleConnectionProblem();
					throw new NIUnavailableServerException(STATUS_RECONNECTING,
							"No ACK received for command: " + command);
				} else {
					changeStatus(STATUS_UP_MAYBE);
					logger.warning(label + "Non-idempotent ACK was missed, but command is not failfast... "
							+ command.getID() + " may timeout");
				}
			} else {
				// A confirmed or untracked send marks the link STATUS_UP.
				changeStatus(STATUS_UP);
			}
			return;
		} catch (IOException e) {
			// Each send or wait failure removes the ACK entry first, so the table keeps no entry
			// for an abandoned command.
			cancelACK(command);
			logger.error(label + "IOException caught when trying to send");
			logThrowable(e);
			handleConnectionProblem();
			throw new NIUnavailableServerException(STATUS_DEAD, "All connections disconnected");
		} catch (InterruptedException e) {
			cancelACK(command);
			logger.error(label + "InteruptedException caught when waiting for ACK");
			logThrowable(e);
			throw new NIUnavailableServerException(STATUS_DEAD, "All connections disconnected");
		}
	}

	/**
	 * Adds the entry before the first send, so an ACK that arrives at once finds it. The condition
	 * matches the ones in cancelACK and waitForACK, so entries are added and removed for the same
	 * commands.
	 */
	private void setupToWaitForACK(NICommand command) {
		if (expectingACKsForAllCommands || (expectingACKs && command.isIdempotent())) {
			awaitingACKTable.put(command.getID(), new NIACB());
		}
	}

	/**
	 * Removes the entry only for commands that setupToWaitForACK tracks; an absent entry is
	 * ignored.
	 */
	private void cancelACK(NICommand command) {
		if (expectingACKsForAllCommands || (expectingACKs && command.isIdempotent())) {
			NIACB acb = null;
			acb = (NIACB) awaitingACKTable.get(command.getID());
			if (acb != null) {
				awaitingACKTable.remove(command.getID());
			}
		}
	}

	/**
	 * Waits on the command's NIACB for up to half the command timeout, capped at 25000 ms: a
	 * timeout of 30000 gives 15000, one of 80000 gives 25000. The flag is read before waiting, so
	 * an ACK that came early is not missed, and a received ACK removes the entry.
	 */
	private boolean waitForACK(NICommand command) throws InterruptedException {
		boolean isAckReceived = false;
		NICommandID id = command.getID();
		boolean wait = true;

		if (!expectingACKsForAllCommands && !(expectingACKs && command.isIdempotent())) {
			isAckReceived = true;
			wait = false;
		}
		if (wait) {
			NIACB acb = null;
			acb = (NIACB) awaitingACKTable.get(id);
			long maxWait = Math.min(25000, command.getTimeout() / 2);

			if (acb != null) {
				synchronized (acb) {
					isAckReceived = acb.ackReceived;
					if (!isAckReceived) {
						acb.wait(maxWait);
						isAckReceived = acb.ackReceived;
					}
				}
				if (isAckReceived) {
					synchronized (awaitingACKTable) {
						awaitingACKTable.remove(id);
					}
				}
			} else {
				// An absent entry counts as no ACK, so send retries or fails.
				logger.error(label + "acb is null for command" + id);
			}
		}

		return isAckReceived;
	}

	/**
	 * The new event executor also goes straight to a live event handler.
	 */
	public void setExecutor(NIEventExecutor executor) {
		eventExecutor = executor;

		if (eventHandler != null) {
			eventHandler.setExecutor(executor);
		}
	}

	/**
	 * Only stored; it reaches a handler when establishCommandConnection next creates the response
	 * handler.
	 */
	public void setExecutor(NICommunicationExecutor executor) {
		responseExecutor = executor;
	}

	/**
	 * Both overloads pass a connection problem to the heartbeat thread's restoreConnection and do
	 * nothing until connect or reconnect has created that thread.
	 */
	public void handleConnectionProblem(NIHandler handler) {
		if (heartbeatThread != null) {
			logger.debug_general(label + "handleConnectionProblem(NIHandler) called, calling restoreConnection");
			heartbeatThread.restoreConnection();
		} else {
			logger.debug_general(label + "no HBthread... do nothing");
		}
	}

	public void handleConnectionProblem() {
		if (heartbeatThread != null) {
			logger.debug_general(label + "handleConnectionProblem() called, calling restoreConnection");
			heartbeatThread.restoreConnection();
		} else {
			logger.debug_general(label + "no HBthread... do nothing");
		}
	}

	/**
	 * Maps a status value to its name by index; values outside 0 to 5 give INVALID_STATUS.
	 */
	private static String statusToString(int status) {
		if ((status >= 0) && (status < (stateNames.length))) {
			return statusNames[status];
		} else {
			return "INVALID_STATUS";
		}
	}

	/**
	 * Under statusChangeLock, a repeated status is ignored, and in half-duplex mode only
	 * STATUS_DEAD is accepted. A drop to STATUS_DOWN from STATUS_UP or STATUS_UP_MAYBE is reported
	 * as STATUS_RECONNECTING. Listeners are called while the lock is held, then notifyAll wakes
	 * every waitForStatusChange caller to recheck.
	 */
	protected void changeStatus(int newStatus) {
		synchronized (statusChangeLock) {
			if ((status != newStatus) && (!halfDuplex || (newStatus == STATUS_DEAD))) {
				if (((status == STATUS_UP) || (status == STATUS_UP_MAYBE)) && (newStatus == STATUS_DOWN)) {
					newStatus = STATUS_RECONNECTING;
				}
				logger.debug_general(
						label + "changing status from " + statusToString(status) + " to " + statusToString(newStatus));
				status = newStatus;
				for (Iterator iter = statusListeners.iterator(); iter.hasNext();) {
					((NICommunicationClientStatusListener) iter.next()).commClientStatusChanged(this, status);
				}
				statusChangeLock.notifyAll();
			}
		}
	}

	/**
	 * Loops because notifyAll also wakes it for other statuses; there is no time limit.
	 */
	protected void waitForStatusChange(int wantedStatus) throws InterruptedException {
		synchronized (statusChangeLock) {
			while (status != wantedStatus) {
				statusChangeLock.wait();
			}
		}
	}

	protected boolean isState(int state) {
		return (currentState == state);
	}

	/**
	 * Indexed by the STATUS_ values, so the order must stay 0 to 5.
	 */
	private static String[] statusNames = { "STATUS_DOWN", "STATUS_UP", "STATUS_CONNECTING", "STATUS_DEAD",
			"STATUS_RECONNECTING", "STATUS_UP_MAYBE" };

	private Object statusChangeLock = new Object();

	private static final int NUM_LOW_LEVEL_RETRIES = 3;

	// The following code is for keeping track of NACK/ACK state.
	private class NIACB {
		public boolean ackReceived;

		public NIACB() {
			ackReceived = false;
		}
	}

	/**
	 * Keyed by NICommandID and ordered by its integer command ID, so two IDs with the same number
	 * share one entry. The synchronized wrapper covers single calls, and waitForACK also locks the
	 * map around its remove.
	 */
	private Map awaitingACKTable = Collections.synchronizedMap(new TreeMap(new NIACBComparator()));

	private class NIACBComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return (new Integer(((NICommandID) o1).getCommandID()))
					.compareTo(new Integer(((NICommandID) o2).getCommandID()));
		}
	}

	/**
	 * Set for server versions 1 and up; together with isIdempotent it decides which commands get
	 * ACK tracking and whether server heartbeats are echoed.
	 */
	private boolean expectingACKs = false;
	/**
	 * connectLock serializes connect and reconnect; disconnectLock serializes calls to disconnect.
	 */
	private Object connectLock = new Object();
	private Object disconnectLock = new Object();

	// The following code is to protect the connection in the event that there's
	// an early problem with one of the connection-setup steps.
	private static final int DISCONNECTED_STATE = 0;
	/**
	 * The normal order is DISCONNECTED, CONNECTING_COMMANDS, CONNECTING_EVENTS, CONNECTED, then
	 * DISCONNECTING back to DISCONNECTED; transition refuses any other step except a move into
	 * DEAD_STATE.
	 */
	private static final int CONNECTING_COMMANDS_STATE = 1;
	private static final int CONNECTING_EVENTS_STATE = 2;
	private static final int CONNECTED_STATE = 3;
	private static final int DEAD_STATE = 4;
	private static final int DISCONNECTING_STATE = 5;
	private static String[] stateNames = { "DISCONNECTED_STATE", "CONNECTING_COMMANDS_STATE",
			"CONNECTING_EVENTS_STATE", "CONNECTED_STATE", "DEAD_STATE", "DISCONNECTING_STATE" };
	/**
	 * Changed only inside transition, under transitionLock.
	 */
	private int currentState = 0;
	private Object transitionLock = new Object();

	/**
	 * Values outside 0 to 5 give INVALID_STATE.
	 */
	private static String stateToString(int state) {
		if ((state >= 0) && (state < (stateNames.length))) {
			return stateNames[state];
		} else {
			return "INVALID_STATE";
		}
	}

	/**
	 * Applies a state change only when the current state allows it and returns the resulting
	 * state, which callers compare with what they asked for. Every successful change except one
	 * into CONNECTING_COMMANDS_STATE notifies one waiter on transitionLock, which wakes an
	 * establish method waiting for its reply. For example, asking for CONNECTED_STATE while in
	 * CONNECTING_COMMANDS_STATE changes nothing, logs a failure and returns 1.
	 */
	private int transition(int newState) {
		synchronized (transitionLock) {
			logger.debug_general(
					label + "transition from " + stateToString(currentState) + " to " + stateToString(newState));
			switch (newState) {
			case DISCONNECTED_STATE:
				if (currentState == DISCONNECTING_STATE) {
					currentState = newState;
					transitionLock.notify();
				}
				break;
			case CONNECTING_COMMANDS_STATE:
				if (currentState == DISCONNECTED_STATE) {
					currentState = newState;
				}
				break;
			case CONNECTING_EVENTS_STATE:
				if (currentState == CONNECTING_COMMANDS_STATE) {
					currentState = newState;
					transitionLock.notify();
				}
				break;
			case CONNECTED_STATE:
				if (currentState == CONNECTING_EVENTS_STATE) {
					currentState = newState;
					transitionLock.notify();
				}
				break;
			case DEAD_STATE:
				currentState = newState;
				transitionLock.notify();
				break;
			case DISCONNECTING_STATE:
				// Allowed from every partly or fully connected state, including
				// DISCONNECTING_STATE itself.
				if ((currentState != DEAD_STATE) && (currentState != DISCONNECTED_STATE)) {
					currentState = newState;
					transitionLock.notify();
				}
				break;
			default:
				logger.error(label + "illegal state given to transition: " + newState);
			}
			// Asking for the state already held counts as success, such as DISCONNECTING_STATE
			// requested twice.
			if (currentState != newState) {
				logger.warning(label + "transition FAILED");
			}
			return currentState;
		}
	}

	// === Listeners ===
	// A listener must implement the NICommunicationClientStatusListener
	// interface.
	public void registerListener(NICommunicationClientStatusListener l) {
		// Adding a listener that is already present does nothing, so each listener is notified
		// once per change.
		if (!statusListeners.contains(l)) {
			statusListeners.add(l);
		}
	}

	public void deregisterListener(NICommunicationClientStatusListener l) {
		statusListeners.remove(l);
	}

	/**
	 * Waits with no time limit for STATUS_UP before checking.
	 */
	public boolean blockingCheckConnection(boolean byState) throws InterruptedException {
		logger.debug_general(label + "blocking check connection called");
		waitForStatusChange(STATUS_UP);
		return checkConnection(byState);
	}

	/**
	 * With byState true, only the connection state is read. Otherwise, when CONNECTED_STATE, it
	 * makes up to two rounds; each clears hbACKReceived and, if a suitable initiator reports a
	 * live connection, waits 10000 ms zipped or 60000 ms unzipped for a heartbeat answer, so the
	 * worst case is 2 x 60000 = 120000 ms. Failure calls handleConnectionProblem, and success sets
	 * STATUS_UP. When not connected, it returns false without checking.
	 */
	public boolean checkConnection(boolean byState) {
		boolean connGood = false;

		if (byState) {
			connGood = isState(CONNECTED_STATE);
			logger.debug_general(label + "checkConnection called, connection state = " + stateToString(currentState));
		} else {
			if (isState(CONNECTED_STATE)) {
				int count = 0;
				final int maxCount = 2;
				while ((count < maxCount) && (!connGood)) {
					synchronized (hbBarrier) {
						hbACKReceived = false;
						// Without hbEvents only the command link qualifies. With hbEvents,
						// commandHBNext true accepts either live link and false accepts only the
						// event link. If no link qualifies, the round passes without waiting.
						if ((((!hbEvents) || commandHBNext) && ((commandInitiator != null)
								&& (commandInitiator.isConnectionAlive())))
								|| (hbEvents && (eventInitiator != null) && (eventInitiator.isConnectionAlive()))) {
							try {
								if (zipping) {
									hbBarrier.wait(10000);
								} else {
									hbBarrier.wait(60000);
								}
								if (hbACKReceived) {
									connGood = true;
								}
							} catch (InterruptedException e) {
								logger.error(label + "interrupted while waiting for an HB ACK");
								logThrowable(e);
								// An interrupt ends the check at once with false, skipping
								// handleConnectionProblem and the commandHBNext flip.
								return false;
							}
						}
					}
					++count;
				}
				// Flips on each full check, so with hbEvents the next check changes which links
				// count.
				commandHBNext = !commandHBNext;
				if (!connGood) {
					logger.error(label + "checkConnection was not successful");
					handleConnectionProblem();
				} else {
					changeStatus(STATUS_UP);
				}
			}
		}
		return connGood;
	}

	// === NIHandlerMonitor ===
	public void handleUnsupportedCommunication(NIHandler handler) {
		logger.warning(label + "Unsupported communication received", "NICommunicationClient",
				"handleUnsupportedCommunication", null);
		// Only unknown messages on the event link reach the event executor, as eventUnknown;
		// others are only logged.
		if (handler == eventHandler) {
			eventExecutor.eventUnknown();
		}
	}

	public void communicationReceived(NICommunication communication, NIHandler handler) {
		// Each communication arriving on the response handler is ACKed by its command ID over the
		// command link, so it must be an NICommand for the cast to succeed. Send failures are only
		// logged and do not start recovery.
		if (responseACKs) {
			if (handler == responseHandler) {
				try {
					commandInitiator.send(new NIACKCommunication(((NICommand) communication).getID()));
				} catch (NIUnsupportedException ue) {
					logger.error(label + "unsupported exception when trying to send response ACK");
					logThrowable(ue);
				} catch (IOException ie) {
					logger.error(label + "IOException caught when trying to send response ACK");
					logThrowable(ie);
				}
			}
		}
	}

	/**
	 * Writes the full stack trace into one error entry prefixed with the label.
	 */
	private void logThrowable(Throwable e) {
		StringWriter sWriter = new StringWriter();
		PrintWriter pWriter = new PrintWriter(sWriter);

		e.printStackTrace(pWriter);
		logger.error(label + "caught THROWABLE: \n" + sWriter.toString());
	}

	/**
	 * Returns 0 until a connection reply has been processed.
	 */
	public int getServerVersion() {
		return serverVersion;
	}
}
