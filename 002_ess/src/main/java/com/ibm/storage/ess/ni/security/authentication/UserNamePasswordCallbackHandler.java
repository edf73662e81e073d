/*
 * Answers login callbacks with the user name, password and security descriptor given at
 * construction. handle walks the callbacks in array order, fills each name, password and security
 * descriptor callback, and throws UnsupportedCallbackException at the first callback of any other
 * kind.
 */
package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.security.authn.SecurityDescriptor;
import com.ibm.security.authn.SecurityDescriptorCallback;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * CallbackHandler that supplies the user name, the password and the security descriptor to
 * their callbacks.
 * 
 */
class UserNamePasswordCallbackHandler implements CallbackHandler {

	private final String _userName;
	/**
	 * The array is kept as passed, not copied, so later changes to it by the caller show up in
	 * what handle hands out.
	 */
	private final char[] _password;
	private final SecurityDescriptor _securityDescriptor;

	public UserNamePasswordCallbackHandler(String userName, char[] password,
			SecurityDescriptor securityDescriptor) {
		this._userName = userName;
		this._password = password;
		this._securityDescriptor = securityDescriptor;
	}

	/** {@inheritDoc} */
	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		// An empty array returns at once with nothing filled.
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback) callbacks[i]).setName(this._userName);
			} else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback) callbacks[i]).setPassword(this._password);
			} else if (callbacks[i] instanceof SecurityDescriptorCallback) {
				((SecurityDescriptorCallback) callbacks[i]).setSecurityDescriptor(this._securityDescriptor);
			} else {
				// Callbacks before this one stay filled; the ones after it are not reached.
				throw new UnsupportedCallbackException(callbacks[i]);
			}
		}
	}

}
