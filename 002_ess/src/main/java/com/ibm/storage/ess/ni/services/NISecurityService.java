package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogConstants;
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
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.File;

/**
 * The <code>NISecurityService</code> interface presents the methods for security needs.
 *
 */
public interface NISecurityService extends NIAuditLogConstants{

    /**
     * Adds a user account with the specified User Account object.
     *
     * @param userAccount
     *            the setting of the user account to be added
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult addUserAccount(NIUserAccount userAccount)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Deletes the user account with the specified account name.
     *
     * @param userAccountName
     *            the name of the user account to be deleted
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult deleteUserAccount(String userAccountName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Deletes the user account with the specified account name for the specified resource scope.
     *
     * @param userAccountName
     *            the name of the user account to be deleted
     * @param resourceScope
     *            the resource scope for which the user account is to be deleted
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult deleteUserAccount(String userAccountName, String resourceScope)
        throws NIUnavailableServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException, NIServerException;

    /**
     * Modifies the name of the user account with the specified account name.
     *
     * @param oldUserAccountName
     *            the old name of the user account whose name is to be modified
     * @param newUserAccountName
     *            the new name for the user account
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult modifyUserAccountName(String oldUserAccountName, String newUserAccountName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Disconnects the user account from the specified session.
     *
     * @param userAccountName
     *            the name of the user account whose current session is to be disconnected
     * @param sessionId
     *            the identifier of the session
     * @param force
     *            true for forcing the disconnection
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult disconnectUserAccount(String userAccountName,
                                           String sessionId,
                                           boolean force)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Checks whether the input password is valid and matches with the password policy.
     *
     * @param userAccountName
     *            the required account name
     * @param password
     *            the password to be validated
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult validateNewPassword(String userAccountName,
                                         String password)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Modifies the password of the user account with the specified account name.
     *
     * @param userAccountName
     *            the user account name whose password needs be modified
     * @param password
     *            the new password
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult modifyUserAccountPassword(String userAccountName,
                                               String password)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * verifies the password of the user account with the specified account name.
     *
     * @param userAccountName
     *            the user account name whose password needs to be verified
     * @param password
     *            the password
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult verifyUserPassword(String userAccountName,
                                        String password)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Locks the specified user account from being accessed by that user.
     *
     * @param userAccountName
     *            the name of the user account to lock
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult lockUserAccount(String userAccountName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Locks the specified user account from being accessed by that user for the specified resource scope.
     *
     * @param userAccountName
     *            the name of the user account to lock
     * @param resourceScopes
     *            the resource scopes for which the user account needs to be locked
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult lockUserAccount(String userAccountName, String resourceScopes)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Unlocks the specified user account to allow access by that user.
     *
     * @param userAccountName
     *            the name of the user account to unlock
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult unlockUserAccount(String userAccountName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Assigns the specified user account to the group.
     *
     * @param userAccountName
     *            the name of the user account
     * @param groupName
     *            the name of the group
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult assignUserAccount(String userAccountName, String groupName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Unassigns the specified user account from the group.
     *
     * @param userAccountName
     *            the name of the user account
     * @param groupName
     *            the name of the group
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult unassignUserAccount(String userAccountName, String groupName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Modifies the assignment of the user account to the list of groups.
     *
     * @param userAccountName
     *            the user account name
     * @param groupNames
     *            the names of the groups
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult modifyUserAccountAssignment(String userAccountName, String[] groupNames)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Sets the default value for maxFailedLogins.
     *
     * @param maxFailedLogins
     *            the maximum number of failed logins
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult setMaxFailedLogins(int maxFailedLogins)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Sets the default value for days before a password expires.
     *
     * @param daysToExpire
     *            the number of days before a password expires
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult setDaysToExpire(int daysToExpire)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Sets the default value for the password minimum length.
     *
     * @param minLength
     *            the password minimum length
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult setPasswordMinLength(int minLength)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Sets the default value for the password minimum age.
     *
     * @param minAge
     *            the password minimum age.
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult setPasswordMinAge(int minAge)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Sets the default value for password history size.
     * Number of previous passwords to remember.
     *
     * @param historySize
     *            the password history size.
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult setPasswordHistory(int historySize)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Resets the password settings to default values.
     *
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NISecurityResult resetPasswordSettings()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the user accounts.
     *
     * @return the user accounts
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIUserAccountsQueryResult queryUserAccounts()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;


    /**
     * Queries the user account for the specified user account name.
     *
     * @param userAccountName
     *            the user account name
     * @return the user account
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIUserAccountQueryResult queryUserAccount(String userAccountName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the user groups.
     *
     * @return the user groups
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIUserGroupsQueryResult queryUserGroups()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the user group for the specified group name.
     *
     * @param groupName
     *            the group name
     * @return the user group
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIUserGroupQueryResult queryUserGroup(String groupName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the groups in which the specified user account is included.
     *
     * @param userAccountName
     *            the specified user account name
     * @return the group names
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIGroupsInUserAccountQueryResult queryGroupsInUserAccount(String userAccountName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the user accounts included in the specified group.
     *
     * @param groupName
     *            the specified group name
     * @return the specified user accounts
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIUserAccountsInGroupQueryResult queryUserAccountsInGroup(String groupName)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the maxFailedLogins setting.
     *
     * @return The setting of the maxFailedLogins
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIMaxFailedLoginsQueryResult queryMaxFailedLogins()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the setting of daysToExpire.
     *
     * @return the setting of daysToExpire
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIDaysToExpireQueryResult queryDaysToExpire()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the password minLength setting.
     *
     * @return the setting of password minLength
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIPasswordMinLengthQueryResult queryPasswordMinLength()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the password minAge setting.
     *
     * @return the setting of password minAge
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIPasswordMinAgeQueryResult queryPasswordMinAge()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Queries the password history setting.
     *
     * @return the setting of password history
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIPasswordHistoryQueryResult queryPasswordHistory()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Exports content of an audit log file.
     *
     * @param logName the name of log from which you want to get data
     * @param file the file to copy data to
     * @return NIAuditLogResult
     * @throws NIUnavailableServerException if the service is not accessible
     * @throws NIServerException if other errors occur
     * @throws NIUnsupportedException if the operation is not supported
     * @throws NIUnauthorizedServerException if the user does not have authority to perform this operation
     */
    NIAuditLogResult exportAuditLogFile(String logName, File file)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Adds an event to the audit log.
     * 
     * @param userName   the user name.
     * @param action     the action identifier.
     * @param essId   ESS ID.
     * @param resourceId resource identifier.
     * @param actionTarget    specify action target.  
     * @param details    verbose information about action result.
     * @throws NIUnavailableServerException if the service is not accessible
     * @throws NIServerException            if other errors occur
     * @throws NIUnsupportedException       if the operation is not supported
     * @throws NIUnauthorizedServerException if the user does not have authority to
     *             perform this operation
     */
    void logToAuditLogFile(String userName, String action, NIESSID essId, NIResourceID resourceId,
                           String actionTarget, String details)
            throws NIUnavailableServerException,
                   NIServerException,
                   NIUnsupportedException,
                   NIUnauthorizedServerException;
    
