package com.ibm.storage.ess.ni.sa.remotevpn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The credentials and server addresses the modem dials with for remote support
 * and call home. They are read from the file DIALING_CREDENTIALS_FILE in the
 * remote client's etc directory; a value missing from the file is empty.
 */
public class IBMRemoteClientDialingCredentials {

	/** Name of the credentials file in the etc directory */
	public static final String DIALING_CREDENTIALS_FILE = "IBMRemoteDialing.properties";

	/** Keys of the credentials file */
	public static final String KEY_ACCOUNT_NAME = "ACCOUNT_NAME";
	public static final String KEY_USER_ID      = "USER_ID";
	public static final String KEY_PASSWORD     = "PASSWORD";
	public static final String KEY_IP_ADDRESS_1 = "IP_ADDRESS_1";
	public static final String KEY_PORT_1       = "PORT_1";
	public static final String KEY_IP_ADDRESS_2 = "IP_ADDRESS_2";
	public static final String KEY_PORT_2       = "PORT_2";

	private static IBMRemoteClientDialingCredentials systemCredentials = null;

	private String accountName;
	private String userID;
	private String password;
	private String ipAddress1;
	private String port1;
	private String ipAddress2;
	private String port2;

	private IBMRemoteClientDialingCredentials(Properties p) {
		accountName = p.getProperty(KEY_ACCOUNT_NAME, "").trim();
		userID = p.getProperty(KEY_USER_ID, "").trim();
		password = p.getProperty(KEY_PASSWORD, "").trim();
		ipAddress1 = p.getProperty(KEY_IP_ADDRESS_1, "").trim();
		port1 = p.getProperty(KEY_PORT_1, "").trim();
		ipAddress2 = p.getProperty(KEY_IP_ADDRESS_2, "").trim();
		port2 = p.getProperty(KEY_PORT_2, "").trim();
	}

	/**
	 * Returns the system's dialing credentials, reading them on first use.
	 */
	public static synchronized IBMRemoteClientDialingCredentials getSystemDialingCredentials() {
		if (systemCredentials == null) {
			updateSystemDialingCredentials();
		}
		return systemCredentials;
	}

	/**
	 * Reads the system's dialing credentials from the credentials file again.
	 */
	public static synchronized void updateSystemDialingCredentials() {
		Properties p = new Properties();
		File file = new File(IBMRemoteUtilities.getEtcDirectoryName(), DIALING_CREDENTIALS_FILE);
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			p.load(in);
		} catch (IOException e) {
			IBMRemoteUtilities.getLog().warning("Dialing credentials not read from " + file + ": " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		systemCredentials = new IBMRemoteClientDialingCredentials(p);
	}

	public String getAccountName() {
		return accountName;
	}

	public String getUserID() {
		return userID;
	}

	public String getPassword() {
		return password;
	}

	public String getIpAddress1() {
		return ipAddress1;
	}

	public String getPort1() {
		return port1;
	}

	public String getIpAddress2() {
		return ipAddress2;
	}

	public String getPort2() {
		return port2;
	}
}
