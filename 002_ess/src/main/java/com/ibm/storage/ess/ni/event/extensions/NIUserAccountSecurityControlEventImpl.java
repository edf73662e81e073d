/*
 * Adds no state to the user-account event; the disconnect, locked, unlocked and
 * failed-login-and-locked events here extend it.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserAccountSecurityControlEvent;

public class NIUserAccountSecurityControlEventImpl extends
		NIUserAccountEventImpl implements NIUserAccountSecurityControlEvent {
	
	private static final long serialVersionUID = 1L;

	public NIUserAccountSecurityControlEventImpl(String username) {
		super(username);
	}

}