    /**
     * Tests an authentication mechanism policy.
     * 
     * @param authenticationPolicyId
     *                 the authentication policy ID
     * 
     * @param authenticationInfo
     *                 the test request information
     * @return NIPolicyTestResult the result of the policy test
     * @throws NIServerException
     *                 if other errors occur
     */
    NIPolicyTestResult[] testPolicy(NIAuthenticationPolicyID authenticationPolicyId,
                                    NIAuthenticationInfo authenticationInfo)
        throws NIServerException;

    /**
     * Tests an authentication mechanism policy.
     * 
     * @param authenticationPolicyId
     *                 the authentication policy ID
     * 
     * @param authenticationInfo
     *                 the test request information
     * 
     * @param localSecurityResourceScope
     *                 the local security resource scope
     * 
     * @param servicePassword
     *                 the service password
     * 
     * @return NIPolicyTestResult the result of the policy test
     * @throws NIServerException
     *                 if other errors occur
     */
    NIPolicyTestResult[] testPolicy(NIAuthenticationPolicyID authenticationPolicyId,
                                    NIAuthenticationInfo authenticationInfo,
                                    String[] localSecurityResourceScope,
                                    String servicePassword)
        throws NIServerException;

    /**
     * Queries all configured authentication mechanism policy.
     * 
     * @return NIPolicyQueryResult the result of the policy query
     * @throws NIServerException
     *                 if other errors occur
     */
    NIPolicyQueryResult getPolicys()
        throws NIServerException;

