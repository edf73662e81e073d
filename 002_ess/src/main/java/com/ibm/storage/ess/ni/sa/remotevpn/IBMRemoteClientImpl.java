package com.ibm.storage.ess.ni.sa.remotevpn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Random;

/**
 * Implementation of the IBMRemoteClient interface. Uses a lower level
 * interface IBMRemote.dll to do the actual modem/VPN processing and the
 * IBMRemoteClientDialingCredentials class for the actual dialing credentials.
 *
 */

public class IBMRemoteClientImpl implements IBMRemoteClient {

	private final static String INSERT_SEPERATOR = "::";
	
	// Elements used for formatting a modem phone number
	private final static int NUM_DIALERS = 4;
	private final static char PREFIX_SEPERATOR = ',';
	
	// Constants for requesting and generating modem properties
	private final static String PROPERTY_PHONE_NUMBER_ = "PROPERTY_PHONE_NUMBER_";
	private final static String EMPTY_NUMBER = "";

	// Used solely within the class when checking for load errors
	public static final String MSG_UNSATISFIED_LINK = "IRC0100E";
	
	// Used when the result of a method is a list of messages and no message key
	// string is available.
	public static final String MSG_NO_MESSAGE = "IRC0000I";

	// Possible valid returns from sendCallHome are SEND_CALL_HOME_SUCCESS,
	// SEND_CALL_HOME_FAILED_NO_CFG, and SEND_CALL_HOME_FAILED_ERROR
	public static final int SEND_CALL_HOME_SUCCESS      = 0;
	public static final int SEND_CALL_HOME_FAILED_NO_CFG = -1;
	public static final int SEND_CALL_HOME_FAILED_ERROR = -2;

	// Command used to send the call home record and suffix of its input file
	private static final String RS_CALL_HOME_COMMAND = "rsTCPSendPMH.exe";
	private static final String RS_CALL_HOME_SUFFIX = "E0.CH";

	// These keys are used to  parse the XML passed into sendCallHome
	public static final String RS_CALL_HOME_KEY_TYPEMODEL = "Product Machine type and model number.";
	public static final String RS_CALL_HOME_KEY_SERIAL    = "Product serial number.";
	
	// Used to generate unique call home input file names
	private static Random random = new Random();

	private static boolean LINK_ERROR = false;

	/**
	 * If both loads fail, LINK_ERROR makes every public method throw IRC0100E or return an error
	 * code instead of calling a native method.
	 */
	static
	{
		try
		{
			System.loadLibrary("IBMRemote");
		} catch (Throwable exc2)
		{
			IBMRemoteUtilities.getLog().warning("Error loading IBMRemote");
			IBMRemoteUtilities.getLog().throwing("System", "loadLibrary", exc2);

			//try the hard path
			try	{
				System.load("C:\\IBMRemote.dll");
			} catch (Throwable exc1) {
				LINK_ERROR = true;
				IBMRemoteUtilities.getLog().warning("Error loading C:\\IBMRemote.dll");
				IBMRemoteUtilities.getLog().throwing("System", "load", exc1);
			} // load specific path
		} // load default
	} // static block


	/*
	 * Modem native methods
	 */
	private native String _getPhoneNumber(int dialerIndex);

	private native int _setPhoneNumber(int dialerIndex, String phoneNumber);

	private native int _testPhoneNumber(String phoneNumber);

	/**
	 * Configures the remote support service with some specific parameters.
	 */
	private native int _connectToIBMRemoteSupport(String accountName, String userID, String password, String ipaddr1, String ipaddr2);

	private native int _setForcedVPN(boolean isForced);

	private native int _setModemCredentials(String accountName, String userID, String password);

	/**
	 * Indicates whether a VPN is available for remote support
	 */
	private native boolean _isVPNAvailable();

	/**
	 * Indicates whether modem media is present. Presence does not imply 
	 * that the media is configured or available, only that is exists. The route
	 * may be down, the modem may not have been configured or not physically
	 * connected to the hardware.
	 */
	private native boolean _isModemAvailable();

	private native int _disconnect();

	private native int _removeDialer(int dialerIndex);

	private native String _getVPNStatus();

	private native String _getTestStatus(String phoneNumber);


	private native int _createModemConnection();

	private native int _updateModemConnection(int connectionID);

	private native int _expireModemConnection(int connectionID);
	
