/*
 * Answers JAAS callbacks with a token descriptor and a security descriptor set earlier through the
 * setters. handle walks the callbacks in order and fills each token or security descriptor
 * callback with the stored value, which is still null if its setter was never called. Any other
 * callback type stops the walk with UnsupportedCallbackException, and callbacks earlier in the
 * array stay filled.
 */
package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.security.authn.SecurityDescriptor;
import com.ibm.security.authn.SecurityDescriptorCallback;
import com.ibm.security.authn.TokenDescriptor;
import com.ibm.security.authn.TokenDescriptorCallback;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * CallbackHandler that supplies the configured token and security descriptors to their callbacks.
 * 
 */
class TokenCallbackHandler implements CallbackHandler {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Handed to callbacks as stored; the setters must run before handle for the callbacks to get
	 * non-null values.
	 */
	private TokenDescriptor _tokenDescriptor 			= null;
	private SecurityDescriptor _securityDescriptor 		= null; 
	
	public TokenCallbackHandler() {
	}
	
	public void setTokenDescriptor(TokenDescriptor tokenDescriptor) {
		this._tokenDescriptor = tokenDescriptor;
	}
	
	public TokenDescriptor getTokenDescriptor() {
		return this._tokenDescriptor;
	}

	public void setSecurityDescriptor(SecurityDescriptor securityDescriptor) {
		this._securityDescriptor = securityDescriptor;		
	}	
		
	public SecurityDescriptor getSecurityDescriptor() {
		return this._securityDescriptor;
	}

	/** {@inheritDoc} */
	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		// Callbacks are filled in array order, so a failure partway through leaves the earlier
		// ones already set.
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof TokenDescriptorCallback) {
				TokenDescriptorCallback cb = (TokenDescriptorCallback) callbacks[i];
				TokenDescriptor tokenDescriptor = null;
				cb.setTokenDescriptor(getTokenDescriptor());
			} else if (callbacks[i] instanceof SecurityDescriptorCallback) {
				SecurityDescriptorCallback cb = (SecurityDescriptorCallback) callbacks[i];
				SecurityDescriptor securityDescriptor = null;
				cb.setSecurityDescriptor(getSecurityDescriptor());
			} else {
				// The first unrecognised callback ends handling; the ones after it are not looked
				// at.
				throw new UnsupportedCallbackException(callbacks[i]);
			}
		}
	}

}
