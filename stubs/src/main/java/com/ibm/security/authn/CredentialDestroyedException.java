/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

/**
 * Thrown when a credential token has been destroyed.
 */
public class CredentialDestroyedException extends Exception {

    private static final long serialVersionUID = 1L;

    public CredentialDestroyedException() {
        super();
    }

    public CredentialDestroyedException(String message) {
        super(message);
    }
}
