/*
 * Builds SSL socket and server-socket factories from keystores bundled as class resources, and
 * hands out sockets whose enabled cipher suites are narrowed to a legacy or a compliant set. The
 * one lazily made instance holds two factory pairs: one from the older keystore, built only in
 * legacy mode, and one from the newer keystore. The constructor tries protocols in a set order
 * until loadKeyStore returns a context, and records success in two flags. Port 1751 always uses
 * the newer pair and every other port uses the older pair.
 */
package com.ibm.storage.ess.ni.communication.connection;

import com.ibm.jsse.IBMJSSEProvider;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class  NISSLConnectionFactory extends NIConnectionFactory
{
   private static final Logger logger    = NILoggerFactory.getLogger(NISSLConnectionFactory.class);

   /**
    * Keystore names have no leading slash, so getResourceAsStream resolves them relative to this
    * class's package.
    */
   private static final String KEYSTORE_FILE = "essnikeys.jks";
   /**
    * Opens both the keystore and its private keys; the system property overrides the built-in
    * default.
    */
   private static final char [] KEYSTORE_PASS = System.getProperty(
         "com.ibm.storage.ess.ni.keystore.password", KEYSTORE_FILE ).toCharArray();

   private static final String KEYSTORE_FILE_NEW = "essnikeys_nist.jks";

   public static final String LEGACY_SECURITY_MODE_PROTOCOL = "SSL_TLSv2";
   public static final String COMPLIANT_SECURITY_MODE_PROTOCOL = "TLSv1.2";
   public static final String DEGRADED_LEGACY_SECURITY_MODE_PROTOCOL = "SSL_TLS";
   public static final String BASIC_SSL_PROTOCOL = "SSL";
   public static final String SUN_X509_NAME = "SunX509";
   public static final String IBM_X509_NAME = "IbmX509";

   private static NISSLConnectionFactory connectionFactory = null;

   /**
    * Older-keystore pair, built only in legacy mode and used for every port except 1751.
    */
   private SSLSocketFactory socketFactory = null;
   /**
    * Newer-keystore pair, used only for port 1751.
    */
   private SSLSocketFactory socketFactoryNew = null;

   private SSLServerSocketFactory serverSocketFactory = null;
   private SSLServerSocketFactory serverSocketFactoryNew = null;

   /**
    * Each flag is set only after both factories of its pair were taken from a context.
    */
   private boolean legacyFactoryOk = false;
   private boolean newFactoryOK  = false;

   /**
    * The constructor reports keystore failures only through the log, so this is how callers learn
    * whether the pair they need was built.
    */
   public boolean getSocketFactoryStatus( boolean isLegacy ) {
      if ( isLegacy ) {
         return this.legacyFactoryOk;
      }
      else {
         return this.newFactoryOK;
      }
   }

   /**
    * Returns true if LEGACY MODE is enabled.
    * 
    * @return true if LEGACY MODE is enabled, false otherwise
    */

   private boolean isLegacyMode() {
      return !NISecurityUtil.isStrictSecurityMode();
   }

   private boolean isOracleJVM() {
      // Oracle and Sun JVMs always take the TLSv1.2 branch for the newer keystore, even in legacy
      // mode.
      return (System.getProperty("java.vendor").startsWith("Oracle") || System
            .getProperty("java.vendor").startsWith("Sun"));
   }

   private NISSLConnectionFactory()
   {    
      // prepare the connection factories depending on the security mode
      if ( isLegacyMode() ) {
         SSLContext sslContext = loadKeyStore( KEYSTORE_FILE, LEGACY_SECURITY_MODE_PROTOCOL,
               IBM_X509_NAME, true );

         if ( sslContext != null ) {
            this.socketFactory = sslContext.getSocketFactory();
            this.serverSocketFactory = sslContext.getServerSocketFactory();
            this.legacyFactoryOk = true;
         }
         else {
            sslContext = loadKeyStore( KEYSTORE_FILE, DEGRADED_LEGACY_SECURITY_MODE_PROTOCOL,
                  IBM_X509_NAME, true );          
            if ( sslContext == null ) {
               sslContext = loadKeyStore( KEYSTORE_FILE, BASIC_SSL_PROTOCOL,
                     IBM_X509_NAME, true );
            }
            if ( sslContext!= null ) {
               // The basic SSL retry runs when the degraded context fails to load, and also
               // if taking factories from the degraded context throws.
               try {
                  this.socketFactory = sslContext.getSocketFactory();
                  this.serverSocketFactory = sslContext.getServerSocketFactory();
                  this.legacyFactoryOk = true;
               } catch ( Exception e ) {
                  sslContext = loadKeyStore( KEYSTORE_FILE, BASIC_SSL_PROTOCOL,
                        IBM_X509_NAME, true );           
                  if ( sslContext!= null ) {
                     this.socketFactory = sslContext.getSocketFactory();
                     this.serverSocketFactory = sslContext.getServerSocketFactory();
                     this.legacyFactoryOk = true;
                  }
               }
            }
         }
      }

      // Newer pair: legacy mode on other JVMs tries LEGACY and then DEGRADED with IBM managers;
      // strict mode, or any Oracle or Sun JVM, tries TLSv1.2 only.
      SSLContext sslContext = null;
      if ( isLegacyMode() && !isOracleJVM() ) {

         sslContext = loadKeyStore( KEYSTORE_FILE_NEW, LEGACY_SECURITY_MODE_PROTOCOL,
               IBM_X509_NAME, true );

         if ( sslContext!= null ) {
            this.socketFactoryNew = sslContext.getSocketFactory();
            this.serverSocketFactoryNew = sslContext.getServerSocketFactory();
            this.newFactoryOK = true;
         } else {
            sslContext = loadKeyStore( KEYSTORE_FILE_NEW, DEGRADED_LEGACY_SECURITY_MODE_PROTOCOL,
                  IBM_X509_NAME,  true );          
            if ( sslContext != null ) {
               this.socketFactoryNew = sslContext.getSocketFactory();
               this.serverSocketFactoryNew = sslContext.getServerSocketFactory();
               this.newFactoryOK = true;
            }
         }

      } else {

         // Example: strict mode on an Oracle JVM loads the newer keystore with TLSv1.2 and SunX509
         // managers, and removes the IBM provider; on any other JVM it uses IbmX509 and adds the
         // provider.
         String x509Name = IBM_X509_NAME;
         boolean useIbmJsseProvider = true;

         if ( isOracleJVM() ) {
            x509Name = SUN_X509_NAME;
            useIbmJsseProvider = false;
         }

         sslContext = loadKeyStore( KEYSTORE_FILE_NEW, COMPLIANT_SECURITY_MODE_PROTOCOL,
               x509Name, useIbmJsseProvider );

         if ( sslContext!= null ) {
            this.socketFactoryNew = sslContext.getSocketFactory();
            this.serverSocketFactoryNew = sslContext.getServerSocketFactory();
            this.newFactoryOK = true;
         }
      }
   }
   
   /**
    * Returns an initialised SSLContext for the given keystore resource and protocol, or null on
    * any failure, which the constructor takes as the signal to try the next protocol. sslProvider
    * is the algorithm name used for both the key and the trust manager factories. The provider
    * step runs first, so even a null protocol changes the installed providers.
    */
   private SSLContext loadKeyStore( String keystoreFileName, String sslProtocolName, String sslProvider, boolean useIbmJsseProvider ) {
      InputStream inStream = null;

      if ( useIbmJsseProvider ) {
         try {
            // addProvider returns -1 and changes nothing if a provider with that name is already
            // installed, so repeated calls leave a single copy.
            Security.addProvider( new IBMJSSEProvider());
         } catch ( Exception e  ) {
            // SecurityException - If there is a SecurityManager installed and it denies adding a new provider.
            logger.debug_general( "SecurityException - If there is a SecurityManager installed and it denies adding a new provider.");
         }         
      } else {
         // Security providers are JVM-wide, so removing this one affects every later lookup in the
         // process, not only this context.
         Security.removeProvider( new IBMJSSEProvider().getName());
      }

      if ( sslProtocolName == null ) {
         return null; 
      }
      try
      {
         // The same keystore also feeds the TrustManagerFactory, so it holds both this side's keys
         // and the certificates accepted from peers.
         KeyStore ks = KeyStore.getInstance( "JKS");
         inStream = this.getClass().getResourceAsStream(  keystoreFileName  );

         ks.load( inStream, KEYSTORE_PASS );

         KeyManagerFactory kmf = KeyManagerFactory.getInstance( sslProvider );        
         kmf.init( ks, KEYSTORE_PASS );

         TrustManagerFactory tmf = TrustManagerFactory.getInstance( sslProvider );
         tmf.init( ks );

         SSLContext ctx = SSLContext.getInstance( sslProtocolName );

         try {
            // If the SHA2DRBG source is unavailable or init fails with it, a new context is
            // created and initialised with null, which lets JSSE pick its default SecureRandom.
            ctx.init( kmf.getKeyManagers(), tmf.getTrustManagers(), SecureRandom.getInstance( "SHA2DRBG" ));

         } catch ( Exception e  ) {
            ctx = SSLContext.getInstance( sslProtocolName );
            ctx.init( kmf.getKeyManagers(), tmf.getTrustManagers(), null );
         }

         return ctx;

      } catch ( Exception e ) {
         logger.error("Could not load keystore " + keystoreFileName +" properly.  Cannot continue.",
               "NISSLConnectionFactory", "<init>", null );
         logger.throwable( e );
      } finally {
         // The stream is closed on both the success and the failure path; a failure to close is
         // only logged.
         if ( inStream != null )
            try
            {
            inStream.close();
            } catch ( IOException e )
            {
               logger.throwable( e );
            }
      }
      return null;
   }

   /**
    * Lazy singleton; the constructor runs the whole keystore sequence once, on the first call.
    */
   static NISSLConnectionFactory getSSLConnectionFactory()
   {
      if (connectionFactory == null)
         connectionFactory = new NISSLConnectionFactory();

      return connectionFactory;
   }

   /**
    * The created socket is then passed through getSecureSocket, which narrows its cipher suites.
    */
   public Socket createNewSocket( InetAddress address, int port, boolean compliant) throws IOException
   {
      if (port == 1751)
         return getSecureSocket(socketFactoryNew.createSocket(address, port),compliant);

      return getSecureSocket(socketFactory.createSocket(address, port),compliant);
   }

   public Socket createNewSocket( InetAddress address, int port, InetAddress localAddress, int localPort, boolean compliant) throws IOException
   {
      if (port == 1751)
         return getSecureSocket(socketFactoryNew.createSocket(address, port, localAddress, localPort), compliant);

      return getSecureSocket(socketFactory.createSocket(address, port, localAddress, localPort), compliant);
   }

   /**
    * Passes the legacy or compliant list, together with the server socket's enabled suites, to
    * NISecurityUtil.intersect, and enables the result. A null or non-SSL socket gives null.
    */
   private ServerSocket getSecureServerSocket(ServerSocket soc, boolean compliant) { 
      if ((soc != null) && (soc instanceof SSLServerSocket) ) {

         if ( !compliant ) {
            // restrict to the legacy cipher suites
            SSLServerSocket serverSoc = ((SSLServerSocket)soc);
            serverSoc.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getLegacyCipherSuits(),
                  serverSoc.getEnabledCipherSuites()));
            return serverSoc;

         } else {
            // restrict to the compliant cipher suites
            SSLServerSocket serverSoc = ((SSLServerSocket)soc);
            serverSoc.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getCompliantCipherSuits(),
                  serverSoc.getEnabledCipherSuites()));
            return serverSoc;
         }
      }

      return null;
   }

   /**
    * Public and static, so it works on any socket, not only on ones from this factory. Example:
    * with compliant false, the socket keeps whatever intersect returns for the legacy list and its
    * enabled suites; a plain Socket yields null.
    */
   public static Socket getSecureSocket( Socket soc, boolean compliant) {

      if ((soc != null) && (soc instanceof SSLSocket) ) {

         if ( !compliant ) {
            // restrict to the legacy cipher suites
            SSLSocket socket = ((SSLSocket)soc);
            socket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getLegacyCipherSuits(),
                  socket.getEnabledCipherSuites()));
            return socket;
         } else {
            // restrict to the compliant cipher suites
            SSLSocket socket = ((SSLSocket)soc);
            socket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getCompliantCipherSuits(),
                  socket.getEnabledCipherSuites()));
            return socket;
         }
      }
      return null;
   }

   /**
    * Uses the same port 1751 split as the client sockets.
    */
   public ServerSocket createNewServerSocket(int port, boolean compliant) throws IOException {           
      if (port == 1751)            
         return getSecureServerSocket(serverSocketFactoryNew.createServerSocket(port), compliant);

      return getSecureServerSocket(serverSocketFactory.createServerSocket(port), compliant);
   }

   public ServerSocket createNewServerSocket(int port, InetAddress bindAddress, boolean compliant) throws IOException
   {
      if (port == 1751)
         return getSecureServerSocket(serverSocketFactoryNew.createServerSocket(port, 0, bindAddress),compliant);

      return getSecureServerSocket(serverSocketFactory.createServerSocket(port, 0, bindAddress), compliant);
   }

   /**
    * The overloads without a compliant flag implement NIConnectionFactory and always ask for the
    * legacy suites.
    */
   public Socket createNewSocket(InetAddress address, int port) throws IOException
   {
      return createNewSocket(address, port, false);
   }

   public Socket createNewSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
   {
      return createNewSocket(address, port, localAddress, localPort, false);
   }

   public ServerSocket createNewServerSocket(int port) throws IOException
   {
      return createNewServerSocket( port, false );
   }

   public ServerSocket createNewServerSocket(int port, InetAddress bindAddress) throws IOException
   {
      return createNewServerSocket(port, bindAddress, false);
   }
}