	private native int _modemAddRoute(String host);


	// Empty constructor. No action is done here.
	public IBMRemoteClientImpl() {
	}
	

	/**
	 * Configures the remote support service with some specific parameters.
	 * The VPN connection is not forced.
	 */
	public void connectToIBMRemoteSupport(
		String accountName, 
		String userID, 
		String password, 
		InetAddress ipAddress1, 
		InetAddress ipAddress2) throws IBMRemoteException 
	{
		this.connectToIBMRemoteSupport( accountName, userID, password, ipAddress1, ipAddress2, false);
	} // connectToIBMRemoteSupport

	/**
	 * Configures the remote support service with some specific parameters.
	 * forceVPN is passed to the native layer to request a forced VPN connection.
	 */
	public void connectToIBMRemoteSupport( 
		String       accountName, 
		String       userID, 
		String       password,
		InetAddress  ipAddress1, 
		InetAddress  ipAddress2,
		boolean forceVPN) throws IBMRemoteException
	{
		if (LINK_ERROR) {	
			throw new IBMRemoteException("IRC0100E");
		}

		// A missing forced-VPN entry point is tolerated and only logged; the connect call is still
		// made.
		try {
			_setForcedVPN(forceVPN); 
		} catch (UnsatisfiedLinkError exc) {
			IBMRemoteUtilities.getLog().warning("UnsatisfiedLinkError caught when setting forced VPN");
		}

		
		_connectToIBMRemoteSupport(
			accountName, 
			userID, 
			password, 
			ipAddress1.getHostAddress(), 
			ipAddress2.getHostAddress());
		return;
	}


	public void disconnect() throws IBMRemoteException 
	{
		if (LINK_ERROR) {	
			throw new IBMRemoteException("IRC0100E");
		}
		_disconnect();
		return;
	}


	/*
	 * Modem methods
	 */
 
	public Properties getModemProperties() throws IBMRemoteException
	{
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}
		Properties result = new Properties();
		String phoneNumbers[] = new String[NUM_DIALERS];

		//collect some information
		
		String prefix = null; // established from the first number found
		int prefixingDisabled = 0;
		
		for (int ctr = 0; ctr < NUM_DIALERS; ctr++){ // for all dialers
			phoneNumbers[ctr] = _getPhoneNumber(ctr);

			if (phoneNumbers[ctr] != null && !phoneNumbers[ctr].equals(EMPTY_NUMBER)){ // if there is a number at this index
				
				// Prefixing stays enabled only while every non-empty number has a ',' and the text
				// before it is identical; one mismatch or missing ',' disables it for all numbers.
				if (prefixingDisabled == 0){ // as long as prefixing has not been disabled... see if prefixing should be disabled
					
					int prefixEndsAt = phoneNumbers[ctr].indexOf(PREFIX_SEPERATOR);
					if (prefixEndsAt != -1){ 
						
						String incomingPrefix = phoneNumbers[ctr].substring(0, prefixEndsAt); // the prefix of this number
						
						if (prefix == null){ // if this is the first prefix encountered
							prefix = incomingPrefix; // store the prefix from this number
						} else {
							
							if (prefix.equals(incomingPrefix)){ // if this prefix matches the prefix found from the first number
							
							} else {
								// With mixed prefixes the reported prefix is empty and numbers are
								// returned unstripped.
								prefixingDisabled = 1; // disable prefixing since more than one prefixes are found
							} // if
							
						} // if
						
					} else { // error prefix not present
						prefixingDisabled = 1;
					} // if
				} // if
			} // if
		} // for

		//use collected information to assemble result
		if (prefixingDisabled != 0){ // if prefixing is disabled
			result.setProperty("PROPERTY_DIAL_PREFIX", "");
			prefix = null;
		} else {
			if (prefix == null){
				prefix = "";
			}
			result.setProperty("PROPERTY_DIAL_PREFIX", prefix);
		} // if
			
		for (int ctr = 0; ctr < NUM_DIALERS; ctr++){ // for all the dialers
		
			//deal with the phone number 
			if (phoneNumbers[ctr] == null){ // if the phone number is not present
				phoneNumbers[ctr] = EMPTY_NUMBER;
			}
			if (prefixingDisabled == 0){ // if prefixing is not disabled
				if (phoneNumbers[ctr] != null && !phoneNumbers[ctr].equals(EMPTY_NUMBER)) {
					// Strips the shared prefix and its ',' separator, e.g. "T9,5551234" with
					// prefix "T9" becomes "5551234".
					phoneNumbers[ctr] = phoneNumbers[ctr].substring(prefix.length() + 1);
				}	
			}
			// add the phone number to the result
			result.setProperty(
				PROPERTY_PHONE_NUMBER_+ (ctr + 1), 
				phoneNumbers[ctr]);
		} // for all the dialers

