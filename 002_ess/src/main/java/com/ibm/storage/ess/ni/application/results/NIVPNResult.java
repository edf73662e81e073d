package com.ibm.storage.ess.ni.application.results;

/**
 * The result of connecting and disconnecting to the VPN 
 * gateway machine for remote support.
 */
public interface NIVPNResult extends NIDomainResult {
	
	/** An exception has been caught */
	public static final int RC_EXECPTION_CAUGHT = -99;
	
	/** disconnect completed successfully*/
	public static final int SUCCESS_DISCONNECT = 0;
	/** a connection was made using the modem */
	public static final int SUCCESS_CONNECTION_MADE_VIA_MODEM = 1;
	/** a connection was made using the network*/
	public static final int SUCCESS_CONNECTION_MADE_VIA_NETWORK = 2;
	

	/** The HMC is not configured as a call home server*/
	public static final int RC_HMC_NOT_CONFIGURED_AS_CALL_HOME_SERVER = -1;
	/** HMC outbound connectivity is not configured properly*/
	public static final int RC_HMC_OUTBOUND_CONNECTIVITY_NOT_CONFIGURED_PROPERLY = -2;
	/** HMC cannot make secure connection*/
	public static final int RC_HMC_CANNOT_MAKE_SECURE_CONNECTION = -3;
	
	/** Customer panel did not function correctly */
	public static final int RC_CUSTOMER_PANEL_INVALID = -11;
	
	/** a tunnel could not be established because one already exists*/
	public static final int RC_TUNNEL_ALREADY_EXISTS = -12;
	/** a tunnel could not be established because one is already being established*/
	public static final int RC_TUNNEL_BEING_ESTABLISHED = -13;
	
	/** an attempt was made to disconnect but failed*/
	public static final int RC_DISCONNECT_FAILED = -14;
	/** an attempt was made to disconnect but one is not established anyway */
	public static final int RC_VPN_ALREADY_DISCONNECTED = -15;
	
	/**
	 * Returns true if the results are from an attempt to connect to the network. False if from an attempt to
	 * disconnect.
	 * @return true when the results are from an attempt to connect
	 */
	public boolean isConnectAttempt();
}
