/*
 * Base event for user-account changes: it keeps the username from the constructor in a protected
 * field that subclasses can read and returns it from getUsername.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserAccountEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;

public class NIUserAccountEventImpl extends NIEventImpl implements
        NIUserAccountEvent {
    private static final long serialVersionUID = 1L;
    protected String username = null;

    public NIUserAccountEventImpl(String username) {
        super();
        this.username = username;
    }

    /**
     * Return Username
     */
    @Override
    public String getUsername() {
        return this.username;
    }

}
