/*
 * Stand-in for a vendor JSSE security provider. It serves the algorithm names the project asks
 * for (the "IbmX509" key and trust manager factories, the "SSL_TLSv2", "SSL_TLS" and "TLSv1.2"
 * SSL contexts and the "SHA2DRBG" random source) by handing each request on to the JDK's own
 * JSSE and security providers.
 */
package com.ibm.jsse;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;

/**
 * A provider whose services are thin delegates: each one creates the JDK implementation of the
 * matching standard algorithm and forwards every call to it.
 */
public class IBMJSSEProvider extends Provider {

    private static final long serialVersionUID = 1L;

    /** The name this provider is registered under. */
    private static final String PROVIDER_NAME = "StandInJSSE";

    public IBMJSSEProvider() {
        super(PROVIDER_NAME, 1.0, "JSSE names handed on to the JDK providers");

        // key and trust managers: the JDK default X.509 algorithms
        putService(new DelegatingService(this, "KeyManagerFactory", "IbmX509",
                KeyManagerFactory.getDefaultAlgorithm()));
        putService(new DelegatingService(this, "TrustManagerFactory", "IbmX509",
                TrustManagerFactory.getDefaultAlgorithm()));

        // the legacy names enable every TLS version the JDK allows; TLSv1.2 stays TLSv1.2
        putService(new DelegatingService(this, "SSLContext", "SSL_TLSv2", "TLS"));
        putService(new DelegatingService(this, "SSLContext", "SSL_TLS", "TLS"));
        putService(new DelegatingService(this, "SSLContext", "TLSv1.2", "TLSv1.2"));

        // a SHA-256 based deterministic random bit generator
        putService(new DelegatingService(this, "SecureRandom", "SHA2DRBG", "DRBG"));
    }

    /**
     * A service entry that builds its delegate directly instead of by reflection.
     */
    private static final class DelegatingService extends Provider.Service {

        /** The JDK algorithm name requests are handed on to. */
        private final String target;

        DelegatingService(Provider provider, String type, String algorithm, String target) {
            super(provider, type, algorithm, DelegatingService.class.getName(), null, null);
            this.target = target;
        }

        @Override
        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
            String type = getType();
            if ("KeyManagerFactory".equals(type)) {
                return new KeyManagerFactoryDelegate(KeyManagerFactory.getInstance(target));
            } else if ("TrustManagerFactory".equals(type)) {
                return new TrustManagerFactoryDelegate(TrustManagerFactory.getInstance(target));
            } else if ("SSLContext".equals(type)) {
                return new SSLContextDelegate(SSLContext.getInstance(target));
            } else if ("SecureRandom".equals(type)) {
                return new SecureRandomDelegate(SecureRandom.getInstance(target));
            }
            throw new NoSuchAlgorithmException("No delegate for " + type + "." + getAlgorithm());
        }
    }

    /**
     * Key manager factory that forwards to a JDK key manager factory.
     */
    private static final class KeyManagerFactoryDelegate extends KeyManagerFactorySpi {

        private final KeyManagerFactory delegate;

        KeyManagerFactoryDelegate(KeyManagerFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void engineInit(KeyStore ks, char[] password)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            delegate.init(ks, password);
        }

        @Override
        protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
            delegate.init(spec);
        }

        @Override
        protected KeyManager[] engineGetKeyManagers() {
            return delegate.getKeyManagers();
        }
    }

    /**
     * Trust manager factory that forwards to a JDK trust manager factory.
     */
    private static final class TrustManagerFactoryDelegate extends TrustManagerFactorySpi {

        private final TrustManagerFactory delegate;

        TrustManagerFactoryDelegate(TrustManagerFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void engineInit(KeyStore ks) throws KeyStoreException {
            delegate.init(ks);
        }

        @Override
        protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
            delegate.init(spec);
        }

        @Override
        protected TrustManager[] engineGetTrustManagers() {
            return delegate.getTrustManagers();
        }
    }

    /**
     * SSL context that forwards to a JDK SSL context.
     */
    private static final class SSLContextDelegate extends SSLContextSpi {

        private final SSLContext delegate;

        SSLContextDelegate(SSLContext delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random)
                throws KeyManagementException {
            delegate.init(km, tm, random);
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return delegate.getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return delegate.getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return delegate.createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return delegate.createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return delegate.getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return delegate.getClientSessionContext();
        }

        @Override
        protected SSLParameters engineGetDefaultSSLParameters() {
            return delegate.getDefaultSSLParameters();
        }

        @Override
        protected SSLParameters engineGetSupportedSSLParameters() {
            return delegate.getSupportedSSLParameters();
        }
    }

    /**
     * Random source that forwards to a JDK random source.
     */
    private static final class SecureRandomDelegate extends SecureRandomSpi {

        private static final long serialVersionUID = 1L;

        private final SecureRandom delegate;

        SecureRandomDelegate(SecureRandom delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            delegate.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            delegate.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return delegate.generateSeed(numBytes);
        }
    }
}
