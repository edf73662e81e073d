/*
 * Picks between the SSL and the plain socket factory and caches that choice, together with a timed
 * wrapper around it. The no-argument getters read the connection type property only on their first
 * call. Only the exact value NOSSL selects the plain factory; any other value, or an unset
 * property, selects SSL. After that first call, later changes to the property have no effect.
 */
package com.ibm.storage.ess.ni.communication.connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This factory provides a convenient way to obtain socket connections from a common interface.
 * The connection type (with or without encryption) selects which concrete factory is returned.
 * Typically all access should come via getConnectionFactory(), where the type is read from the
 * system properties.
 */
public abstract class NIConnectionFactory
{
	public static final String NOSSL = "NOSSL";
	public static final String PROPERTY_KEY = "com.ibm.storage.ess.ni.communication.common.ConnectionType";
	
	public static final int SSL = 0;
	public static final int BASIC = 1;
	
	private static NIConnectionFactory factory = null;
   private static NITimedConnectionFactory timedFactory = null;
	
   public static synchronized NIConnectionFactory getConnectionFactory()
   {
      if (factory == null)
      {
         // Both cached fields are set together here and in getTimedConnectionFactory(), so
         // whichever getter runs first sets both for all later calls.
         factory = getConnectionFactory(!NOSSL.equals(System.getProperty(PROPERTY_KEY)));
         timedFactory = new NITimedConnectionFactory(factory);
      }
      
      return factory;
   }
   
   public static synchronized NITimedConnectionFactory getTimedConnectionFactory()
   {
      if (timedFactory == null)
      {
         factory = getConnectionFactory(!NOSSL.equals(System.getProperty(PROPERTY_KEY)));
         timedFactory = new NITimedConnectionFactory(factory);
      }
      
      return timedFactory;
   }
   
   /**
    * Not cached: each call wraps baseFactory in a new timed factory with the given timeout.
    */
   public static synchronized NIConnectionFactory getTimedConnectionFactory(NIConnectionFactory baseFactory, long timeout)
   {
      return new NITimedConnectionFactory(baseFactory, timeout);
   }
	
	/**
	 * Returns the shared basic or SSL singleton and leaves the two cached fields above untouched.
	 */
	public static synchronized NIConnectionFactory getConnectionFactory(boolean useSsl)
	{
		NIConnectionFactory result = null;
		
		if (!useSsl)
			result = NIBasicConnectionFactory.getBasicConnectionFactory();
		else
			result = NISSLConnectionFactory.getSSLConnectionFactory();
		
		return result;
	}
	
	public abstract Socket createNewSocket(InetAddress address, int port) throws IOException;
	public abstract Socket createNewSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException;
	public abstract ServerSocket createNewServerSocket(int port) throws IOException;
	public abstract ServerSocket createNewServerSocket(int port, InetAddress bindAddress) throws IOException;
}
