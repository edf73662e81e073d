/*
 * Wraps one client connection token in an NICommunication so it can travel as a message. The token
 * starts as null and only setToken changes it, so getToken returns null until a token has been
 * set; setToken also accepts null, which clears it.
 */
package com.ibm.storage.ess.ni.communication.extensions.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Communication object that carries a client connection token.
 * 
 */

public class NIGetClientTokenCommunication implements NICommunication {
	// ()============================================================
	// Constants
	// ()============================================================
	
	private static final long serialVersionUID = 1L;
	
	// ()============================================================
	// Static Members
	// ()============================================================
	
	private static final Logger logger = NILoggerFactory.getLogger(NIGetClientTokenCommunication.class);

	// ()============================================================
	// Instance Members
	// ()============================================================
	

	private NIClientConnectionToken token = null;
	
	/**
	 * Returns the stored reference itself, so changes made through it show in this object.
	 */
	public NIClientConnectionToken getToken() {
 		return token;
 	}
 
 	public void setToken(NIClientConnectionToken token) {
 		this.token  = token;
 	}

}
