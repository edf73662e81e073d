package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 
 * Trust manager that accepts a server after first validating the certificate against the trust store provided via the constructor.
 * There is no default logic contained in this class around the trust store path or password.
 * 
 */
public class NITrustManager implements X509TrustManager {
	private static final Logger logger = NILoggerFactory.getLogger(NITrustManager.class);

	private final File trustStoreFile;
	private final char[] trustStorePassword;
	
	private KeyStore trustStore;
	
	/**
	 * Constructor that takes in a trust store file and password
	 * @param trustStoreFile a File handle to trust store file on disk
	 * @param trustStorePassword a character array representing the trust store's password
	 */
	public NITrustManager(File trustStoreFile, char[] trustStorePassword) {
		logger.debug_general("Creating Trust Manager for trust store: " + trustStoreFile);
		
		if(trustStoreFile == null || trustStorePassword == null){
			logger.warning("Either trustStore file or trustStore password is null." );
		}
		this.trustStoreFile = trustStoreFile;
		this.trustStorePassword = trustStorePassword;
		this.trustStore = null;
		try {
			getTrustStore();
		} catch (Exception e) {

			logger.error("Error while initializing trust store file " + (trustStoreFile == null ? "null" : trustStoreFile.getName()) + ".");
			logger.throwable(e);
		}
	}

	
	/** {@inheritDoc} */
	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		throw new UnsupportedOperationException("checkClientTrusted() not supported");
	}

	/** {@inheritDoc} */
	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		logger.debug_general("Ensuring server is trusted using trust store: " + trustStoreFile);
		if (certificates == null || certificates.length == 0) {
			throw new IllegalArgumentException();
		}
		
		try {
			checkCertificate(certificates);
			return;
		} catch (CertificateException e) {
			logger.warning("Server not trusted using trust store file " + (trustStoreFile == null ? "null" : trustStoreFile.getName()) + ".");
			logger.throwable(e);
			throw e;
		}catch (Exception e){
			logger.error("Unknown exception recieved while authenticating server using trust store file " + (trustStoreFile == null ? "null" : trustStoreFile.getName()) + ".");
			logger.throwable(e);
			throw new CertificateException("Unauthorized due to unknown exception: " + e.toString());
		}
	}

	/** {@inheritDoc} */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
	
	/** <p>Loads the JKS trust store from the trust store file on first use and returns it
	 * @throws NoSuchAlgorithmException - thrown by KeyStore.load if the integrity algorithm is not available 
	 * @throws KeyStoreException - thrown by KeyStore.getInstance if unable to create KeyStore
	 * @throws FileNotFoundException - thrown if the trust store file is missing or empty
	 * @throws CertificateException - thrown by the KeyStore.load(FileInputStream) - this is thrown if there are problems with the supplied Trust Store
	 * @throws IOException - thrown by KeyStore.load(FileInputStream) - this is thrown if there are problems with the supplied Trust Store
	 */
	protected synchronized KeyStore getTrustStore() throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, FileNotFoundException {
		
		
		
		if(this.trustStore == null){
			KeyStore store = KeyStore.getInstance("JKS");
			
			if ((trustStoreFile == null) || !trustStoreFile.exists() || trustStoreFile.length() == 0) {
				throw new FileNotFoundException("File does not exist or has a length of 0.  Trust store = " + trustStoreFile);
			}
	
			FileInputStream stream = new FileInputStream(trustStoreFile);
	
			try {
				store.load(stream, trustStorePassword);
			} finally {
				stream.close();
			}
			this.trustStore = store;
		}
		
		return this.trustStore;
	}

	/**
	 * Validates the supplied certificate chain
	 * @param certificates - a X509Certificate array
	 * @throws RuntimeException  this is thrown if there is a problem processing the certificate (not if it expired). 
	 * @throws CertificateException thrown if the certificate expired or is not trusted. 
	 */
	protected void checkCertificate(X509Certificate[] certificates) throws RuntimeException, CertificateException {

		try {

			// first check the validity of all certificates.
			for (int i=0; i < certificates.length; i++) {
				certificates[i].checkValidity();
			}

			// only the first certificate is looked up in the trust store
			X509Certificate certToCheck = certificates[0];
			trustStore = getTrustStore();
			/*
			 * The certificate is trusted if the trust store holds an entry matching it.
			 */
			
			String alias = trustStore.getCertificateAlias(certToCheck);
			
			if (alias == null){
				// this message is logged when the original exception is caught
				throw new CertificateException("Certificate not trusted:\n" + certToCheck);
			} 
			
		} catch (CertificateException ce) {
			throw(ce);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "TestTrustStoreManager (trusts certificates found in truststore: " + trustStore + ")";
	}
}