		//deal with the dial type
		if (prefix != null && prefix.startsWith("P")){
			prefix = prefix.substring("P".length());
			result.setProperty("PROPERTY_DIAL_TYPE", "P");
			result.setProperty("PROPERTY_DIAL_PREFIX", prefix);
		}else if (prefix != null && prefix.startsWith("T")) { 
			prefix = prefix.substring("T".length());
			result.setProperty("PROPERTY_DIAL_TYPE", "T");
			result.setProperty("PROPERTY_DIAL_PREFIX", prefix);
		}else { // Property has to be set for the case where prefix is empty (deleting the tone or pluse)
			result.setProperty("PROPERTY_DIAL_TYPE", "T");  
		}
		return result;
	}
	
	public ConnectionStatusResult getRemoteSupportConnectionStatus() throws IBMRemoteException {
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}

		ConnectionStatusResult result = parseStatus(_getVPNStatus());
		result.setModemAvailable(_isModemAvailable());
		result.setVpnAvailable(_isVPNAvailable());
		return result;
	} // getRemoteSupportConnectionStatus

	public ConnectionStatusResult getTestConnectionStatus(String dialPrefixAndType, String phoneNumber) throws IBMRemoteException 
	{
		Properties props = new Properties();
		props.setProperty("PROPERTY_DIAL_PREFIX", dialPrefixAndType != null ? dialPrefixAndType : "");
		props.setProperty("PROPERTY_PHONE_NUMBER_TEST", phoneNumber != null ? phoneNumber: "");
		
		return getTestConnectionStatus(props);
	}
	
	
	public void setModemProperties(Properties p) throws IBMRemoteException {
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}

		String prefix = p.getProperty("PROPERTY_DIAL_PREFIX");
		String mode = p.getProperty("PROPERTY_DIAL_TYPE");
		
		String phoneNumbers[] = new String[NUM_DIALERS];
					
		for (int ctr = 0; ctr < NUM_DIALERS; ctr++){
			phoneNumbers[ctr] = p.getProperty(PROPERTY_PHONE_NUMBER_+ (ctr + 1));
		}
		
		// set the phone numbers for dialers that have numbers
		// renumbers the dialers if there is a gap. For example, if 
		// the UI says use 2,4 then the file will only have numbers 
		// in the slots 1,2
		int dialerNum = 0;
		// Numbers are packed into consecutive dialer slots, so UI slots 2 and 4 land in dialers 0
		// and 1.
		for (int ctr = 0; ctr < NUM_DIALERS; ctr++){
			if ( phoneNumbers[ctr] != null && !phoneNumbers[ctr].equals(EMPTY_NUMBER)) { // if this slot has a number
				_setPhoneNumber(
					dialerNum++, 
					formatNumber(mode, prefix, phoneNumbers[ctr]));
			} 
		}
		
		// Clean up the dialer array so that no dialers exist after the last 
		// valid dialer. This is to allow the user to remove numbers 	
 		for (int ctr = dialerNum; ctr < NUM_DIALERS; ctr++){
			_removeDialer(ctr);
		}

		// Get the static credentials and set them
		IBMRemoteClientDialingCredentials.updateSystemDialingCredentials();
		IBMRemoteClientDialingCredentials dialCred = IBMRemoteClientDialingCredentials.getSystemDialingCredentials();

		_setModemCredentials(
				dialCred.getAccountName(),
				dialCred.getUserID(),
				dialCred.getPassword());
		
		return;
	}


	public void testPhoneNumber(String mode, String phoneNumber) throws IBMRemoteException {
		Properties props = new Properties();
		props.setProperty("PROPERTY_DIAL_PREFIX", mode != null ? mode : "");
		props.setProperty("PROPERTY_PHONE_NUMBER_TEST", phoneNumber != null ? phoneNumber: "");
		testPhoneNumber(props);
		return;
	}

	public void testPhoneNumber(Properties p) throws IBMRemoteException {
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}

		String dialType    = p.getProperty("PROPERTY_DIAL_TYPE", "T");
		String dialPrefix  = p.getProperty("PROPERTY_DIAL_PREFIX", "");
		// Without a test number the default "9" is dialed.
		String phoneNumber = p.getProperty("PROPERTY_PHONE_NUMBER_TEST", "9");

		_testPhoneNumber(
				formatNumber(dialType, dialPrefix, phoneNumber));
		return;
	}

	public ConnectionStatusResult getTestConnectionStatus(Properties p) throws IBMRemoteException {
		String dialType;
		String dialPrefix;
		String phoneNumber;
		
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}

		if (p == null) {
			dialType    = "T";
			dialPrefix  = "";
			phoneNumber = "";
		} else {
			dialType    = p.getProperty("PROPERTY_DIAL_TYPE", "T");
			dialPrefix  = p.getProperty("PROPERTY_DIAL_PREFIX", "");
			phoneNumber = p.getProperty("PROPERTY_PHONE_NUMBER_TEST", "");
		} 
		ConnectionStatusResult result = parseStatus( _getTestStatus(
			formatNumber(dialType, dialPrefix, phoneNumber) ) );
		result.setModemAvailable(_isModemAvailable());
		result.setVpnAvailable(_isVPNAvailable());
		return result;
	} // end getTestConnectionStatus

	public boolean isModemConfigured() throws IBMRemoteException {
		
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}
		
		for ( int idx = 0; idx < NUM_DIALERS; idx++) {
			String number = _getPhoneNumber(idx);
			if (number != null && !number.equals(EMPTY_NUMBER)) {
				return true;
			}
		}
		return false;
	}

	
	public long modemCreateConnection() throws IBMRemoteException {
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}
		
		int ret = _createModemConnection();
		IBMRemoteUtilities.getLog().info("modemCreateConnection returned with ret " +  ret);
		return ret;
	} // end modemCreateConnection

	public int modemUpdateConnection(long connectionID) throws IBMRemoteException {
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}
		
		// The long ID is narrowed to int for the native call; values above the int range would
		// wrap.
		int ret = _updateModemConnection( (int) connectionID);
		IBMRemoteUtilities.getLog().info("modemUpdateConnection returned with ret " +  ret);
		return ret;
	}

	public int modemExpireConnection(long connectionID) throws IBMRemoteException {
		if (LINK_ERROR) {
			throw new IBMRemoteException("IRC0100E");
		}
		
		int ret = _expireModemConnection( (int) connectionID);
		IBMRemoteUtilities.getLog().info("modemExpireConnection returned with ret " +  ret);
		return ret;
	}

	// returns SEND_CALL_HOME_SUCCESS, SEND_CALL_HOME_FAILED_NO_CFG, or SEND_CALL_HOME_FAILED_ERROR
	public int sendCallHomeModem(String callHomeRecord) {

		CallHomeModemThread callHomeModem = null;
				
		if (LINK_ERROR) {
			IBMRemoteUtilities.getLog().warning("sendCallHome exit - Link error");
			return SEND_CALL_HOME_FAILED_ERROR;
		}
		IBMRemoteClientDialingCredentials twinCredentials
		   = IBMRemoteClientDialingCredentials.getSystemDialingCredentials();

		
		IBMRemoteUtilities.getLog().warning("sendCallHomeModem() enter");
		try {
			if (!isModemConfigured()) {
				IBMRemoteUtilities.getLog().warning("sendCallHome exit - modems not configured");
				return SEND_CALL_HOME_FAILED_NO_CFG;
			}
		} catch (Exception exc) {
			IBMRemoteUtilities.getLog().warning("sendCallHome exit - modems config threw exception\n" + IBMRemoteUtilities.getExceptionStackTrace(exc));
			return SEND_CALL_HOME_FAILED_NO_CFG;			
		}

		
		try {
			
			long connectionID = modemCreateConnection(); 
			if (connectionID > 0) {
				//start a thread that keeps the modem connection alive
				callHomeModem = new CallHomeModemThread(this, connectionID);
				callHomeModem.start();
			} else {
				IBMRemoteUtilities.getLog().warning("sendCallHome exit - modemCreateConnection() did not connect successfully");
				return SEND_CALL_HOME_FAILED_ERROR;
			}
		} catch (Exception exc) {
			IBMRemoteUtilities.getLog().warning("sendCallHome exit - modemCreateConnection() threw an exception\n" + IBMRemoteUtilities.getExceptionStackTrace(exc));
		}
		
		// done setting up the connection

		// Construct and write the record to the file location

		// Need to parse the XML to get the System Part Number key and attibute
		// Need to parse the XML to get the System serial number key and attibute
		
		
		String inputFile = IBMRemoteUtilities.getBinDirectoryName()
							+ File.separator
							+ parseValueWithAttribute(callHomeRecord, RS_CALL_HOME_KEY_TYPEMODEL)
							+ parseValueWithAttribute(callHomeRecord, RS_CALL_HOME_KEY_SERIAL)
							+ RS_CALL_HOME_SUFFIX
							+ randomString();

		File inFile = new File(inputFile);

		FileWriter fw = null;
		try { 
			// if I can't write the file then I can't call home
			IBMRemoteUtilities.getLog().finest("About to Write Record contents to file " + inputFile + ":\n " + callHomeRecord); 
			fw = new FileWriter(inFile);
			fw.write (callHomeRecord);
			fw.flush();
			fw.close();
		} catch (IOException exc) {
			IBMRemoteUtilities.getLog().warning("sendCallHome exit - Writing call home contents threw an exception\n" + IBMRemoteUtilities.getExceptionStackTrace(exc));
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException closeExc) {
				}
			}
			inFile.delete();
			if (callHomeModem != null) {
				callHomeModem.shutdownModem();
			}
			return SEND_CALL_HOME_FAILED_ERROR;
		}
					  
		// continue to the call
		IBMRemoteUtilities.getLog().finest("Invoking RETAIN command");
		File workingDirectory = new File(IBMRemoteUtilities.getBinDirectoryName());
		
