/*
 * Security-control event for a failed login that locked the account. It keeps the failure reason
 * and an attempt count next to the username, and the constructor fixes all three values.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserFailedLoginAndLockedEvent;

public class NIUserFailedLoginAndLockedEventImpl extends
        NIUserAccountSecurityControlEventImpl implements
        NIUserFailedLoginAndLockedEvent {
    // Implementation class for NIUserFailedLoginAndLockedEvent
    private static final long serialVersionUID = 1L;
    private String loginFailedReason;
    /**
     * Stored exactly as passed; the constructor does not check that it is positive or nonzero.
     */
    private int attemptNumber;

    public NIUserFailedLoginAndLockedEventImpl(String username,
            String loginFailedReason, int attemptNumber) {
        super(username);
        this.loginFailedReason = loginFailedReason;
        this.attemptNumber = attemptNumber;
    }

    /**
     * get Failed reason.
     */
    public String getLoginFailedReason() {
        // Returns the reason string unchanged, so it is null if null was passed in.
        return this.loginFailedReason;
    }

    /**
     * get the number of attempts.
     */
    public int getAttemptNumber() {
        return this.attemptNumber;
    }

}
