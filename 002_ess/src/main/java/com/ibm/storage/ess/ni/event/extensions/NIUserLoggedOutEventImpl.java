package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserLoggedOutEvent;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.net.InetAddress;

/**
 * A logout event. Its client details are read from the descriptor each time a getter is called.
 */
public class NIUserLoggedOutEventImpl extends NIUserLoggedEventImpl implements
        NIUserLoggedOutEvent {
    private static final long serialVersionUID = 1L;
    NIClientDescriptor descriptor;

    /**
     * The descriptor must not be null, because every getter dereferences it.
     */
    public NIUserLoggedOutEventImpl(String username,
            NIClientDescriptor descriptor) {
        super(username);
        this.descriptor = descriptor;
    }

    /**
     * get the policy when the logged out client is authenticated through
     */
    @Override
    public NIAuthenticationPolicyID getPolicy() {
        return descriptor.getPolicyAuthenticatedThrough();
    }

    /**
     * get client type of the logged out client
     */
    @Override
    public String getClientType() {
        return descriptor.getClientType();
    }

    /**
     * get client version of the logged out client
     */
    @Override
    public String getClientVersion() {
        return descriptor.getClientVersion();
    }

    /**
     * get client network address of the logged out client
     */
    @Override
    public InetAddress getClientAddress() {
        return descriptor.getAddress();
    }

    /**
     * get User network address of the logged out client
     */
    public InetAddress getUserAddress() {
        return descriptor.getUserAddress();
    }

    /**
     * get client connection token of the logged out client
     */
    public String getClientToken() {
        // Returns the same connection token that the login event exposes, so the two events can be
        // matched.
        return descriptor.getClientConnectionToken();
    }

}
