package com.ibm.storage.ess.ni.sa.remotevpn;

import java.net.InetAddress;
import java.util.Properties;

/**
 * The client to the IBM remote service.  It provides methods for: </p>
 * - getting the modem settings: #getModemProperties, </br>
 * - storing modem changes: #setModemProperties, </br>
 * - testing of configured phone numbers: #testPhoneNumber, </br>
 * - getting the status of the test: #getTestConnectionStatus </br>
 * - getting the current connectivity status: #getRemoteSupportConnectionStatus </br>
 * 
 */
public interface IBMRemoteClient {

	/**
	 * Keys for the Properties passed to getModemProperties and setModemProperties; the trailing
	 * comments describe each number's role.
	 */
	public static final String PROPERTY_PHONE_NUMBER_1 = "PROPERTY_PHONE_NUMBER_1";// storage administrator number
	public static final String PROPERTY_PHONE_NUMBER_2 = "PROPERTY_PHONE_NUMBER_2";// outside line phone number, not possible to reach loopback
	public static final String PROPERTY_PHONE_NUMBER_3 = "PROPERTY_PHONE_NUMBER_3";// loopback phone number, not possible to reach outside
	public static final String PROPERTY_PHONE_NUMBER_4 = "PROPERTY_PHONE_NUMBER_4";// remote support phone number, toll free number that connects directly to remote support
	public static final String PROPERTY_DIAL_PREFIX    = "PROPERTY_DIAL_PREFIX";
	public static final String PROPERTY_PHONE_NUMBER_TEST    = "PROPERTY_PHONE_NUMBER_TEST";
	public static final String PROPERTY_DIAL_TYPE = "PROPERTY_DIAL_TYPE";
	/**
	 * Values for PROPERTY_DIAL_TYPE: P for pulse dialing, T for tone.
	 */
	public static final String PROPERTY_DIAL_TYPE_VALUE_PULSE   = "P";
	public static final String PROPERTY_DIAL_TYPE_VALUE_TONE    = "T";
		
	/**
	 * Gets the modem configured properties.  The keys of it are defined
	 * as constants at IBMRemoteClient.
	 * 
	 * @return the modem configuration settings.
	 * 
	 * @throws IBMRemoteException
	 */
	public Properties getModemProperties() throws IBMRemoteException;
	
	/**
	 * Stores the properties for the modem.
	 * 
	 * @param props The properties to store
	 *
	 * @throws IBMRemoteException
	 */
	public void setModemProperties(Properties props) throws IBMRemoteException;
	
	/**
	 * Tests the phone number.
	 * 
	 * @param phoneNumber    the phone number to connect to
	 * @param dialPrefix     the dialing prefix to use 
	 * 
	 * @throws IBMRemoteException
	 */
	public void testPhoneNumber(String phoneNumber, String dialPrefix) throws IBMRemoteException;
	
	/**
	 * Gets the test connection status to IBM remote support
	 * , a call to <code>testPhoneNumber</code> must precede this call.
	 * 
	 * @return the connection status
	 * 
	 * @throws IBMRemoteException
	 */
	public ConnectionStatusResult getTestConnectionStatus(String phoneNumber,String dialPrefix) throws IBMRemoteException;
	
	/**
	 * Properties-based forms of testPhoneNumber and getTestConnectionStatus, using the PROPERTY_
	 * keys above.
	 */
	public void testPhoneNumber(Properties props) throws IBMRemoteException;
	/**
	 * As with the String form, a testPhoneNumber call must come first.
	 */
	public ConnectionStatusResult getTestConnectionStatus(Properties props) throws IBMRemoteException;
	
	/**
	 * Gets the current connectivity status.  The actual connectivity may be
	 * changed at any time, for example: the VPN may timeout, and the status
	 * will be automatically updated accordingly.
	 * 
	 * @return the current connectivity status.
	 *
	 * @throws IBMRemoteException
	 */
	public ConnectionStatusResult getRemoteSupportConnectionStatus() throws IBMRemoteException;
	
