package com.ibm.storage.ess.ni.application.beacon.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.beacon.exception.BeaconException;
import com.ibm.storage.ess.ni.application.beacon.exception.BeaconServerException;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.jar.NIJarVerifier;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class contains static methods used to connect to and disconnect from the proxy server.
 * 
 */
public class BeaconServiceManager{
	private static final Logger logger = 
			NILoggerFactory.getLogger(BeaconServiceManager.class);

	/**
	 * Connect to the proxy server.
	 * @param host the IP Address or DNS name.
	 * @param localIPAddress The local IP address used to connect to the ess.
	 * @param userName the user name to be authenticated.
	 * @param password the password to be aunthenticated.
	 * @return the object to access proxy services.
	 * @throws BeaconException if the server does not exist.
	 */
	public static BeaconService connect(String host, 
			String localIPAddress,String userName, String password) 
			throws BeaconException{
		// Delegates with makeItNull set to false; the five-argument form never reads that flag.
		return connect(host,localIPAddress,userName,password,false);
	}
	
	/**
	 * connect to the server
	 * @param host the IP Address or DNS name.
	 * @param localIPAddress The local IP address used to connect to the ess. 
	 * Just pass null as usual.
	 * @param userName the user name to be authenticated.
	 * @param password the password to be aunthenticated.
	 * @param makeItNull unused.
	 * @return the object to access proxy services.
	 * @throws BeaconException if the server does not exist.
	 */
	public static BeaconService connect(final String host, final String localIPAddress, 
			final String userName, final String password, boolean makeItNull) 
			throws BeaconException{
		try{
			InetAddress ip = null;
			// A DNS name is resolved here, and a failure surfaces as BeaconServerException with
			// code 6.
			ip = InetAddress.getByName(host);
			InetAddress localIP = null;
			// A null or empty local address leaves localIP null, so no local bind address is
			// chosen here.
			if(localIPAddress != null 
					&& localIPAddress.length() > 0){
				localIP = InetAddress.getByName(localIPAddress);
			}
			NIServicesInfo info = new NIServicesInfo(ip, localIP);
			NIAuthenticationInfo authInfo = new NIAuthenticationInfo(userName, password);
			NIServices niServices = 
					new NIServices(info, authInfo);
			// A missing version is sent as "Unknown" so the connect handshake always gets a
			// non-null version string.
			String version = NIJarVerifier.getVersionNumber(2);
			if (version == null) {
				version = "Unknown";
			}
			niServices.connect("BEACON",version);
			// The Impl is created only after connect returns without throwing, so callers never
			// receive an unconnected service.
			return new BeaconServiceImpl(niServices);
		}catch(UnknownHostException uHE){
			logger.throwable(uHE);
			throw new BeaconServerException(6,uHE.getMessage());
		}catch(NIAuthenticationFailureException authFail){
			logger.throwable(authFail);
			throw new BeaconServerException(authFail);
		} catch (NIUnavailableServerException unavailable) {
			logger.throwable(unavailable);
			throw new BeaconServerException(unavailable);
		}
	}


	
	/**
	 * disconnect from the server. A failure is only logged.
	 * @param beaconService the service returned by connect.
	 */
	public static void disconnect(final BeaconService beaconService){
		// Accepts only services created by connect; any other BeaconService implementation throws
		// ClassCastException here.
		BeaconServiceImpl beaconService1 = (BeaconServiceImpl)beaconService;
		try {
			beaconService1.disconnect();
		} catch (BeaconException e) {
			// Errors are only logged, so disconnecting twice is quiet for the caller.
			logger.throwable(e);
		}
	}

	// Prints the version number
	public static void main(String[] args) {
		System.out.println(NIJarVerifier.getVersionNumber(2));
	}
}
