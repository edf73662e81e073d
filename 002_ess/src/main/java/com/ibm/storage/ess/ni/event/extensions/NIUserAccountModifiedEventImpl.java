package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserAccountModifiedEvent;

/**
 * A single class covers several kinds of account change. The type code says which fields are
 * populated.
 */
public class NIUserAccountModifiedEventImpl extends NIUserAccountEventImpl
        implements NIUserAccountModifiedEvent {
    private static final long serialVersionUID = 1L;
    private int type;
    private String oldRole = null;
    private String newRole = null;
    private String oldScope = null;
    private String newScope = null;
    private String ip = null;
    private String application = null;
    private String applevel = null;
    private boolean passwordExpired = false;

    /**
     * Private so instances only come from the factory methods. Each factory fixes the matching
     * type code.
     */
    private NIUserAccountModifiedEventImpl(String username, int type) {
        super(username);
        this.type = type;
    }

    /**
     * Type 1. No role or scope fields are set.
     */
    public static NIUserAccountModifiedEventImpl getNIUserPasswordModifiedEvent(
            String username) {
        return new NIUserAccountModifiedEventImpl(username, 1);
    }

    /**
     * Type 3. Only oldRole and newRole are filled, and the scope fields stay null.
     */
    public static NIUserAccountModifiedEventImpl getNIUserRoleModifiedEvent(
            String username, String oldRole, String newRole) {
        NIUserAccountModifiedEventImpl event = new NIUserAccountModifiedEventImpl(
                username, 3);
        event.oldRole = oldRole;
        event.newRole = newRole;

        return event;
    }

    /**
     * Type 4. Only oldScope and newScope are filled, and the role fields stay null.
     */
    public static NIUserAccountModifiedEventImpl getNIUserScopeModifiedEvent(
            String username, String oldScope, String newScope) {
        NIUserAccountModifiedEventImpl event = new NIUserAccountModifiedEventImpl(
                username, 4);
        event.oldScope = oldScope;
        event.newScope = newScope;

        return event;
    }

    /**
     * Type 2. The passwordExpired field is not changed here and stays false.
     */
    public static NIUserAccountModifiedEventImpl getNIUserPasswordExpiredEvent(
            String username) {
        return new NIUserAccountModifiedEventImpl(username, 2);
    }

    /**
     * Return event type
     */
    public int getType() {
        return this.type;
    }

    /**
     * Return a String of Old Role(s)
     */
    @Override
    public String getOldRole() {
        return this.oldRole;
    }

    /**
     * The only mutator. It allows oldRole to be replaced after construction, whatever the type.
     */
    public void setOldRole(String role) {
        this.oldRole = role;
    }

    /**
     * Return a String of New Role(s)
     */
    @Override
    public String getNewRole() {
        return this.newRole;
    }

    /**
     * Return the Old User Scope
     */
    @Override
    public String getOldScope() {
        return this.oldScope;
    }

    /**
     * Return the New User Scope
     */
    @Override
    public String getNewScope() {
        return this.newScope;
    }

    /**
     * Return IP Address that cause the change, if it is available
     */
    @Override
    public String getIP() {
        return this.ip;
    }

    /**
     * Return Application that cause the change, if it is available
     */
    @Override
    public String getApplication() {
        return this.application;
    }

    /**
     * Return Application Level, if it is available
     */
    @Override
    public String getAppLevel() {
        return this.applevel;
    }

    /**
     * Return if user's password is expired. Password field only has a valid
     * value if type == 0x00000001 (User's Password Modified)
     */
    @Override
    public boolean isPasswordExpired() {
        return this.passwordExpired;
    }

}