	/**
	 * Connects to IBM remote support resources.  It will first try to connect
	 * to the resources via VPN if possible.  In case VPN connection fails (with primary and
	 * the secondary addresses), it will try to dial the modem if configured.
	 * <p>
	 * Once connected, the client must send keep alive messages to the server to avoid
	 * connection pre-mature being shutdown.
	 * </p><p>
	 * The call returns immediately without waiting for the connection to be established.
	 * </p>
	 * 
	 * @param userName                The user name to log in with
	 * @param password                The password to use
	 * @param storageImageId          The IBM storage image ID connecting to
	 * @param vpnPrimaryServerAddr    The primary VPN server address
	 * @param vpnSecondaryServerAddr  The secondary VPN server address
	 * 
	 * @throws IBMRemoteException
	 */
	public void connectToIBMRemoteSupport(String userName,
			String password, String storageImageId,
			InetAddress vpnPrimaryServerAddr, InetAddress vpnSecondaryServerAddr) throws IBMRemoteException;
	
	/**
	 * Connects to IBM remote support resources.  It will first try to connect
	 * to the resources via VPN if possible.  In case VPN connection fails (with primary and
	 * the secondary addresses), it will try to dial the modem if configured and if the
	 * <code>useModem</code> is true.
	 * <p>
	 * Once connected, the client must send keep alive messages to the server to avoid
	 * connection pre-mature being shutdown.
	 * </p><p>
	 * The call returns immediately without waiting for the connection to be established.
	 * </p>
	 * 
	 * @param userName                The user name to log in with
	 * @param password                The password to use
	 * @param storageImageId          The IBM storage image ID connecting to
	 * @param vpnPrimaryServerAddr    The primary VPN server address
	 * @param vpnSecondaryServerAddr  The secondary VPN server address
	 * @param useModem                Indicates whether the modem should be used if needed
	 * 
	 * @throws IBMRemoteException
	 */
	public void connectToIBMRemoteSupport(String userName,
			String password, String storageImageId,
			InetAddress vpnPrimaryServerAddr, InetAddress vpnSecondaryServerAddr, boolean useModem) throws IBMRemoteException;
	
	/**
	 * Disconnects from IBM remote support resources.  It will close connection to
	 * the resources over VPN or the modem in use at the time.
	 * <p>
	 * The call returns immediately without waiting for the connection to be closed,
	 * it is possible, however, to query the connection status whether the connection
	 * has been closed.
	 * </p>
	 * 
	 * @throws IBMRemoteException
	 */
	public void disconnect() throws IBMRemoteException;
	
	
	/**
	 * Indicates whether the modem is configured properly or not.  It may indicate
	 * that modem is not installed at all or that installed but not configured
	 * properly.
	 * @return true if the modem is configured properly, otherwise false.
	 * @throws IBMRemoteException 
	 */
	public boolean isModemConfigured() throws IBMRemoteException;


	/**
	 * Prepares the modem for an IBM remote connection.  This is the first step
	 * of connecting to the remote.
	 * 
	 * @return the connection id to be used for the coming operations.
	 * @throws IBMRemoteException 
	 */
	public long modemCreateConnection() throws IBMRemoteException;


	/**
	 * Updates the server with current connection status.  The call results will be
	 * used to determine how the modem should behave.
	 * @param connectionId the ID of the connection
	 * @return 0 indicates send keep alive again, -1 disconnect from the remote, any positive
	 * 	values indicate to clean up and re-initialize the modem.
	 * @throws IBMRemoteException
	 */
	public int modemUpdateConnection(long connectionId) throws IBMRemoteException;

	/**
	 * Indicates the connection has expired because we didn't send a keep alive as requested.
	 * @param connectionId  The connection ID
	 * @return  0 indicates get ready for a new call, -1 disconnect from the remote, any positive
	 * values indicate to clean up and re-initialize the modem.
	 * @throws IBMRemoteException
	 */
	public int modemExpireConnection(long connectionId) throws IBMRemoteException;
	
	/**
	 * Notify IBM by use of the configured modem (if any) and configured modem settings.
	 * @param message The message to send
	 *
	 * @return 0 if succeed, -1 if error, or other custom code depending on the modem settings
	 */
	public int sendCallHomeModem(String message);
}
