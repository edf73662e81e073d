/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

/**
 * The token a successful remote sign-in leaves on the subject, for signing in again without a
 * password.
 */
public interface CredToken {

    /**
     * @return the token and its type
     * @throws CredentialExpiredException if the token is no longer valid
     * @throws CredentialDestroyedException if the token was destroyed
     */
    TokenDescriptor getTokenDescriptor() throws CredentialExpiredException, CredentialDestroyedException;
}
