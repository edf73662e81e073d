package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * This class is the thread that goes out and listens for ESS Devices
 * 
 * 
 */
public class NIMessageRouterDiscoveryThread extends Thread {

	/**
	 * Logger instance.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIMessageRouterDiscoveryThread.class);
	
	/**
	 * Logger instance for RoutingTableEntry
	 * (This is added way of classifying information logged there)..
	 */
	private static final Logger routingTableEntryLogger = NILoggerFactory
			.getLogger(NIRoutingTableEntry.class);

	
	/**
	 * Internet address of the broadcast.
	 */
	private InetAddress group;

	/**
	 * Port to listen on.
	 */
	private int port;

	/**
	 * when this value is true, means tracking the primary interface
	 */
	private boolean primaryIP = false;

	/**
	 * Socket to listen on.
	 */
	private MulticastSocket socket;

	/**
	 * IP address to listen to.
	 */
	private InetAddress ip;

	private static final int SOCKET_RESET_TIME = 6000;

	/**
	 * Default constructor.
	 * 
	 * @param ip
	 * @param port
	 * @param isPri
	 * @throws UnknownHostException
	 */
	public NIMessageRouterDiscoveryThread(InetAddress ip, int port, boolean isPri)
			throws UnknownHostException {
		super("NIMessageRouterDiscoveryThread - " + port);
		group = NIMessageRouterMetaData.getBroadcastInetAddress();
		this.port = port;
		this.ip = ip;
		this.primaryIP = isPri;
	}

	/**
	 * Close the old socket.
	 */
	private void cleanSocket() {
		if (socket != null) {
			try {
				logger.debug_general(" the closing socket is "+ socket);
				socket.close();
			} catch (Exception ex) {
				logger.throwable(ex);
			}
		}
	}

	/**
	 * Main run thread.
	 */
	public void run() {
		for (;;) {
			try {
				checkIPChange();
				setupMulticastSocket();

				for (;;) {
					byte[] buffer = new byte[1024];
					DatagramPacket input = new DatagramPacket(buffer,
							buffer.length);
					try {
						socket.receive(input);
						processMessage(input.getData(), isPrimaryIP());
					} catch (SocketTimeoutException e) {
						logger.warning("Have a timeout when receive the broadcast message, " +
								"no valid data received, primaryIP="+
								primaryIP+ ",ip="+ip);
						if (checkIPChange()) {
							cleanSocket();
							setupMulticastSocket();
						}
					}
				}
			} catch (SocketException e) {
				logger.debug_general("[" + getName()+ "] Socket Exception  "+ e.getMessage() + " But  Thread is still running and create socket again");
			} catch (IOException e) {
				logger.debug_general("["+ getName()+ "] IO Exception  "+ e.getMessage() + " But thread is still running and create socket again ");
			} finally {
				cleanSocket();
			}
			
			//This thread will wait for retry of socket to create
			try {
				Thread.sleep(SOCKET_RESET_TIME);
			} catch (InterruptedException ex) {
				logger.throwable(ex);
				return;
			}
		}
	}
	
	/**
	 * 
	 * @throws IOException
	 */
	private void setupMulticastSocket() throws IOException {
		socket = new MulticastSocket(port);
		socket.setInterface(ip);
		socket.joinGroup(group);
		// Set timeout to 12 seconds
		socket.setSoTimeout(12000);
	}

	/**
	 * Check to see if this thread is still associated with the correct IP
	 * address.
	 * 
	 * @return true if the IP address changed
	 * @throws IOException
	 */
	private boolean checkIPChange() throws IOException {

		InetAddress tmp = primaryIP ? NIMessageRouterMetaData
				.getPrimaryInetAddress() : NIMessageRouterMetaData
				.getSecondaryInetAddress();
		boolean ipChanged = false;
		if (!ip.equals(tmp)) {
			try {
				if (socket != null) {
					socket.leaveGroup(group);
				}
			} catch (IOException ex1) {
				logger.warning("Leaving broadcast group encountered problem: "
						+ ex1.getMessage());
			}
			logger.warning("[" + getName() + "] changing interface from " + ip
					+ " to " + tmp);
			ip = tmp;
			ipChanged = true;
		}
		return ipChanged;
	}

