/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

import javax.security.auth.callback.Callback;

/**
 * Callback through which a sign-in module asks for the token to sign in with.
 */
public class TokenDescriptorCallback implements Callback {

    private TokenDescriptor tokenDescriptor;

    public TokenDescriptorCallback() {
    }

    public void setTokenDescriptor(TokenDescriptor tokenDescriptor) {
        this.tokenDescriptor = tokenDescriptor;
    }
}