    /**
     * Queries the specified list of authentication mechanism policy.
     * 
     * @param authenticationPolicyId
     *                 the list of authentication policy
     * 
     * @return NIPolicyQueryResult the result of the policy query
     * @throws NIServerException
     *                 if other errors occur
     */
    public NIPolicyQueryResult getPolicys(NIAuthenticationPolicyID[] authenticationPolicyId)
        throws NIServerException;

    /**
     * Queries the specified list of authentication mechanism policy.
     * 
     * @param authenticationPolicyId
     *                 the list of authentication policy
     * 
     * @param showPwd
     *                 the inclusion of the service password
     * 
     * @return NIPolicyQueryResult the result of the policy query
     * @throws NIServerException
     *                 if other errors occur
     */
    public NIPolicyQueryResult getPolicys(NIAuthenticationPolicyID[] authenticationPolicyId,
                                          boolean showPwd)
        throws NIServerException;
        
    /**
     * Queries the active authentication mechanism policy.
     * 
     * @return NIPolicyQueryResult the result of the policy query
     * @throws NIServerException
     *                 if other errors occur
     */
    NIPolicyQueryResult getActivePolicy()
        throws NIServerException;

    /**
     * Defines a new authentication mechanism policy.
     * 
     * @param PolicyObject
     *                 the authentication policy to define
     * 
     * @return NIPolicyResult the result of the policy creation
     * @throws NIServerException
     *                 if other errors occur
     */
    NIPolicyResult createPolicy(NIAuthenticationPolicy PolicyObject)
        throws NIServerException;

    /**
     * Deletes an authentication mechanism policy.
     * 
     * @param policyId
     *                the id of the authentication policy to delete
     * 
     * @return NIPolicyResult the result of the deletion
     * @throws NIServerException
     *                if other errors occur
     */
    NIPolicyResult deletePolicy(NIAuthenticationPolicyID policyId)
        throws NIServerException;

    /**
     * Changes an authentication mechanism policy name.
     *
     * @param policyId
     *                the id of the authentication policy to modify
     * 
     * @param newPolicyName
     *                the new name for the policy
     * 
     * @return NIPolicyResult the result of the modification
     * @throws NIServerException
     *                if other errors occur
     */
    NIPolicyResult changePolicyName( NIAuthenticationPolicyID policyId, String newPolicyName)
        throws NIServerException;
	
    /**
     * Modifies an authentication mechanism policy.
     *
     * @param modifyPolicyObject
     *                the new policy to implement, including policy name and policy ID
     * 
     * @return NIPolicyResult the result of the modification
     * @throws NIServerException
     *                 if other errors occur
     */
    NIPolicyResult modifyPolicy(NIAuthenticationPolicy modifyPolicyObject)
        throws NIServerException;

    /**
     * Modifies an authentication mechanism policy.
     * 
     * @param modifyPolicyObject
     * 				the policy object to change.  (Include Policy Name and ID)
     * 
     * @param authenticationInfo
     * 				the management user credentials
     * 
     * @return NIPolicyResult the result of the modification
     * @throws NIServerException
     * 				if other errors occur
     */
    NIPolicyResult modifyPolicy(NIAuthenticationPolicy modifyPolicyObject, NIAuthenticationInfo authenticationInfo)
        throws NIServerException;

    /**
     * Activates an authentication mechanism policy.
     * 
     * @param activatePolicyId
     * 				A Policy ID
     * 
     * @param authenticationInfo
     * 				the current management user credentials
     * 
     * @return NIPolicyResult the result of the activation
     * @throws NIServerException
     * 				if other errors occur
     */
    NIPolicyResult activatePolicy(NIAuthenticationPolicyID activatePolicyId,NIAuthenticationInfo authenticationInfo)
		throws NIServerException;
    
	 /**
     *  Modify user resource scope.
     *
     * @param userName
     *              A user name.
     * @param resourceScope
     *              the new resource scope.
     * @return the result of the operation.
     */
    NISecurityResult modifyUserResourceScope(String userName, String resourceScope) 
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

}
