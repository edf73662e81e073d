package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;

/**
 * Local password and account policy. Each getter that throws NIUnauthorizedServerException has a
 * NoAuEx form that does not declare that exception.
 */
public interface NILocalAuthenticationPolicy extends NIAuthenticationPolicy
{


    /** 
    * This method gets the PasswordMinAge property, the minimum number of days that
    * must elapse before a user can change his or her password.
    * 
    * @return the minimum age, in days, of a password before it can be changed
    */
    public int getPasswordMinAge() throws NIUnauthorizedServerException;

    /**
     * Same value as getPasswordMinAge, in days, without the checked exception.
     */
    public int getPasswordMinAgeNoAuEx();
    
    /**
    * This method sets the PasswordMinAge property, the minimum number of days that
    * must elapse before a user can change his or her password.
    *
    * @param minimumAge an int specifying the minimum number of days that must elapse before any user can change his or her password.
    */
    public void setPasswordMinAge(int minimumAge);
    
    /** 
    * This method gets the minimum password length for all user accounts.
    * 
    * @return the minimum required password length for all user accounts
    *
    */
    public int getPasswordMinLength() throws NIUnauthorizedServerException;

    /**
     * Same value as getPasswordMinLength, without the checked exception.
     */
    public int getPasswordMinLengthNoAuEx();
    
    /**
    * This method sets the minimum password length for all user accounts
    * to the value of the passwordMinLength parameter.
    *
    * @param passwordMinLength an int specifying the minimum password length
    */
    public void setPasswordMinLength(int passwordMinLength);
    
    /** 
    * This method gets the number of password changes to be kept in the history list.
    * The password in the history list cannot be reused.
    * 
    * @return the number of passwords maintained in the Password History list
    */
    public int getPasswordHistory() throws NIUnauthorizedServerException;

    /**
     * Same value as getPasswordHistory, a count of passwords, without the checked exception.
     */
    public int getPasswordHistoryNoAuEx();
    
    /**
    * This method sets the number of password changes to be kept in the history list.
    * The password in the history list cannot be reused.
    *
    * @param days an int specifying the number of passwords to  maintain in the Password History list
    */
    public void setPasswordHistory(int days);
    
    /**
    * This method gets all User Accounts for the ESS.
    *
    * @return an array of all the locally-defined user accounts for this ESS
    */
    public NIUserAccount[] getUserAccounts() throws NIUnauthorizedServerException;

    /**
    * This method sets the entire list of user accounts for the ESS.
    */                                           
    public void setUserAccountList(NIUserAccount[] userAccounts);

    /**
    * This method assigns the named user to the groups specified by groups.
    * 
    * @param userName - the name of the user to be assigned
    * @param groups - the groups to assign the user to
    */
    public void assignUserAccount(String userName, String groups);

    /**
    * This method unassigns a user from the groups specified by groups.
    * 
    * @param userName - the name of the user to be unassigned
    * @param groups - the groups to unassign the user from
    */
    public void unassignUserAccount(String userName, String groups);

    /**
    * Unlocks a user account.
    * 
    * @param userName - the name of the user account to unlock
    */
    public void unlockUserAccount(String userName);

    /**
    * Locks a user account.
    * 
    * @param userName - the name of the user account to lock
    */
    public void lockUserAccount(String userName);

    /**
    * Modifies a user name.  
    * 
    * @param oldName - the current name of the user account
    * @param newName - the new name of the user account
    */
    public void modifyUserAccountName(String oldName, String newName);

    /**
    * Modifies a user account's password.  
    * 
    * @param userName - the name of the user account to modify
    * @param password - the new password for the user account
    */
    public void modifyUserAccountPassword(String userName, String password);

    /*
    * Method removes a user account.
    * @param userName The name of the user account to remove
    */
    public void deleteUserAccount(String userName);

    /*
    * Method adds a user account.
    * @param userAccount The user account to add
    */
    public void addUserAccount(NIUserAccount userAccount);

    /**
    * This method gets the number of days until passwords expire.
    *
    * @return the number of days until passwords expire
    */
    public int getDaysToExpire() throws NIUnauthorizedServerException;

    /**
     * Same value as getDaysToExpire, in days, without the checked exception.
     */
    public int getDaysToExpireNoAuEx();
    
    /**
    * This method sets the number of days until passwords expire.
    *
    * @param days an int specifying the number of days that password are valid
    */
    public void setDaysToExpire(int days);
    
    /**
    * This method gets the maximum number of login attempts after which the user account is locked out.
    *
    * @return the maximum number of failed login attempts
    */
    public int getMaxFailedLogins() throws NIUnauthorizedServerException;
    
    /**
     * Same value as getMaxFailedLogins, without the checked exception.
     */
    public int getMaxFailedLoginsNoAuEx();
    /**
    * This method sets the maximum number of login attempts after which the user account is locked out.
    *
    * @param maxLogins an int Specifying the maximum number of login attempts.
    */
    public void setMaxFailedLogins(int maxLogins);

    /**
    * Resets the password settings.
    */
    public void resetPasswordSettings() throws NIUnauthorizedServerException;

    /**
    * Modifies the resource scope of a user account.
    * 
    * @param userName - the name of the user account to modify
    * @param resourceScope - the new resource scope
    */
    public void modifyUserResourceScope(String userName, String resourceScope);
}
