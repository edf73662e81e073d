package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.net.InetAddress;

/**
 * Root interface for user logout event
 * @see com.ibm.storage.ess.ni.application.event.NIEvent
 */
public interface NIUserLoggedOutEvent extends NIUserLoggedEvent {
    /**
     * Returns the authentication policy that the user is associated with.
     * @return The policy that the user is associated with.
     */
    NIAuthenticationPolicyID getPolicy();

    /**
     * Returns the client type used for this login attempt.  This is just a string identifier for the type of client, 
     * and is not currently restricted to any known values.
     * @return The client type identifier for the client used to log in.
     */
    String getClientType();

    /**
     * Returns the version of the client used by the user.
     * @return The version string for the client.
     */
    String getClientVersion();

    /**
     * Returns the address of the client machine.
     * @return The address of the client machine.
     */
    InetAddress getClientAddress();
}
