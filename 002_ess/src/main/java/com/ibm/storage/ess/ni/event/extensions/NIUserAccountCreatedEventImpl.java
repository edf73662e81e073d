/*
 * User-account event that adds a role string and a scope string to the username kept by the
 * superclass; all three come in through the constructor and are returned as given.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserAccountCreatedEvent;

public class NIUserAccountCreatedEventImpl extends NIUserAccountEventImpl
        implements NIUserAccountCreatedEvent {
    private static final long serialVersionUID = 1L;
    /**
     * Null only until the constructor runs; a null argument is stored unchanged.
     */
    private String userRole = null;
    private String userScope = null;

    public NIUserAccountCreatedEventImpl(String username, String userRole,
            String userScope) {
        super(username);
        this.userRole = userRole;
        this.userScope = userScope;
    }

    /**
     * get User Role
     */
    @Override
    public String getUserRole() {
        return this.userRole;
    }

    /**
     * get User Scope
     */
    @Override
    public String getUserScope() {
        return this.userScope;
    }

}
