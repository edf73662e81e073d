package com.ibm.storage.ess.ni.application.resource;

/**
 * Storage plex resource: holds call-home, SNMP, SIM, SMTP, contact and security-mode settings
 * shared across the facilities of the plex. MAX_NOTIFY_EMAIL_ADDRESSES_TOTAL_LENGTH uses
 * MAX_NOTIFY_EMAIL_ADDRESSES before its declaration; this is legal because both are compile-time
 * constants, giving 256 * 3 + 3 = 771 bytes, which leaves three bytes beyond the three full
 * addresses.
 */
public interface NIStoragePlex
        extends NIResource {

	/** Specifies the maximum allowable length (bytes) for the contact email address.*/
	public static final int MAX_CONTACT_EMAIL_ADDRESS_LENGTH = 128;

	/** Specifies the maximum allowable length (bytes) for an email notify 
	 * address.
	 */
	public static final int MAX_NOTIFY_EMAIL_ADDRESS_LENGTH = 256;

	/** Specifies the maximum allowable total length (bytes) for all email 
	 * notify addresses.
	 */  
	public static final int MAX_NOTIFY_EMAIL_ADDRESSES_TOTAL_LENGTH = 
		MAX_NOTIFY_EMAIL_ADDRESS_LENGTH * NIStoragePlex.MAX_NOTIFY_EMAIL_ADDRESSES + 3;
	
	/** Specifies the maximum allowable number of email notify addresses
	 */ 
	public static final int MAX_NOTIFY_EMAIL_ADDRESSES = 3;

	/** Returns the user-assigned storage plex name
	 * 
	 * @return the user-assigned storage plex name
	 */    
	public abstract String getUserName();

	/** Returns the user-assigned description for the Storage Plex
	 * 
	 * @return Returns the user-assigned description for the Storage Plex
	 */    
	public abstract String getUserDescription();

	/** Returns the modem account string
	 * 
	 * @return the modem account string
	 */    
	public abstract String getAccount();

	/** Sets the service account to the specified account
	 * 
	 * @param account
	 *            the service account to set
	 */    
	public abstract void setAccount(String account);

	/** Returns whether or not dial-homes are enabled
	 * 
	 * @return returns true if dial-home enabled; false otherwise
	 */
	public abstract boolean isDialHomeEnabled();

	/** Returns the phone number used for dial-homes.
	 * 
	 * @return phone number used for dial-homes
	 */    
	public abstract String[] getDialHomeNumbers();

	/** Returns whether SNMP is enabled or not.
	 * 
	 * @return returns true if SNMP enabled; false otherwise
	 */
	public abstract boolean isSNMPEnabled();

	/** Returns SNMP addresses.
	 * 
	 * @return returns the SNMP addresses
	 */    
	public abstract String[] getSNMPAddresses();

	/** Returns email addresses.
	 * 
	 * @return returns the email addresses
	 */    
	public abstract String[] getEmailAddresses();

	/** Sets the user name of the storage plex
	 * 
	 * @param userName
	 *            the new user-assigned name of the storage plex
	 */    
	public abstract void setUserName(String userName);

	/** Sets the user description of the storage plex
	 * 
	 * @param userDescription
	 *            the new user-assigned description of the storage plex
	 */    
	public abstract void setUserDescription(String userDescription);

	/** Enables or disables dial-homes.
	 * 
	 * @param dialHomeEnabled
	 *            whether to enable or disable dial-homes
	 */
	public abstract void setDialHomeEnabled(boolean dialHomeEnabled);

	/** Set Email addresses.
	 * 
	 * @param emailAddresses Email addresses
	 */    
	public abstract void setEmailAddresses(String[] emailAddresses);

	/** Enables or disables SNMP.
	 * 
	 * @param snmpEnabled
	 *            whether to enable or disable SNMP
	 */
	public abstract void setSNMPEnabled(boolean snmpEnabled);

	/** Sets SNMP addresses.
	 * 
	 * @param snmpAddresses
	 *            the snmp addresses to set
	 */    
	public abstract void setSNMPAddresses(String[] snmpAddresses);


	/** Returns whether Email relay is enabled or not.
	 * 
	 * @return returns true if email relay enabled; false otherwise
	 */
	public abstract boolean isEmailRelayEnabled();

	/** Returns Email relay IP addresses.
	 * 
	 * @return returns the Email relay IP addresses
	 */    
	public abstract String[] getEmailRelayIPAddresses();

	/**
	 * Returns the host names of the email relays; the name and the setter below suggest these pair
	 * with getEmailRelayIPAddresses, but the interface does not require the two arrays to have the
	 * same length or order.
	 */
	public abstract String[] getEmailRelayIPHostname();

	/** Enables or disables Mail Relay.
	 * 
	 * @param emailRelayEnabled
	 *            whether to enable or disable Mail Relay
	 */
	public abstract void setEmailRelayEnabled(boolean emailRelayEnabled);

	/** Sets Email relay IP addresses.
	 * 
	 * @param emailRelayIPAddresses
	 *            the email relay ip addresses to set
	 */    
	public abstract void setEmailRelayIPAddresses(String[] emailRelayIPAddresses);

	/** Set Email Relay IP HostName
	 * 
	 * @param emailRelayIPHostname
	 */    
	public abstract void setEmailRelayIPHostname(String[] emailRelayIPHostname);

	/** Returns contact information.
	 * 
	 * @return returns the contact information
	 */    
	public abstract NIContactInformation getContactInformation();

	/** Sets contact information - company, name, phone, email.
	 * 
	 * @param contactInformation
	 */    
	public abstract void setContactInformation(NIContactInformation contactInformation);

	/** Sets RSSH allowed or not.
	 * 
	 * @param allowRSSH
	 */    
	public abstract void setAllowRSSH(boolean allowRSSH);

	/** Gets RSSH allowed or not.
	 * 
	 * @return returns allowRSSH
	 */    
	public abstract boolean getAllowRSSH();

	/** Returns whether email notify is enabled or not.
	 * 
	 * @return returns true if email notify enabled; false otherwise
	 */
	public abstract boolean isEmailNotifyEnabled();

	/** Sets phone numbers
	 * 
	 * @param dialHomeNumbers
	 */    
	public abstract void setDialHomeNumbers(String[] dialHomeNumbers);

	/** Sets email notification enabled or not.
	 * 
	 * @param emailNotifyEnabled
	 */    
	public abstract void setEmailNotifyEnabled(boolean emailNotifyEnabled);

	/** Returns the SIM settings.
	 * 
	 * @return the SIM settings 
	 */    
	public abstract NISIMSettings getSIMSettings();

	/** Returns the SNMP settings.
	 * 
	 * @return the SNMP settings 
	 */
	public abstract NISNMPSettings getSNMPSettings();

	/** Returns the SMTP settings (e-mail notification).
	 * 
	 * @return the SMTP settings 
	 */
	public abstract NISMTPSettings getSMTPSettings();

	/** Set the SIM settings.
	 */    
	public abstract void setSIMSettings(NISIMSettings simSettings);

	/** Sets the SMTP settings (e-mail notification).
	 */
	public abstract void setSMTPSettings(NISMTPSettings smtpSettings);

	/** Sets the SNMP settings.
	 */
	public abstract void setSNMPSettings(NISNMPSettings snmpSettings);

	/**
	 * Sets if ESS supports Call Home via modem or not
	 * @param callHomeViaModemEnabled
	 */
	public abstract void setCallHomeViaModemEnabled(boolean callHomeViaModemEnabled);

	/**
	 * @return If ESS supports Call Home via modem or not
	 */
	public abstract boolean isCallHomeViaModemEnable();
	
	/**
	 * @return Returns the number of EKM's supported for the storage complex.
	 */
	public abstract int getNumberOfEKMSupported();
	
	/**
	 * Sets the security mode for ESS using the security administrator scope.
	 * 
	 * @param type Type of Security Mode. Possible types are
	 * 1.  NISecurityAdaptor.TS7700_SECURITY_MODE 
	 * 2.  NISecurityAdaptor.IPSEC_SECURITY_MODE
	 * @param mode Mode of security. Possible modes are
	 * 1.   NISecurityAdaptor.UNDEFINED_SECURITY_MODE
	 * 2.   NISecurityAdaptor.APPLICATION_SECURITY_MODE
	 * 3.   NISecurityAdaptor.PLEX_SECURITY_MODE
	 * 4.   NISecurityAdaptor.FACILITY_ADAPTOR_PAIR_SECURITY_MODE 
	 */
	public void setSecurityMode(int type, int mode);
	
	
	/**
	 * Returns the security mode for ESS using the security administrator scope.
	 * 
	 * @param type Type of Security Mode. Possible types are
	 * 1.  NISecurityAdaptor.TS7700_SECURITY_MODE 
	 * 2.  NISecurityAdaptor.IPSEC_SECURITY_MODE
	 * @return mode Mode of security. Possible modes are
	 * 1.   NISecurityAdaptor.UNDEFINED_SECURITY_MODE
	 * 2.   NISecurityAdaptor.APPLICATION_SECURITY_MODE
	 * 3.   NISecurityAdaptor.PLEX_SECURITY_MODE
	 * 4.   NISecurityAdaptor.FACILITY_ADAPTOR_PAIR_SECURITY_MODE 
	 */
	public int getSecurityMode(int type);
}
