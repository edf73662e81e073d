package com.ibm.storage.ess.ni.application.resource;

import java.io.Serializable;
import java.util.Date;

/**
 * Provide an abstraction of information about
 * a user account in the Storage Facility
 */
public interface NIUserAccount 
        extends Serializable {

    /**
     * Returns the date in which the user
     * has last authenticated on the Storage Facility.
     * 
     * @return the date in which the user
     * has last authenticated on the Storage Facility.
     */
    public abstract Date getLastAuthenticatedDate();
    
    /**
     * Returns the user account name.
     * 
     * @return the user account name.
     */
    public abstract String getName();
    
    /**
     * Returns the number of failed logins for the user.
     * 
     * @return the number of failed logins for the user.
     */
    public abstract int getNumFailedLogins();
    
    /**
     * Returns the date in which the password for the user
     * was last changed.
     * 
     * @return the date in which the password for the user
     * was last changed.
     */
    public abstract Date getPasswordChangedDate();
    
    /**
     * Returns the number of days until the password expires.
     * 
     * @return the number of days until the password expires.
     */
    public abstract int getDaysToExpire();
    
    /**
     * Returns the user groups that the account is
     * a member of.
     * 
     * @return user groups that the account is
     * a member of.
     */
    public abstract String[] getUserGroups();

    /**
     * Returns true if the specified user account is locked.
     * 
     * @return true if the specified user account is locked.
     */
    public abstract boolean isAccountLocked();
    
    /**
     * Returns true if the specified user's password is expired.
     * 
     * @return true if the specified user's password is expired.
     */
    public abstract boolean isPasswordExpired();
    
    /**
     * Returns the resource scope of this user account.  Returns
     * an empty string if all resources are managed.
     * 
     * @return the resource scope of this user account.  Returns
     * an empty string if all resources are managed.
     */
    public abstract String getResourceScope();
}