	/**
	 * Interrupt the thread.
	 */
	public void shutdown() {
		interrupt();
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception ex) {
				logger.throwable(ex);
			}
		}
	}

	/**
	 * Process the individual messages from a socket.
	 * 
	 * @param msg
	 * @param isPrimary
	 * @return boolean
	 */
	public static synchronized boolean processMessage(byte[] msg, boolean isPrimary) {
		Object obj = null;
		boolean ret = true;
		try {

			NIBroadcastMessage bmessage = new NIBroadcastMessage(msg);
			if (isValidStoragePlex(bmessage.getStoragePlexName())) {
				NIRoutingTableEntry entry = new NIRoutingTableEntry(bmessage);

				NIRoutingTableEntry temp = NIRoutingTable
						.getRoutingTable().get(entry.getKey());
				if (temp == null) {
					NIRoutingTable.getRoutingTable().add(entry);
					NIDomainGroupTable.getDomainGroupTable().add(
							entry.getDomainGroupID(),
							bmessage.getServerName());

					if (isPrimary) {
						entry.updateTimeStamp();
						entry.setEssOnline();
						
						routingTableEntryLogger.debug_general("Entry is added, Node "
								+ entry.getEssServerName()
								+ " Primary Network Interface ONLINE");
					} else {
						entry.updateSecondaryTimeStamp();
						entry.setSecondaryEssOnline();
						
						routingTableEntryLogger.debug_general("Entry is added, Node "
								+ entry.getEssServerName()
								+ " Secondary Network Interface ONLINE");
					}
					routingTableEntryLogger.debug_general(entry.toString());
				} else {
					if (isPrimary) {
						if (!temp.isEssOnline()) {							
							temp.setEssOnline();
							
							routingTableEntryLogger.debug_general("Node "
									+ temp.getEssServerName()
									+ " Primary Network Interface ONLINE");
						}
					} else {
						if (!temp.isSecondaryEssOnline()) {
							temp.setSecondaryEssOnline();

							routingTableEntryLogger.debug_general("Node "
									+ temp.getEssServerName()
									+ " Secondary Network Interface ONLINE");
						}
					}
					temp.update(entry, isPrimary);
					if (!entry.getPrimaryIP().equals(temp.getPrimaryIP())
							|| !entry.getSecondaryIP().equals(temp.getSecondaryIP())) {
						// Broadcast message indicates a change in IP address;
						// remove old connection.
						logger.warning(
								"Entry changed IPs, updating connection table. new = ["
									+ entry.getPrimaryIP().getHostAddress()
									+ ", " 
									+ entry.getSecondaryIP().getHostAddress()
									+ "] old = [" 
									+ temp.getPrimaryIP().getHostAddress()
									+ ", "
									+ temp.getSecondaryIP().getHostAddress()
									+ "]");
						NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(temp.getKey());
						logger.warning("Removing old connection for " + temp.getKey());
					}
				}
			} else {
				ret = false;
			}

		} catch (java.net.UnknownHostException ex) {
			logger.throwable(ex);
			logger.warning("Can not create InetAddress from string in NIBroadcastMessage.");
			ret = false;
		} catch (Exception ex) {
			logger.throwable(ex);
			ret = false;
		}

		return ret;
	}

	/**
	 * Check to see if the storageplexID of the message matches this server
	 * 
	 * @param storagePlexRcv
	 * @return
	 */
	private static boolean isValidStoragePlex(String storagePlexRcv) {
		boolean ret = false;
		if (NIMessageRouterMetaData.getStoragePlexName().length() == 0) {
			ret = true;
		} else if (NIMessageRouterMetaData.getStoragePlexName().equals(
				storagePlexRcv)) {
			ret = true;
		} else if (NIMessageRouterMetaData.getStoragePlexName().equals("*")) {
			// accept messages from all systems
			ret = true;
		}
		return ret;
	}

	private boolean isPrimaryIP() {
		return primaryIP;
	}
}
