/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.rmc;

import com.ibm.rsct.rmcjni.McRegistry;
import com.ibm.rsct.util.CuException;

/**
 * A session with the device's resource manager. Only the local device exists: a host name, a
 * port or a password is refused.
 */
public class McSession {

    private final long handle;

    public McSession(String host, int options, Integer port, String password) throws CuException {
        if (host != null || port != null || password != null) {
            throw new CuException(2, "Only the local resource manager is available");
        }
        handle = McRegistry.openSession(options);
    }

    /** The session handle for the McApi calls; throws CuException id 3 once the session has ended. */
    public long getHandle() throws CuException {
        if (!McRegistry.isSessionOpen(handle)) {
            throw new CuException(3, "Session " + handle + " has ended");
        }
        return handle;
    }
}
