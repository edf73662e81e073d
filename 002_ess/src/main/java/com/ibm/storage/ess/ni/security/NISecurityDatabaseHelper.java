/*
 * Abstract contract for the NI security store: user accounts, user groups, authentication policies
 * and one security settings entry, each with its own insert, update, delete and read methods.
 * Subclasses supply the storage itself, and callers such as the background requests and the
 * Recovery Tool listener get an instance from NISecurityDatabaseManager.getDatabaseHelper().
 * Mutating methods are mostly protected, so only this package and subclasses reach them. Int
 * results are return codes where the shown callers treat 0 as success.
 */
package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;

import java.util.Vector;

/**
 * This class will be extended by all classes that need to have access to
 * the system security functions of the NI such as managing user accounts and
 * getting the security settings table.
 */
public abstract class NISecurityDatabaseHelper {

    protected abstract boolean storeAccounts(Vector vec);

    protected abstract boolean storeGroups(Vector vec);

    protected abstract int insertUserAccount(NIUserAccount userAccount);

    protected abstract int deleteUserAccount(String name);

    protected abstract int updateUserAccount(String oldName,
            NIUserAccount userAccount);

    public abstract NIUserAccount getUserAccount(String acctName);

    public abstract Vector getAllUserAccounts();

    public abstract Vector getAllUserAccountNames();

    public abstract int getNumUserAccounts();

    protected abstract int insertUserGroup(NIUserGroup userGroup);

    protected abstract int deleteUserGroup(String name);

    protected abstract int updateUserGroup(NIUserGroup userGroup);

    public abstract NIUserGroup getUserGroup(String acctName);

    public abstract Vector getAllUserGroups();

    public abstract Vector getAllUserGroupNames();

    public abstract int getNumUserGroups();

    protected abstract int insertSecurityEntry(NISecurityTableEntry entry);

    /**
     * Takes no key, matching getSecurityEntry, which returns a single entry rather than a
     * collection.
     */
    protected abstract int deleteSecurityEntry();

    protected abstract int updateSecurityEntry(NISecurityTableEntry newEntry);

    /**
     * The overwrite background request calls this with false once its request succeeds; a nonzero
     * code is only logged in hex, and the request is still marked complete.
     */
    protected abstract int updateOutOfSyncHMCsField(boolean value);

    /**
     * The hash-passwords background request calls this with true after success; renaming this
     * method means changing that caller too.
     */
    protected abstract int udpatePasswordsHashedField(boolean value);

    protected abstract int updateSingleLocalResetField(boolean value);

    public abstract NISecurityTableEntry getSecurityEntry();

    public abstract int createCIMAgentUserAccount();

    public abstract void deleteCIMAgentUserAccountFile();

    public abstract boolean isCIMAgentUserAccount(String userName);

    public abstract Vector getPolicys();

    public abstract Vector getPolicys(boolean includeLocal);

    public abstract Vector getPolicys(NIAuthenticationPolicyID[] policyIDs);

    public abstract Vector getPolicys(NIAuthenticationPolicyID[] policyIDs,
            boolean includeLocal);

    public abstract NIAuthenticationPolicy getPolicy(
            NIAuthenticationPolicyID policyID);

    /**
     * After a successful local reset (type 2) or resynchronization (type 3), the Recovery Tool
     * listener passes this result straight into the reset or resynchronized event it raises.
     */
    public abstract NIAuthenticationPolicy getActivePolicy();

    public abstract NILocalAuthenticationPolicy getLocalPolicy();

    protected abstract int createPolicy(NIAuthenticationPolicy policy);

    protected abstract int deletePolicy(NIAuthenticationPolicyID policyID);

    public abstract int modifyPolicy(NIAuthenticationPolicyID policyID,
            NIAuthenticationPolicy policy);

    protected abstract int activatePolicy(NIAuthenticationPolicyID policyID);

    public abstract boolean isUserTheLastAdminAccount(String userName);

    protected abstract boolean storePolicys(Vector poilicies);
    
    protected abstract boolean storePolicys(Vector poilicies, boolean migration);    

    public abstract int getNumUserInGroup(String groupName);

    public abstract NIUserAccount[] getUserAccounts(String userName,
            String groupName);
}
