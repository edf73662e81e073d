/*
 * Provides the security service for an ESS model that supports none of its operations. User
 * accounts, user groups, audit logging, password rules and authentication policies all fail with
 * NIUnsupportedException carrying one shared message. No method reads its arguments or reaches a
 * server, and the constructor discards the communication client. Instances therefore hold no
 * state, and calls fail identically in any order. Callers should take that exception as the
 * model's answer that security management is unavailable, not as a transient error worth retrying.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogResult;
import com.ibm.storage.ess.ni.application.results.security.NIDaysToExpireQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIGroupsInUserAccountQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIMaxFailedLoginsQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIPasswordHistoryQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIPasswordMinAgeQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIPasswordMinLengthQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyResult;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyTestResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.application.results.security.NIUserAccountQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIUserAccountsInGroupQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIUserAccountsQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIUserGroupQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIUserGroupsQueryResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.services.NISecurityService;

import java.io.File;

public class NISecurityServiceImpl implements NISecurityService {

    /**
     * The client is not stored and the class has no fields, so nothing passed here affects later
     * calls.
     */
    public NISecurityServiceImpl(NICommunicationClient transport) {
    }

    @Override
    public NISecurityResult addUserAccount(NIUserAccount userAccount) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Account creation is refused before the account object is examined, so a null account
        // yields this exception rather than a NullPointerException.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult modifyUserAccountName(String userName,
            String newUserName) throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // Renaming fails the same way whether or not either name exists and whether or not the two
        // names match.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult modifyUserAccountPassword(String userName, String password) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // The password is not checked against any rule here; validateNewPassword is refused as
        // well.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult disconnectUserAccount(String userName, String password,
            boolean disconnect) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The disconnect flag is ignored along with the credentials.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult lockUserAccount(String userName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        // Both lockUserAccount overloads reject the call, and supplying a password changes
        // nothing.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult lockUserAccount(String userName, String password) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult unlockUserAccount(String userName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Unlocking fails just as locking does, so no account state can be changed through this
        // class.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult deleteUserAccount(String userName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Deletion by name alone and deletion by name with password both end in this exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult deleteUserAccount(String userName,
            String password) throws NIUnavailableServerException, NIUnsupportedException, NIUnauthorizedServerException,
            NIServerException {
        // This overload lists its exceptions in a different order, which has no effect on which
        // one is thrown.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIUserAccountsQueryResult queryUserAccounts() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Queries fail like updates. There is no empty-result fallback, so callers get an
        // exception instead of an empty list of accounts.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIUserAccountQueryResult queryUserAccount(String userName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // A user name that does not exist is treated the same as one that does.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult assignUserAccount(String userName,
            String userGroupName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Assignment and unassignment give the same outcome whatever the group name.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult unassignUserAccount(String userName,
            String userGroupName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIUserGroupsQueryResult queryUserGroups() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Group listing is refused rather than returning no groups.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIUserGroupQueryResult queryUserGroup(String userGroupName) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIGroupsInUserAccountQueryResult queryGroupsInUserAccount(String userName) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Membership lookups in either direction throw instead of returning an empty membership.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIUserAccountsInGroupQueryResult queryUserAccountsInGroup(String userGroupName) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIAuditLogResult exportAuditLogFile(String user,
            File outputFile) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        // No file is created or written, and outputFile is not checked for existence or
        // writability.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public void logToAuditLogFile(String user, String message,
            NIESSID essID, NIResourceID userGroupName, String remoteUserName,
            String remoteHostName) throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // Although this method returns void, it still throws. A caller that writes an audit entry
        // as a side step has to catch NIUnsupportedException, or its own operation stops here.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIMaxFailedLoginsQueryResult queryMaxFailedLogins() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The query and set methods for failed logins, expiry days, password history, minimum age
        // and minimum length all fail the same way. No range check is applied to their int values,
        // so zero or negative values are not reported as invalid.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult setMaxFailedLogins(int maxFailedLogins) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIDaysToExpireQueryResult queryDaysToExpire() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult setDaysToExpire(int expiredDays) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult validateNewPassword(String userName, String password) throws NIUnavailableServerException,
            NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult verifyUserPassword(String userName, String password) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyTestResult[] testPolicy(NIAuthenticationPolicyID policy,
            NIAuthenticationInfo authinfo) throws NIServerException {
        // This method and the policy methods below declare only NIServerException while throwing
        // NIUnsupportedException directly. For this to compile, that type must be unchecked or a
        // subclass of NIServerException.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyQueryResult getPolicys() throws NIServerException {
        // Listing all policies, listing a chosen array or fetching the active policy gives no
        // result, even for a null or empty array.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyQueryResult getPolicys(NIAuthenticationPolicyID[] policys) throws NIServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyQueryResult getActivePolicy() throws NIServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyResult createPolicy(NIAuthenticationPolicy policy) throws NIServerException {
        // Creating, deleting, renaming and modifying policies all throw before the policy or its
        // ID is inspected.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyResult deletePolicy(NIAuthenticationPolicyID policyID) throws NIServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyResult changePolicyName(NIAuthenticationPolicyID policyID,
            String newName) throws NIServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyResult modifyPolicy(NIAuthenticationPolicy policy) throws NIServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyResult modifyPolicy(NIAuthenticationPolicy policy,
            NIAuthenticationInfo authenticationInfopolicy) throws NIServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyResult activatePolicy(NIAuthenticationPolicyID policyID,
            NIAuthenticationInfo authenticationInfo) throws NIServerException {
        // Activation ignores the supplied authentication info, so no credential check takes place.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyQueryResult getPolicys(NIAuthenticationPolicyID[] policys,
            boolean full) throws NIServerException {
        // The full flag does not change the outcome.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult modifyUserResourceScope(String userName, String userResourceScope) throws NIUnavailableServerException,
            NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        // The resource scope string is neither parsed nor validated.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPolicyTestResult[] testPolicy(NIAuthenticationPolicyID policy,
            NIAuthenticationInfo authinfo, String[] userAttributeNames,
            String userAttributeValue) throws NIServerException {
        // The attribute names and value are ignored, so an empty array behaves the same as a
        // populated one.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPasswordHistoryQueryResult queryPasswordHistory() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPasswordMinAgeQueryResult queryPasswordMinAge() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPasswordMinLengthQueryResult queryPasswordMinLength() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult setPasswordHistory(int passwordHistoryCount) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult setPasswordMinAge(int passwordMinAge) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult setPasswordMinLength(int passwordMinLength) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult resetPasswordSettings() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        // Resetting password settings is rejected, so no defaults are applied.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NISecurityResult modifyUserAccountAssignment(String userName, String[] userGroups) throws NIUnavailableServerException,
            NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException {
        // Replacing a user's group list fails whether the array is null, empty or contains
        // duplicates.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }
}
