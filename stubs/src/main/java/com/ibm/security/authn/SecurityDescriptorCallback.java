/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

import javax.security.auth.callback.Callback;

/**
 * Callback through which a sign-in module asks for the application's security descriptor.
 */
public class SecurityDescriptorCallback implements Callback {

    private SecurityDescriptor securityDescriptor;

    public SecurityDescriptorCallback() {
    }

    public void setSecurityDescriptor(SecurityDescriptor securityDescriptor) {
        this.securityDescriptor = securityDescriptor;
    }
}
