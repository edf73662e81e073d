/*
 * Opens a client socket or a server socket through a given factory on its own thread, so a caller
 * can wait for a limited time and then give up. The constructor chosen sets the mode and start
 * runs it; the result, or the IOException that stopped it, is read later through getSocket or
 * getServerSocket. On finishing without being abandoned, the thread notifies anyone waiting on
 * this object. abandon and the locked check after creation together close a socket that is
 * completed after the caller gave up.
 */
package com.ibm.storage.ess.ni.communication.connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class NISocketConnectionThread implements Runnable 
{
	private Thread executionThread;
	private NIConnectionFactory factory;
	private InetAddress remoteAddress;
	private int remotePort;
	private InetAddress localAddress;
	private int localPort;
	
	/**
	 * Written only under this object's lock; run reads it inside the lock before closing, and
	 * again without the lock before notifying.
	 */
	private boolean abandoned = false;
	private boolean finished = false;
	/**
	 * Holds one of the four mode constants below, chosen by the constructor.
	 */
	private int mode;
	
	private Socket returnedSocket = null;
	private ServerSocket returnedServerSocket = null;
	
	private IOException exception = null;
	
	private static final int CLIENT_NO_LOCAL_INFO_MODE = 1;
	private static final int CLIENT_LOCAL_INFO_MODE = 2;
	
	private static final int SERVER_PORT_ONLY_MODE = 3;
	private static final int SERVER_PORT_ADDRESS_MODE = 4;
	
	/**
	 * Common part of every public constructor; it keeps only the connection factory.
	 */
	private NISocketConnectionThread(NIConnectionFactory connectionFactory, NITimedConnectionFactory timedFactory)
	{
		factory = connectionFactory;
	}
	
	public NISocketConnectionThread(NIConnectionFactory connectionFactory, NITimedConnectionFactory timedFactory, InetAddress remoteAddr, int remotePortNumber)
	{
		this(connectionFactory, timedFactory);
		remoteAddress = remoteAddr;
		remotePort = remotePortNumber;
		mode = CLIENT_NO_LOCAL_INFO_MODE;
	}
	
	public NISocketConnectionThread(NIConnectionFactory connectionFactory, NITimedConnectionFactory timedFactory, InetAddress remoteAddr, int remotePortNumber, InetAddress localAddr, int localPortNumber)
	{
		this(connectionFactory, timedFactory);
		remoteAddress = remoteAddr;
		remotePort    = remotePortNumber;
		localAddress  = localAddr;
		localPort     = localPortNumber;
		mode = CLIENT_LOCAL_INFO_MODE;
	}
	
	public NISocketConnectionThread(NIConnectionFactory connectionFactory, NITimedConnectionFactory timedFactory, int localPortNumber)
	{
		this(connectionFactory, timedFactory);
		localPort = localPortNumber;
		mode = SERVER_PORT_ONLY_MODE;
	}
	
	public NISocketConnectionThread(NIConnectionFactory connectionFactory, NITimedConnectionFactory timedFactory, int localPortNumber, InetAddress localAddr)
	{
		this(connectionFactory, timedFactory);
		localPort = localPortNumber;
		localAddress = localAddr;
		mode = SERVER_PORT_ADDRESS_MODE;
	}
	
	public void start()
	{
		executionThread = new Thread(this);
		executionThread.start();
	}

	public void run()
	{
		finished = false; 
		
		if (mode == CLIENT_NO_LOCAL_INFO_MODE || mode == CLIENT_LOCAL_INFO_MODE)
		{
			try
			{
				if (mode == CLIENT_NO_LOCAL_INFO_MODE)
					returnedSocket = factory.createNewSocket(remoteAddress, remotePort);
				else
					returnedSocket = factory.createNewSocket(remoteAddress, remotePort, localAddress, localPort);
				
				// Either abandon has already run and the socket is closed here, or abandon runs
				// later and finds the socket stored; the lock keeps the two from interleaving.
				synchronized (this)
				{
					if (abandoned && returnedSocket != null)
					{
						returnedSocket.close();
						returnedSocket = null;
					}
				}
			}
			catch (IOException e)
			{
				// The factory call threw before any assignment, so the socket field stays null and
				// getSocket rethrows this exception.
				exception = e;
			}
		}
		else
		{
			try
			{
				if (mode == SERVER_PORT_ONLY_MODE)
					returnedServerSocket = factory.createNewServerSocket(localPort);
				else
					returnedServerSocket = factory.createNewServerSocket(localPort, localAddress);
				
				synchronized (this)
				{
					if (abandoned && returnedServerSocket != null)
					{
						returnedServerSocket.close();
						returnedServerSocket = null;
					}
				}
			}
			catch (IOException e)
			{
				exception = e;
			}
		}

		// Set whether creation succeeded or failed, so a caller polling isFinished can then call
		// the matching getter.
		finished = true;
      
      // A waiter must be in wait() on this object to be woken; an abandoned task skips the
      // wake-up.
      if (!abandoned)
         synchronized(this) { this.notifyAll(); }
	}
	
	public synchronized void abandon()
	{
		abandoned = true;
		// A socket that connected before the caller gave up is closed, since no one will take it.
		try
		{
			if (returnedSocket != null)
				returnedSocket.close();
			if (returnedServerSocket != null)
				returnedServerSocket.close();
		}
		catch (IOException e)
		{
		}
		returnedSocket = null;
		returnedServerSocket = null;
	}
	
	public boolean isFinished()
	{
		return finished;
	}
	
	/**
	 * A stored exception takes priority over any socket; null comes back while the task is
	 * unfinished or after abandon.
	 */
	public Socket getSocket() throws IOException
	{
		if (exception != null)
			throw exception;
		
		return returnedSocket;
	}
	
	public ServerSocket getServerSocket() throws IOException
	{
		if (exception != null)
			throw exception;
		
		return returnedServerSocket;
	}
}