//		Run the RETAIN command
		// need to get the local phone number
		String phoneNumber = EMPTY_NUMBER;
		try {
			// Any failure reading the properties leaves phoneNumber empty, which the next check
			// replaces.
			phoneNumber = this.getModemProperties().getProperty(PROPERTY_PHONE_NUMBER_+"1");
		} catch (IBMRemoteException exc ) {
		}
		// Without a configured first number the command still needs a non-empty argument, so "1"
		// is passed.
		if (phoneNumber.trim().length() == 0) {
			phoneNumber = "1";
		}
		
		// Add Routes to IBM servers to get pass single system image networks
		// for direct NI Local domain network
		// If either of the add routes appear to have succeeded then continue
		// to call home. This will be verified by the call to retain command.
		
		if (  !( 0 == _modemAddRoute(twinCredentials.getIpAddress1()) 
				| 0 == _modemAddRoute(twinCredentials.getIpAddress2()) ) ) {
			IBMRemoteUtilities.getLog().warning("sendCallHome exit - Failed to add route to "
					+ twinCredentials.getIpAddress1()
					+ " or " 
					+ twinCredentials.getIpAddress2());
			inFile.delete();
			if (callHomeModem != null) {
				callHomeModem.shutdownModem();
			}
			return SEND_CALL_HOME_FAILED_ERROR;
		}
		
		int retCode = IBMRemoteUtilities.windowsExec(
				new String[] {RS_CALL_HOME_COMMAND,
					"-v",
					"-c",
					inFile.getName(),
					twinCredentials.getIpAddress1(),
					twinCredentials.getPort1(),
					twinCredentials.getIpAddress2(),
					twinCredentials.getPort2(),
					phoneNumber,
					twinCredentials.getAccountName(),
					twinCredentials.getUserID()	},	workingDirectory);
		
		inFile.delete();
		if (callHomeModem != null) {
			callHomeModem.shutdownModem();
		}
		if (retCode != 0) {
			IBMRemoteUtilities.getLog().warning("sendCallHome exit - Calling retain failed with return code " + retCode);
			return SEND_CALL_HOME_FAILED_ERROR;
		}
		
		IBMRemoteUtilities.getLog().info("sendCallHome exit successful");
		return SEND_CALL_HOME_SUCCESS;		
	}

	private ConnectionStatusResult parseStatus(String statusString) {
		ConnectionStatusResult result = new ConnectionStatusResult();
		if (statusString != null) {

			// The status string is a message key followed by inserts joined by "::"; empty inserts
			// are dropped, e.g. "K::a::::b" gives key "K" and inserts {a, b}.
			String[] pieces = statusString.split(INSERT_SEPERATOR);
			result.setMsgKey(pieces[0]);
			if (pieces.length > 1) {
				int numPieces = 0;
				for (int ctr = 1; ctr < pieces.length; ctr++) {
					if (pieces[ctr] != null && pieces[ctr].length() > 0) {
						numPieces++;
					}
				}
				String[] newPieces = new String[numPieces];
				int postRemovalCtr = 0;
				for (int ctr = 1; ctr < pieces.length; ctr++) {
					if (pieces[ctr] != null && pieces[ctr].length() > 0) {
						newPieces[postRemovalCtr++] = pieces[ctr];
					}
				}
				result.setInserts(newPieces);
			}
		} else {
			// A null status still yields a result, keyed with MSG_NO_MESSAGE.
			result.setMsgKey(MSG_NO_MESSAGE);
		}
		return result;
	} // parseStatus

	private String formatNumber(String dialType, String dialPrefix, String phoneNumber) {
		String formattedNumber;
		if (dialType == null) { dialType = "T"; }
		if (dialPrefix == null) { dialPrefix = ""; }
		// Produces type, prefix, ',' and number, e.g. ("T", "9", "5551234") gives "T9,5551234";
		// getModemProperties splits on that first ','.
		formattedNumber = dialType+dialPrefix+PREFIX_SEPERATOR+phoneNumber;
		return formattedNumber;
	}

	private String randomString()
	{
		// Each digit is 0 to 8, since nextInt(9) excludes 9; six digits are appended to the file
		// name.
		return new String(""
				+random.nextInt(9)+""
				+random.nextInt(9)+""
				+random.nextInt(9)+"" 
				+random.nextInt(9)+"" 
				+random.nextInt(9)+"" 
				+random.nextInt(9));
	}

	/*****************************************************************************
	 * This method parses the content of the call home record looking for the
	 * value associated with an attribute.
	 * The first line that contains the attribute after its first character is
	 * used; the trimmed text after the first '=' on that line is returned.
	 * Returns null when no such line is found.
	 *****************************************************************************/
	public static String parseValueWithAttribute(String content, String attribute) {
		String[] lines = content.split("\n");
		String line = null;
	
		for (int ctr = 0; ctr < lines.length; ctr++) {
			// A match at index 0 is ignored; the attribute must appear after the first character
			// of the line.
			if (lines[ctr].indexOf(attribute) > 0) {
				line = lines[ctr];
				break;
			} // if
		} // for
	
		if (line == null) { 
			return null; 
		}else {
			// With no '=' on the line, indexOf gives -1 and the whole trimmed line is returned.
			return (line.substring(line.indexOf('=') + 1).trim());
		} 
	} // parseValueWithAttribute
	
	/**
	 * Keeps a modem connection alive by updating it every 30 seconds, then expires it after the
	 * remaining cycles run out.
	 */
	private static class CallHomeModemThread extends Thread {

		static final int TIMER_INTERVAL = 30000; // 30 Seconds expressed in ms
		private volatile int numCycles = 20; // 20 Cycles of 30 seconds is 600 seconds or 10 minutes
		private IBMRemoteClient modemClient;
		private long connectionID;
		
		public CallHomeModemThread(IBMRemoteClient modemClient, long connectionID) {
			this.modemClient = modemClient;
			this.connectionID = connectionID;
		}
				
		public void run()
		{
			while (numCycles > 0) {
				try {
					Thread.sleep(TIMER_INTERVAL);
					modemClient.modemUpdateConnection(connectionID);
				} catch (Exception exc) {
					IBMRemoteUtilities.getLog().warning("CallHomeModemThread caught Exception in loop:\n" + exc);
				}
				synchronized (this) {
					numCycles--;
				}
			} // end while
			try {
				modemClient.modemExpireConnection(this.connectionID);
			} catch (Exception exc) {
				IBMRemoteUtilities.getLog().warning("CallHomeModemThread caught expire exception:\n" + exc);
			} 
			return;
		}
		private synchronized void shutdownModem() {
			// Does not stop the thread at once; the connection stays up about two more minutes,
			// then is expired.
			this.numCycles = 4; // leaves four more cycles before the connection is expired
		}
		
	} // end CallHomeModemThread

} // IBMRemoteClientImpl class
