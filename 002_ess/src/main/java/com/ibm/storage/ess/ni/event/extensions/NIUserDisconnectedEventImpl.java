package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserDiconnectedEvent;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.net.InetAddress;

/**
 * A disconnect event. Most getters delegate to the client descriptor given at construction.
 */
public class NIUserDisconnectedEventImpl extends
        NIUserAccountSecurityControlEventImpl implements
        NIUserDiconnectedEvent {
    private static final long serialVersionUID = 1L;
    NIClientDescriptor descriptor;
    String reason;
    String originator;

    /**
     * The descriptor must not be null, because every client getter dereferences it without a
     * check.
     */
    public NIUserDisconnectedEventImpl(String username,
            NIClientDescriptor descriptor, String reason, String originator) {
        super(username);
        this.descriptor = descriptor;
        this.reason = reason;
        this.originator = originator;
    }

    /**
     * get the policy when the disconnected client is authenticated through
     */
    @Override
    public NIAuthenticationPolicyID getPolicy() {
        // A null descriptor causes a NullPointerException here, and in the other descriptor
        // getters too.
        return descriptor.getPolicyAuthenticatedThrough();
    }

    /**
     * get client type of the disconnected client
     */
    @Override
    public String getClientType() {
        return descriptor.getClientType();
    }

    /**
     * get client version of the disconnected client
     */
    @Override
    public String getClientVersion() {
        return descriptor.getClientVersion();
    }

    /**
     * get client network address of the disconnected client
     */
    @Override
    public InetAddress getClientAddress() {
        return descriptor.getAddress();
    }

    /**
     * get User network address of the disconnected client
     */
    @Override
    public InetAddress getUserAddress() {
        return descriptor.getUserAddress();
    }

    /**
     * Get Disconnected reason
     */
    @Override
    public String getDisconnectedReason() {
        // Returned exactly as the caller passed it, which may be null.
        return reason;
    }

    /**
     * Get originator of the disconnect
     */
    @Override
    public String getOriginator() {
        return originator;
    }
}
