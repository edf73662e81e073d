/*
 * Builds one process-wide SSL socket factory whose trust manager reads the trust store named by
 * the javax.net.ssl.trustStore and javax.net.ssl.trustStorePassword system properties, and
 * rebuilds it when those properties or the store file's modification time change. Every public
 * entry point first calls initialize, which compares the current settings with the path, password
 * and timestamp cached in static fields, then delegates to the cached factory. Sockets from the
 * createSocket overrides get their enabled cipher suites reset to what NISecurityUtil.intersect
 * returns for the configured default list and the socket's own enabled list. If building the
 * context throws, the error is logged and the previous factory and cached settings stay in place.
 */
package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * An instance of SSLSocketFactory that uses an NITrustManager
 * configured from the javax.net.ssl.trustStore system properties.
 * 
 */
public class NISSLSocketFactory extends SSLSocketFactory {
	/**
	 * Shared delegate for every instance and for getDefault; null until the first successful
	 * build.
	 */
	private static SSLSocketFactory sslSocketFactory = null;
	private static final Logger logger = NILoggerFactory
			.getLogger(NISSLSocketFactory.class);
	/**
	 * Path, password and file timestamp recorded at the last successful build, which initialize
	 * compares against to decide whether to rebuild.
	 */
	private static String trustStorePath = null;
	private static String trustStorePwd = null;
	/**
	 * Stays 0 when no trust store path is set.
	 */
	private static long lastModified = 0;
	
	public NISSLSocketFactory() {
		logger.debug_general("creating " + NISSLSocketFactory.class.getSimpleName());
		// The constructor builds or refreshes the shared delegate, so an instance is usable at
		// once.
		initialize();
	}

	/**
	 * Static and synchronized on the class, the same lock getDefault holds, so concurrent callers
	 * cannot rebuild the delegate at the same time.
	 */
	private static synchronized void initialize() {
		X509TrustManager[] trustManagers = null;
		String trustStore = System.getProperty("javax.net.ssl.trustStore");
		String trustStorePassword = System
				.getProperty("javax.net.ssl.trustStorePassword");
		// Objects.equals counts two nulls as equal, so unset properties do not force a rebuild on
		// every call. Example: same path and password, but the file was rewritten and its
		// timestamp moved from T1 to T2, so the delegate is rebuilt.
		if (sslSocketFactory == null || !Objects.equals(trustStore, trustStorePath)
				|| !Objects.equals(trustStorePassword, trustStorePwd)
				|| (trustStore != null && lastModified != new File(trustStore).lastModified())) {
			try {
				logger.debug_general("reinitializing " + NISSLSocketFactory.class.getSimpleName() + ".." );
				// Missing properties reach NITrustManager as null; the password is handed over as
				// a char array.
				trustManagers = new X509TrustManager[] { new NITrustManager(
						trustStore == null ? null : new File(trustStore),
						trustStorePassword == null ? null : trustStorePassword
								.toCharArray()) };
				SSLContext sslContext = null;
				// Strict security mode selects the TLSv1.2 protocol; otherwise the other named
				// protocol is requested.
				if (NISecurityUtil.isStrictSecurityMode()) {
					sslContext = SSLContext.getInstance("TLSv1.2");
				} else {
					sslContext = SSLContext.getInstance("SSL_TLSv2");
				}
				// Null key managers means no client certificate is offered; a null SecureRandom
				// lets the context use its default source.
				sslContext.init(null, trustManagers, null);
				sslSocketFactory = sslContext.getSocketFactory();
				// The cached settings change only after the new factory exists, so a failed build
				// leaves the old values and the next call tries again.
				trustStorePath = trustStore;
				trustStorePwd = trustStorePassword;
				lastModified = trustStore == null ? 0 : new File(trustStore).lastModified();

			} catch (Exception ex) {
				logger.error("Failed to install the custom trust manager into SSLContext");
				logger.throwable(ex);
			}
		}
	}
	
	/**
	 * Returns the shared delegate itself, not a NISSLSocketFactory, so sockets made from it do not
	 * pass through the cipher-suite reset done by the overrides below.
	 */
	public static synchronized SocketFactory getDefault() {
		initialize();
		return sslSocketFactory;
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		
		initialize();
		
		// Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket
		// also closes s.
		Socket result = sslSocketFactory.createSocket(s, host, port, autoClose);
		
		if(result != null){
			SSLSocket sslSocket = (SSLSocket) result;
			// The delegate is an SSLSocketFactory, so the cast holds for the sockets it returns.
			sslSocket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getDefaultCipherSuitsToSet(), ((SSLSocket) result).getEnabledCipherSuites()));
		}
		
		return result;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		
		initialize();
		
		// The default suites come from the same intersect call the createSocket overrides use, so
		// what callers see matches what gets enabled on new sockets.
		return NISecurityUtil.intersect(NISecurityUtil.getDefaultCipherSuitsToSet(), sslSocketFactory.getDefaultCipherSuites());
	}

	@Override
	public String[] getSupportedCipherSuites() {
		initialize();
		// Supported suites are returned from the delegate with no intersect step.
		return sslSocketFactory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException,UnknownHostException {
		
		initialize();
		
		// Same pattern as the layered overload: refresh the delegate, create the socket, then
		// reset its enabled suites.
		Socket result = sslSocketFactory.createSocket(host,port);
		
		if(result != null){
			SSLSocket sslSocket = (SSLSocket) result;
			sslSocket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getDefaultCipherSuitsToSet(), ((SSLSocket) result).getEnabledCipherSuites()));
		}
		
		
		return result;
		
	}

	@Override
	public Socket createSocket(InetAddress address, int port) throws IOException {
		
		initialize();
		
		Socket result = sslSocketFactory.createSocket(address, port);
		
		if(result != null){
			SSLSocket sslSocket = (SSLSocket) result;
			sslSocket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getDefaultCipherSuitsToSet(), ((SSLSocket) result).getEnabledCipherSuites()));
		}
		
		return result;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost,
			int localPort) throws IOException, UnknownHostException {
		
		
		initialize();
		// Binds to the given local address and port before connecting; the enabled suites are
		// reset as in the other overloads.
		Socket result = sslSocketFactory.createSocket(host, port, localHost, localPort);
		
		if(result != null){
			SSLSocket sslSocket = (SSLSocket) result;
			sslSocket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getDefaultCipherSuitsToSet(), ((SSLSocket) result).getEnabledCipherSuites()));
		}
		
		return result;
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException {
		
		initialize();
		Socket result = sslSocketFactory.createSocket(address, port, localAddress, localPort);
		
		if(result != null){
			SSLSocket sslSocket = (SSLSocket) result;
			sslSocket.setEnabledCipherSuites(NISecurityUtil.intersect(NISecurityUtil.getDefaultCipherSuitsToSet(), ((SSLSocket) result).getEnabledCipherSuites()));
		}
		
		return result;
		
	}

}
