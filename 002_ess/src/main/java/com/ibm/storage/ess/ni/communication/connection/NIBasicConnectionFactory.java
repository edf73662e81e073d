/*
 * Plain, unencrypted socket factory. Each method builds a java.net Socket or ServerSocket
 * directly, with no extra setup. One instance is created lazily and shared.
 */
package com.ibm.storage.ess.ni.communication.connection;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class NIBasicConnectionFactory extends NIConnectionFactory
{
	private static final Logger logger    = NILoggerFactory.getLogger(NIBasicConnectionFactory.class);
	   
	private static NIBasicConnectionFactory connectionFactory = null;
	
	private NIBasicConnectionFactory()
	{}
	
	/**
	 * Lazy singleton; when reached through NIConnectionFactory.getConnectionFactory(boolean), it
	 * is created while holding that class's lock.
	 */
	static NIBasicConnectionFactory getBasicConnectionFactory()
	{
		if (connectionFactory == null)
			connectionFactory = new NIBasicConnectionFactory();
		
		return connectionFactory;
	}

	public Socket createNewSocket(InetAddress address, int port) throws IOException
	{
		return new Socket(address, port);
	}

	public Socket createNewSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
	{
		return new Socket(address, port, localAddress, localPort);
	}

	public ServerSocket createNewServerSocket(int port) throws IOException
	{
		return new ServerSocket(port);
	}

	public ServerSocket createNewServerSocket(int port, InetAddress bindAddress) throws IOException
	{
		// A backlog of 0 makes ServerSocket use its default queue length, and the socket binds
		// only to bindAddress.
		return new ServerSocket(port, 0, bindAddress);
	}
}
