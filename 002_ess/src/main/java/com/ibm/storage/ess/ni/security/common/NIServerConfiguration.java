package com.ibm.storage.ess.ni.security.common;

import java.io.Serializable;

/**
 * Tells the peer HMC's security synchronizer whether the sending HMC has an alternate (peer)
 * configured. It is sent through the message router Java-serialized, so its serialVersionUID
 * must not change.
 */
public class NIServerConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean alternateConfigured;

    public NIServerConfiguration(boolean alternateConfigured) {
        this.alternateConfigured = alternateConfigured;
    }

    public boolean isAlternateConfigured() {
        return alternateConfigured;
    }

    public String toString() {
        return "NIServerConfiguration[alternateConfigured = " + alternateConfigured + "]";
    }
}
