package com.ibm.storage.ess.ni.application.resource;

/**
 * This is the model of an HMCAccess in an HMC
 * 
 * Access states {unknown, enabled, disabled}
 * 
 */

public interface NIHMCAccess extends NIResource {
	/**
	 * STATE_UNKNOWN is -1, kept apart from the disabled and enabled values of 0 and 1.
	 */
	static final int STATE_DISABLED = 0;
	/**
	 * The access getters return these values, and the setters take them.
	 */
	static final int STATE_ENABLED = 1;
	/**
	 * -1 is reported when the access state cannot be determined.
	 */
	static final int STATE_UNKNOWN = -1;
	
	/**
	 * This identifies which HMC the access settings apply to.
	 */
	int getHMC();
	/**
	 * This returns one of the STATE constants.
	 */
	int getCommandLineAccessState();
	/**
	 * This returns the web user interface access state, one of the STATE constants.
	 */
	int getWuiAccessState();
	/**
	 * This returns the modem access state, one of the STATE constants.
	 */
	int getModemAccessState();
	/**
	 * The value given should be STATE_ENABLED or STATE_DISABLED.
	 */
	void setCommandLineAccessState( int aState );
	/**
	 * This sets the web user interface access state.
	 */
	void setWuiAccessState( int aState );
	/**
	 * This sets the modem access state.
	 */
	void setModemAccessState( int aState );

}
