/*
 * Holds a local authentication policy: its ID, an active flag, a Vector of user accounts and a
 * shared security settings entry. Account requests (add, delete, rename, lock, assign and so on)
 * do not touch the account list; each only appends an NIUserSecurityAction naming the method, its
 * arguments and their type names to securityActions, then registers the change through
 * addChangedMethod. The password setting mutators log the same way but also update
 * securitySettings at once. The isAdmin flag, switched by setQueryingAuthInfo, decides whether
 * getUserAccounts and resetPasswordSettings run or throw.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;
import com.ibm.storage.ess.ni.security.common.NIUserSecurityAction;

import java.util.Vector;

public class NILocalAuthenticationPolicyImpl extends NIAuthenticationPolicyImpl implements NILocalAuthenticationPolicy,
        Comparable {
    /**
     * The Serial Version UID
     */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts true in both constructors and changes only through setQueryingAuthInfo; when false,
	 * getUserAccounts and resetPasswordSettings throw NIUnauthorizedServerException.
	 */
	private boolean isAdmin;

    /**
     * toString casts this to NIAuthenticationPolicyID, so that is the type it is expected to hold.
     */
    private NIResourceID authenticationPolicyID;

    /**
     * clone casts every element to NIUserAccountImpl, so each entry must be of that class.
     */
    private Vector userAccounts;

    private boolean active;

    /**
     * Ordered log of requested changes; each entry pairs a method name with an argument array and
     * a parallel array of type names.
     */
    private Vector securityActions;

    private NISecurityTableEntry securitySettings;

    /** Constructor. */
    public NILocalAuthenticationPolicyImpl (NIResourceID authenticationPolicyID) {
        this.authenticationPolicyID = authenticationPolicyID;
        this.userAccounts = new Vector ();
        this.securityActions = new Vector ();
        this.active = false;
        this.isAdmin = true;
        // Default settings for a new policy; what each argument means is set by the
        // NISecurityTableEntry constructor.
        this.securitySettings = new NISecurityTableEntry (5,
                90,
                true,
                true,
                false
        );
    }

	/**
	 * Used by clone; the account Vector and settings entry are stored as given, while the action
	 * log always starts empty and admin querying is re-enabled.
	 */
	public NILocalAuthenticationPolicyImpl(
					NIResourceID authPolicyID, Vector uAccounts, 
					boolean active, NISecurityTableEntry secSettings)
	{
		authenticationPolicyID = authPolicyID;
		userAccounts = uAccounts;
		this.active = active;
		securityActions = new Vector();
		securitySettings = secSettings;
		isAdmin = true;
	}
    
    /**
     * Copies the current accounts into an array of exactly the Vector's size, so an empty list
     * gives a zero-length array.
     */
    public NIUserAccount[] getUserAccounts () throws NIUnauthorizedServerException {
        // if the query is not made as an admin, do not return any
        // account information
        if (isAdmin == false) {
            // Thrown before any account data is read, so a non-admin query gets nothing back.
            throw new NIUnauthorizedServerException (2,
                    "Information restricted to ADMIN accounts.");
        }
        NIUserAccount[] userAccts = new NIUserAccount[this.userAccounts.size()];
        this.userAccounts.toArray (userAccts);
    	return userAccts;
    }
    
    /**
     * Reads straight from securitySettings; unlike getUserAccounts it does not consult isAdmin.
     */
    public int getMaxFailedLogins() throws NIUnauthorizedServerException {
        return this.securitySettings.getMaxFailedLogins();        
    }

    public int getDaysToExpire() throws NIUnauthorizedServerException {
        return this.securitySettings.getDaysToExpire();
    }

    public int getPasswordMinLength () throws NIUnauthorizedServerException {
        return this.securitySettings.getPasswordMinLength();
    }

    public int getPasswordMinAge() throws NIUnauthorizedServerException {
        return this.securitySettings.getPasswordMinAge();
    }

    public int getPasswordHistory () throws NIUnauthorizedServerException {
        return this.securitySettings.getPasswordHistory();
    }
    
    /**
     * The account is only logged as an action, so getUserAccounts and getUserAccountsVector do not
     * show it after this call.
     */
    public void addUserAccount(NIUserAccount userAccount) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("addUserAccount",
                new Object[] { userAccount }, new String[] { NIUserAccount.class.getName() }));

        addChangedMethod("addUserAccount");
    }
    
    /**
     * Logs the deletion by name with String as the recorded type; userAccounts is left as it is.
     */
    public void deleteUserAccount(String uaName) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("deleteUserAccount",
                new Object[] { uaName }, new String[] { (String.class).getName() }));

        addChangedMethod("deleteUserAccount");
    }
    
    /**
     * The whole array is logged as one argument, with the array class name as its type.
     */
    public void setUserAccountList(NIUserAccount[] userAccounts) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("setUserAccountList",
                new Object[] { userAccounts }, new String[] { NIUserAccount[].class.getName() }));

        addChangedMethod("setUserAccountList");
    }

    public void modifyUserAccountName (String oldName, String newName) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("modifyUserAccountName",
                new Object[] { oldName, newName }, new String[] { (String.class).getName(), (String.class ).getName() }));

        addChangedMethod("modifyUserAccountName");
    }

    /**
     * The new password is stored as a plain argument in the action log, which getSecurityActions
     * and toString expose.
     */
    public void modifyUserAccountPassword (String userName, String newPassword) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("modifyUserAccountPassword",
                new Object[] { userName, newPassword }, new String[] { (String.class).getName(),
                        (String.class).getName() }));

        addChangedMethod("modifyUserAccountPassword");
    }

    public void lockUserAccount (String userName) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("lockUserAccount",
                new Object[] { userName }, new String[] { (String.class).getName() }));

        addChangedMethod("lockUserAccount");
    }

    public void unlockUserAccount (String userName) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("unlockUserAccount",
                new Object[] { userName }, new String[] { (String.class).getName() }));

        addChangedMethod("unlockUserAccount");
    }

    public void assignUserAccount (String userName, String targetResource) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("assignUserAccount",
                new Object[] { userName, targetResource }, new String[] { (String.class).getName(),
                        (String.class).getName() }));

        addChangedMethod("assignUserAccount");
    }

    public void unassignUserAccount (String userName, String targetResource) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("unassignUserAccount",
                new Object[] { userName, targetResource }, new String[] { (String.class).getName(),
                        (String.class).getName() }));

        addChangedMethod("unassignUserAccount");
    }
    
    /**
     * Unlike the account requests, this both logs the action and applies the value to
     * securitySettings at once; the type is recorded as the literal text "int.class" while the
     * value is boxed as an Integer.
     */
    public void setMaxFailedLogins(int val) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("setMaxFailedLogins",
                new Object[] { new Integer (val) }, new String[] { "int.class" }));

        addChangedMethod("setMaxFailedLogins");

        this.securitySettings.setMaxFailedLogins(val);
    }

    public void setDaysToExpire(int val) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("setDaysToExpire",
                new Object[] { new Integer (val) }, new String[] { "int.class" }));

        addChangedMethod("setDaysToExpire");

        this.securitySettings.setDaysToExpire(val);
    }

    public void setPasswordHistory (int val) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("setPasswordHistory",
                new Object[] { new Integer (val) }, new String[] { "int.class" }));

        addChangedMethod("setPasswordHistory");

        this.securitySettings.setPasswordHistory(val);
    }

    public void setPasswordMinAge (int val) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("setPasswordMinAge",
                new Object[] { new Integer (val) }, new String[] { "int.class" }));

        addChangedMethod("setPasswordMinAge");

        this.securitySettings.setPasswordMinAge(val);
    }

    public void setPasswordMinLength (int val) {
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("setPasswordMinLength",
                new Object[] { new Integer (val) }, new String[] { "int.class" }));

        addChangedMethod("setPasswordMinLength");

        this.securitySettings.setPasswordMinLength(val);
    }
   
    /**
     * The admin check comes before logging, so a refused call leaves both the action log and the
     * settings untouched.
     */
    public void resetPasswordSettings() throws NIUnauthorizedServerException {
        if (this.isAdmin == false) {
            throw new NIUnauthorizedServerException (2,
                    "Information restricted to ADMIN accounts.");
        }
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("resetPasswordSettings",
                new Object[] { }, new String[] { }));

        addChangedMethod("resetPasswordSettings");

        // Applied after the action is logged, so the log and the settings change together.
        this.securitySettings.resetPasswordSettings();
    }
   
    public NIResourceID getID() {
    	return authenticationPolicyID;
    }
    
    /**
     * Replaces the ID without logging an action; only addChangedMethod records it.
     */
    public void setID( NIResourceID id )
    {
        authenticationPolicyID = id;
        addChangedMethod("setID");
    }
    
    public boolean isActive() {
    	return active;
    }
    
    public void setActive( boolean isActive)
    {
    	active = isActive;
    	addChangedMethod("setActive");
    }

    public boolean isOutOfSyncHMCs() {
        return this.securitySettings.getOutOfSyncHMCs();
    }

    /**
     * Changes the settings entry in place; no action is logged for it.
     */
    public void setOutOfSyncHMCs (boolean val) {
        this.securitySettings.setOutOfSyncHMCs(val);
        addChangedMethod("setOutOfSyncHMCs");
    }

    public boolean isPwdsHashed () {
        return this.securitySettings.arePasswordsHashed();
    }

    /** Marks whether passwords are hashed. */
    public void setPwdsHashed (boolean val) {
        this.securitySettings.setPasswordsHashed(val);
        addChangedMethod("setPwdsHashed");
    }

    /** Set the list of user accounts. */
    public void setUserAccounts (Vector val) {
        // Replaces the list by reference and logs no action, unlike addUserAccount or
        // setUserAccountList.
        this.userAccounts = val;
        addChangedMethod("setUserAccounts");
    }

    /** Get the list of security changes. */
    public Vector getSecurityActions () {
        // Returns the live Vector, so changes a caller makes to it change this policy's log.
        return this.securityActions;
    }

    /** Set the list of security changes. */
    public void setSecurityActions (Vector val) {
        this.securityActions = val;
        addChangedMethod("setSecurityActions");
    }

    /** Get the list of user accounts. */
    public Vector getUserAccountsVector () {
        return this.userAccounts;
    }

    /** Gets the security settings information. */
    public NISecurityTableEntry getSecuritySettings () {
        return this.securitySettings;
    }

    /** Sets the security settings information. */
    public void setSecuritySettings (NISecurityTableEntry val) {
        this.securitySettings = val;
        addChangedMethod("setSecuritySettings");
    }

    /**
     * Modify a user's scope of resources.
     */
    public void modifyUserResourceScope (String userAccountName, String userResourceScope) {
        // Registers the change before appending the action, the reverse of the order used by the
        // other account methods.
        addChangedMethod("modifyUserResourceScope");
        // log the action to be performed
        this.securityActions.add (new NIUserSecurityAction ("modifyUserResourceScope",
                new Object[] { userAccountName, userResourceScope }, new String[] {
                        (String.class).getName(), (String.class).getName() }));
    }

    /**
     * Only way to change isAdmin after construction; setting false makes later getUserAccounts and
     * resetPasswordSettings calls throw.
     */
    public void setQueryingAuthInfo (boolean admin) {
        this.isAdmin = admin;
    }

    public String toString() {
        StringBuffer sBuff = new StringBuffer ("NILocalAuthenticationPolicyImpl[");
        // The cast needs the ID to be an NIAuthenticationPolicyID, and userAccounts and
        // securitySettings must be non-null for the later lines to run.
        sBuff.append ("authenticationPolicyID = "
                + ((NIAuthenticationPolicyID) this.authenticationPolicyID).getPolicyName() + ", ");
        sBuff.append ("isActive = " + this.isActive() + ", ");
        sBuff.append ("numUserAccounts = " + this.userAccounts.size() + ", ");
        sBuff.append ("maxFailedLogins = " + this.securitySettings.getMaxFailedLogins() + ", ");
        sBuff.append ("daysToExpire = " + this.securitySettings.getDaysToExpire() + ", ");
        sBuff.append ("outOfSyncHMCs = " + this.securitySettings.getOutOfSyncHMCs() + ", ");
        sBuff.append ("localRepositoryUsed = " + this.securitySettings.getRepositoryUsed () + ", ");
        sBuff.append ("securityActions = " + this.securityActions + "]");
        return sBuff.toString();        
    }

    /**
     * Compares based on Resource Id.
     */
    public int compareTo (Object o) {
        // Any null or non-policy argument gives -1; for example, comparing with a String returns
        // -1 without touching the ID.
        int res = -1;

        if (o != null && o instanceof NIAuthenticationPolicy) {
            // Ordering is delegated entirely to the IDs' own compareTo.
            res = this.authenticationPolicyID.compareTo(((NIAuthenticationPolicy) o).getID());
        }
        return res;
    }

    /**
     * Each account is cloned and the settings entry is cloned, but the ID object is shared; the
     * copy gets an empty action log and isAdmin true, whatever this instance holds.
     */
    public Object clone() {
        Vector list = new Vector();

        for (NIUserAccountImpl user : (Vector<com.ibm.storage.ess.ni.resource.NIUserAccountImpl>) this.userAccounts) {
            list.add(user.clone());
        }
        
        return new NILocalAuthenticationPolicyImpl(this.authenticationPolicyID, list,
                this.active, (NISecurityTableEntry)this.securitySettings.clone());
    }

    /**
     * Returns the same value as getMaxFailedLogins but declares no checked exception; the other
     * NoAuEx getters below follow the same pattern.
     */
    public int getMaxFailedLoginsNoAuEx() {
        return this.securitySettings.getMaxFailedLogins();        
    }

    public int getDaysToExpireNoAuEx() {
        return this.securitySettings.getDaysToExpire();
    }

    public int getPasswordMinLengthNoAuEx () {
        return this.securitySettings.getPasswordMinLength();
    }

    public int getPasswordMinAgeNoAuEx() {
        return this.securitySettings.getPasswordMinAge();
    }

    public int getPasswordHistoryNoAuEx () {
        return this.securitySettings.getPasswordHistory();
    }

}
