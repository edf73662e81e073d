package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * A login attempt failed.
 */
public interface NIUserLoginFailedEvent extends NIUserLoggedEvent {
    /**
     * Returns the reason why the login attempt failed.
     * @return The reason for failure.
     */
    String getReason();

    /**
     * Returns the attempt number since the last successful login.  This should match the failed logins field in the
     * associated user account.
     * @return The attempt count since the last successful login.
     */
    int getAttempNumber();

    /**
     * Returns true if this attempt resulted in a locked user account; false otherwise.
     * @return True if the user account is locked; false otherwise.
     */
    boolean isLocked();
}
