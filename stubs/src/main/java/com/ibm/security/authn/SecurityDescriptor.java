/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

/**
 * The application identity (user name and password) presented to the remote sign-in service.
 */
public class SecurityDescriptor {

    private final String userName;

    private final char[] password;

    public SecurityDescriptor(String userName, char[] password) {
        this.userName = userName;
        this.password = password;
    }
}
