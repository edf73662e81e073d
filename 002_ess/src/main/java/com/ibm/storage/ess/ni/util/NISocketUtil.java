package com.ibm.storage.ess.ni.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket helpers that connect with an explicit timeout instead of relying on the system default.
 */
public class NISocketUtil {
	
	/**
	 * Checks whether a connection can be opened to the ip address on the specified port
	 * 
	 * @param ip
	 * @return true if a connection to the port can be opened, false otherwise
	 */
	public static boolean ping(String ip, int port, int timeout) {
		
		// A successful connect is closed at once; the check only shows that something is listening
		// on the port.
		boolean connected = true;
		try {
			// Attempt to create socket, if the service is listening, we could
			// create
			Socket testSocket = NISocketUtil.createSocket(ip, port, timeout);
			// Close the socket and return connectable as true.
			testSocket.close();
			return connected;
		} catch (IOException e) {
			// Socket open fail, this port is not listening.
			connected = false;
		}
		return connected;
	}
	
	/**
	 * This creates a socket connected to the given server.
	 *
	 * @param server is the server to connect to.
	 * @param port is the port which will be used to connect with.
	 * @return the socket which has been created.
	 * @throws IOException if the socket cant be created or connect to.
	 */
	public static Socket createSocket(String server, int port, int timeout)
		throws IOException
	{
		Socket socket;
		// Name resolution happens here, so a bad host fails on connect, not here.
		InetSocketAddress addr = new InetSocketAddress(server, port);
		socket = new Socket();
		// A timeout of 0 means wait indefinitely.
		socket.connect(addr, timeout);
		return socket;
	}
}
