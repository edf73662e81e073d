/*
 * Implements the server's security management commands: local user accounts with their groups and
 * resource scopes, password and login settings, authentication policies, session disconnects and
 * the audit log. Most account and settings commands first ask isLocalRepositoryUsed whether the
 * active policy is local, and otherwise answer with UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE.
 * A change is validated with the database helper and the scope authorizer, then written through
 * the synchronizer's performRequest, whose result becomes the command's result. After a successful
 * write, events go through processEvent to the event forwarder and the system event monitor. The
 * caller's identity comes from the current thread, which most commands cast to NICommandProcessor.
 * When a local account is renamed, deleted or loses global administrator status,
 * updateLocalAdminForRemotePolicy rewrites every remote policy that names it as local
 * administrator.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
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
import com.ibm.storage.ess.ni.auditLog.NIAuditLogCommandInfo;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogEntryImpl;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogExportServer;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogFileHandler;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogTable;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogTableEntry;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogUtil;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.common.NIDisconnectionCommunication;
import com.ibm.storage.ess.ni.communication.extensions.server.NIClientConnection;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIAuthenticationPolicyActivatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIAuthenticationPolicyRenamedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIAuthenticationPolicyStateChangedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIAuthenticationPolicyTestedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NILocalAuthenticationPolicyPasswdSettingModifiedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIRemoteAuthenticationPolicyCreatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIRemoteAuthenticationPolicyDeletedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIRemoteAuthenticationPolicyLocalAdminChangedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIRemoteAuthenticationPolicyMappingAddedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIRemoteAuthenticationPolicyMappingRemovedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIRemoteAuthenticationPolicySettingsModifiedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountCreatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountDeletedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserAccountModifiedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserDisconnectedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserLockedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIUserUnlockedEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.results.NIAuditLogResultImpl;
import com.ibm.storage.ess.ni.results.NIDaysToExpireQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIEssPolicyTestResultImpl;
import com.ibm.storage.ess.ni.results.NIGroupsInUserAccountQueryResultImpl;
import com.ibm.storage.ess.ni.results.NILocalPolicyTestResultImpl;
import com.ibm.storage.ess.ni.results.NIMaxFailedLoginsQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPasswordHistoryQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPasswordMinAgeQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPasswordMinLengthQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPolicyQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPolicyResultImpl;
import com.ibm.storage.ess.ni.results.NISecurityResultImpl;
import com.ibm.storage.ess.ni.results.NIUserAccountQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIUserAccountsInGroupQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIUserAccountsQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIUserGroupQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIUserGroupsQueryResultImpl;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.NISecuritySynchronizer;
import com.ibm.storage.ess.ni.security.authentication.NIEssClientAuthenticator;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NIDualControlSupervisor;
import com.ibm.storage.ess.ni.security.common.NIPasswordRules;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;
import com.ibm.storage.ess.ni.security.common.NIUserScopeAuthorizer;
import com.ibm.storage.ess.ni.security.common.NIUserScopeRules;
import com.ibm.storage.ess.ni.security.common.NIUserSecurityAction;
import com.ibm.storage.ess.ni.services.NISecurityService;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventMonitor;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <h3>
 * <a name="_doc_title"></a>
 * Management Command Security Service Agent
 * </h3>
 * <h4>
 * Class Implemented
 * </h4>
 * <BR>
 * This class implements the security Management Commands provided by the NI Server.  In some cases,
 * the ongoing entitlements to these Management Commands may be dependent upon supporting hardware (e.g., dual HMC)
 * or on specific software settings (e.g., an auditor profile). 
 */
public class NISecurityServiceAgent implements NISecurityService {
	private static final Logger logger = NILoggerFactory
	.getLogger(NISecurityServiceAgent.class);
	/**
	 * Every write in this class goes through this synchronizer's performRequest, and the returned
	 * result object is handed back to the caller, sometimes with its code replaced.
	 */
	private NISecuritySynchronizer syncObject;
	/**
	 * Source of all reads in this class: user accounts, user groups, the security settings entry,
	 * the active policy and the full policy list.
	 */
	private NISecurityDatabaseHelper databaseHelper = null;
	/**
	 * Scope and role checks for the target account, a scope string, or a role with the global
	 * scope "*". The checks take no caller argument, so the caller must be found inside the
	 * authorizer.
	 */
	private NIUserScopeAuthorizer userScopeAuthorizer = new NIUserScopeAuthorizer();
	/**
	 * Receives every event that processEvent publishes, after the forwarder has sent it to
	 * clients.
	 */
	private NISystemEventMonitor eventMonitor = null;
	/**
	 * One generator shared by every instance. exportAuditLogFile uses it for the random part of
	 * each download key.
	 */
	private static final SecureRandom keyRandom = new SecureRandom();

	/* ************************************************************************** *
	 *                       public interface implementation                      *
	 * ************************************************************************** */
	
	/**
	 * <h3><a name="_doc_title"></a>Security Service Agent Constructor</h3>
	 */
	public NISecurityServiceAgent() {
		// The synchronizer, database helper and event monitor are fetched once from their
		// singletons and kept for the life of the agent.
		syncObject = NISecuritySynchronizer.getSecuritySynchronizer();
		databaseHelper = NISecurityDatabaseManager.getDatabaseHelper();
		eventMonitor = NISystemEventAgent.getSystemEventAgent().getEventMonitor();
		// Only logs the mode at construction. Each command calls isLocalRepositoryUsed again, so
		// activating another policy takes effect on the next command without rebuilding the agent.
		if (isLocalRepositoryUsed ())
			logger.debug_general("running under local repository");
		else
			logger.debug_general("running under remote repository");
	}
	
	/**
	 * Forwards the event to the clients and hands it to the system event monitor.
	 * @see com.ibm.storage.ess.ni.eventManager.server.NIEventForwarder
	 * @param posted the event to publish
	 */
	 private void processEvent(NIEventImpl posted)
	 {
		 // Clients receive the event first and the local system event monitor second. Every event
		 // in this class goes through this method, so a change here affects both paths.
		 NIEventServerImpl.getForwarder().forwardEvent(posted);
		 
		 eventMonitor.processEvent(posted);
	 }

	/**
	 * <h3>Add User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#addUserAccount(NIUserAccount)} .
	 */
	
	public NISecurityResult addUserAccount(NIUserAccount userAccount)
			throws NIUnsupportedException, NIUnauthorizedServerException {
		// Validation order: name present, name format, password format, default scope applied,
		// scope format, then the scope authorizer. The first failure becomes the result, and
		// nothing is written.
		NISecurityResult retStatus = null;
		if (isLocalRepositoryUsed()) {
			// The caller must run on an NICommandProcessor thread; on any other thread this cast
			// throws ClassCastException before any check runs.
			NICommandProcessor command = (NICommandProcessor) Thread
					.currentThread();
			NIDualControlSupervisor.authorizeUserAccount(command.getAuthorizationInfo(), userAccount);
			
			String userAccountName;
			// The assignment inside the condition captures the name, so it is read from the
			// account only once. A null account and a null name both give
			// INVALID_USER_ACCOUNT_NAME.
			if (userAccount == null || (userAccountName = userAccount.getName()) == null)
				retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_USER_ACCOUNT_NAME);
			else {
				// The password is available only on the implementation class, so a caller-supplied
				// NIUserAccount that is not an NIUserAccountImpl fails this cast.
				String password = ((NIUserAccountImpl)userAccount).getPassword();
				
				if (!NISecurityUtil.isUserAccountNameFormatValid(userAccountName))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_USER_ACCOUNT_NAME_FORMAT); 
				else if (!NIPasswordRules.isPasswordFormatValid(password, userAccountName, databaseHelper.getSecurityEntry().getPasswordMinLength()))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.PASSWORD_FORMAT_INCORRECT);
				else {
					// The default scope is applied before validation, so the format check and the
					// authorizer both see the scope the account will be stored with.
					NIUserScopeRules.applyDefaultUserScope(userAccount);
					
					// A return value of 0 means the scope format is valid. Any other value is a
					// result code, returned unchanged through the else branch below.
					int error = NIUserScopeRules.validateUserScopeFormat(userAccount.getResourceScope());
					if (error == 0 && !userScopeAuthorizer.isAuthorized(userAccount))
						error = NISecurityResult.FAILED_CREATE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE;
					if (error == 0) {
						// roleAssigned is null when none of the requested groups exist.
						// The created event then reports an empty group list.
						String[] roleAssigned = verifyUserGroups(userAccount.getUserGroups());
						// A new account object is built from the filtered group list and the
						// validated scope. The caller's own object is not what gets stored.
						NIUserAccountImpl userAccountImpl = new NIUserAccountImpl(userAccountName, password, roleAssigned, userAccount.getResourceScope());

						// The request carries the new account and no old key. It uses operation
						// codes 1, 1, unlike the 2, 1 used by every account update below.
						NISynchronizationData requestData = new NISynchronizationData(
								1, 1,
								userAccountImpl, null);
						
						retStatus = syncObject.performRequest(requestData);
						if(retStatus.isSuccessful()){
							// The group list in the event is joined with ", ". For groups
							// {"Administrator","Monitor"} the event reads "Administrator,
							// Monitor".
							String groupString = (roleAssigned == null) ? "" : connectStringArray(roleAssigned);
							processEvent(new NIUserAccountCreatedEventImpl(userAccountName,groupString,userAccount.getResourceScope()));
						}
					}
					else				
						retStatus = new NISecurityResultImpl(false, error);
				}
			}
		}
		else  {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		return retStatus;
	}
	
	/**
	 * Filters the requested names down to those the database knows, keeping their order. For
	 * {"A","X","B"} with X unknown it returns {"A","B"}. If none are known it returns null, not an
	 * empty array, and callers test for null.
	 */
	private String[] verifyUserGroups(String[] userGroupsToVerify) {
		// keep only the groups that exist in the database
		String[] membership = new String[userGroupsToVerify.length];
		boolean stringsFound = false;
		int index = 0;
		for (int i = 0; i < userGroupsToVerify.length; i++) {
			NIUserGroup role = databaseHelper.getUserGroup(userGroupsToVerify[i]);
			if (role != null) {
				membership[index++] = userGroupsToVerify[i];
				stringsFound = true;
			}
		} 	
		// The result array is trimmed to the number of matches, so callers never see trailing null
		// slots from the working array.
		String[] roleAssigned = null;
		if (stringsFound) {
			roleAssigned = new String[index];
			for (int i = 0; i < index; i++)
				roleAssigned[i] = membership[i];
		}
		return roleAssigned;
	}

	/**
	 * <h3>Delete User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#deleteUserAccount(String)} .
	 */
	public NISecurityResult deleteUserAccount(String userName)
			throws NIUnsupportedException, NIUnauthorizedServerException {
		// A missing account counts as success, so deleting an absent name twice gives the same
		// result. The self-delete check and the scope check run only for existing accounts.
		NISecurityResult retStatus = null;
		if (isLocalRepositoryUsed()) {
			NIUserAccount account = databaseHelper.getUserAccount(userName);
			if (account != null) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
				// Dual-control authorization runs before the self-delete test, so its outcome
				// applies even when the caller targets their own account.
				NIDualControlSupervisor.authorizeUserAccount(authInfo, userName);
				// Callers cannot delete the account they are logged in with. A null authorization
				// info skips this test.
				if (authInfo != null && authInfo.getUserName().equals(userName))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_DEL_ONES_OWN_USER_ACCOUNT);
				else if (!userScopeAuthorizer.isAuthorized(account))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else {
					// The delete request carries only the user name as its payload, with operation
					// codes 3, 1.
					NISynchronizationData requestData = new NISynchronizationData(
							3, 1,
							userName, null);
					retStatus = syncObject.performRequest(requestData);
				
					// After a successful delete, any remote policy naming this user as local
					// administrator gets an empty name, which disables its local administration.
					// If any policy was updated, the result carries -1099688400L instead of its
					// original code, the same code every caller of updateLocalAdminForRemotePolicy
					// sets.
					if (retStatus.isSuccessful()) {
						// handles if local administration enabled
						if (updateLocalAdminForRemotePolicy(userName, "") == true)
							((NISecurityResultImpl) retStatus).setCode(-1099688400L);
						
						// The deleted event is published after the policy update, so it goes out
						// whether or not any remote policy was touched.
						processEvent(new NIUserAccountDeletedEventImpl(userName));
					}
				}
			}
			else		
				retStatus = new NISecurityResultImpl(true, 0);
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		return retStatus;
	}
	
	/**
	 * <h3>Delete User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#deleteUserAccount(String, String)} .
	 */
	public NISecurityResult deleteUserAccount(String userName, String reason)
			throws NIUnavailableServerException, NIUnsupportedException, NIUnauthorizedServerException, NIServerException {
		// Sessions are disconnected only after the delete succeeded; a failed delete leaves the
		// user's sessions connected.
		NISecurityResult deleteResult = deleteUserAccount(userName);
		if (deleteResult.isSuccessful()) {
			// On success the caller receives the disconnect's result in place of the delete's, so
			// a code set during the delete does not reach the caller.
			deleteResult = disconnectUserAccount(userName, reason, false);
		}

		return deleteResult;
	}

	/**
	 * <h3>Modify User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#modifyUserAccountName(String, String)} .
	 */
	public NISecurityResult modifyUserAccountName(String oldUserIdentifier,
			String newUserIdentifier) throws NIUnsupportedException, NIUnauthorizedServerException {
		// The new name is checked for null and format only after the scope check. A missing old
		// account gives USER_NOT_FOUND_LOCAL before any authorization runs.
		NISecurityResult retStatus = null;
		if (isLocalRepositoryUsed()) {
			
			// The account object from the database is cast so setName can be called on it, and
			// that same object becomes the request payload.
			NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(oldUserIdentifier);
			if (account != null) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIDualControlSupervisor.authorizeUserAccount(command.getAuthorizationInfo(), account);
				if (!userScopeAuthorizer.isAuthorized(account))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else if (newUserIdentifier == null)
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_USER_ACCOUNT_NAME);
				else if (!NISecurityUtil.isUserAccountNameFormatValid(newUserIdentifier))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_USER_ACCOUNT_NAME_FORMAT); 
				else {
					// The name is changed on the fetched object before the request is sent. The
					// request carries the old identifier so the synchronizer can find the existing
					// record.
					account.setName(newUserIdentifier);
					NISynchronizationData requestData = new NISynchronizationData(
							2, 1,
							account, oldUserIdentifier);
					
					retStatus = syncObject.performRequest(requestData);
				}
			} else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);			
		}
		else
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		
		
		// This runs after the repository branch but only on success, and success comes only from
		// the rename request. Remote policies that named the old user as local administrator then
		// get the new name and stay enabled.
		if ((retStatus != null) && (retStatus.isSuccessful() == true)) {
			if (updateLocalAdminForRemotePolicy(oldUserIdentifier, newUserIdentifier) == true)
				((NISecurityResultImpl) retStatus).setCode(-1099688400L);
		}

		return retStatus;
	}
	
	/**
	 * <h3>Modify User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#disconnectUserAccount(String, String, boolean)} .
	 */
	public NISecurityResult disconnectUserAccount(String accountName, String reason, boolean isLockoutDisconnect) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// A null name is the one input that throws instead of returning a failure result.
		if (accountName == null) {
			NIServerException serverEx = new NIParameterInvalidServerException(2, null, "the userName cannot be null");
			throw serverEx;
		}

		// Disconnects may be started from threads other than command processors, so the cast is
		// guarded here and in the actor lookup below. Non-command threads skip dual-control
		// authorization.
		if (isLocalRepositoryUsed()) {
			if (Thread.currentThread() instanceof NICommandProcessor) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIDualControlSupervisor.authorizeUserAccount(command.getAuthorizationInfo(), accountName);			
			}
		}
		else {
			// Under a remote policy with the ESS authenticator, the groups checked belong to the
			// calling user, looked up by the caller's name, not to the account being disconnected.
			try {
				// If the communication server cannot be obtained, the IOException is logged as a
				// warning and the disconnect is still attempted below.
				NIClientAuthenticator authenticator = NICommunicationServer.getInstanceOf().getClientAuthenticator();
				if (authenticator instanceof NIEssClientAuthenticator) {
					if (Thread.currentThread() instanceof NICommandProcessor) {
						NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
						NIAuthorizationInfo authorizationInfo = command.getAuthorizationInfo();
						String[] essGroups = ((NIEssClientAuthenticator)authenticator).getUserGroups(authorizationInfo.getUserName());
						if (essGroups != null)
							NIDualControlSupervisor.authorizeUserGroups(authorizationInfo, essGroups);
					}
				}
			}
			catch (IOException e) {
				// if cannot get the Communication Server instance, try to disconnect
				// the user anyway
				logger.warning( "Failed to get NICommunicationServer instance." );
			}
		}
		
        NISecurityResult retStatus = null;
        NIDisconnectionCommunication disComm = null;
        
        try {
        	// This second getInstanceOf call is inside its own try. An IOException here returns a
        	// failure result with code 2.
        	NICommunicationServer comServer = NICommunicationServer.getInstanceOf();
        	NIClientDescriptor[] clientDescriptors = comServer.getConnectedClients();
        	
            // Collect the connections of this user
            Vector accounts = new Vector();
            // A null descriptor array is treated as no connections.
            for (int i = 0; (clientDescriptors != null) && (i < clientDescriptors.length); i++) {
            	logger.debug_general("clientDscriptors[i].getUserName(): " + clientDescriptors[i].getUserName());
				// Names are compared with equals, so matching is case-sensitive. The group and
				// scope updates elsewhere in this class use equalsIgnoreCase instead.
				if (clientDescriptors[i].getUserName().equals(accountName))
					accounts.add(clientDescriptors[i]);
			}
            // A user with no open sessions is reported as successfully disconnected.
            if (accounts.size() == 0) {
	            retStatus = new NISecurityResultImpl(true, 0);
            }
            else {
	            // Determine who performs the disconnect
            	String actorName = null;
	            // The actor recorded in each event is the calling user on a command thread and the
	            // literal "SYSTEM" on any other thread.
	            if (Thread.currentThread() instanceof NICommandProcessor) {
	            	NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
	            	actorName = command.getAuthorizationInfo().getUserName();
	            }
	            else			
	            	actorName = "SYSTEM";
	            
	            for( int i = 0 ; i < accounts.size(); i++ )
	            {
	            	NIClientDescriptor clientDesc = (NIClientDescriptor) accounts.get(i);
	
	            	// Create the disconnection
	            	disComm = new NIDisconnectionCommunication();
	
	            	// Send the disconnection and clean up
	            	NIClientConnection client = comServer.getClient(clientDesc.getToken());
	            	// A descriptor whose token no longer resolves to a connection is skipped
	            	// without an event, and the command still reports success.
	            	if (client != null)
	            	{
	            		// A fresh NIDisconnectionCommunication is created for each connection and
	            		// sent through the connection's low-level channel with no second argument.
	            		client.handleLowLevelCommunication(disComm, null);
		            	
		            	// Send an event to be forwarded
		            	NIUserDisconnectedEventImpl posted = null;
		            	// One disconnected event is published per session. A user with three open
		            	// sessions produces three events carrying the same reason and actor.
		            	posted = new NIUserDisconnectedEventImpl(accountName, clientDesc, reason, actorName);
		            	processEvent(posted);
	            	}
	            }
	
	            // Success!
	            retStatus = new NISecurityResultImpl(true, 0);
            }
        }
        catch( IOException e )
        { 
        	logger.throwable(e);
        	// Any IOException, including one thrown partway through the loop, replaces the result
        	// with a failure of code 2, even if some sessions were already disconnected.
        	retStatus = new NISecurityResultImpl(false, 2);
        }
        
        return retStatus;
	}
	
	/**
	 * <h3>Validate New Password Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#validateNewPassword(String, String)} .
	 */
	public NISecurityResult validateNewPassword(String userName, String newPassword) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The checks run in this order: scope, minimum password age, password format, then reuse
		// against history. The first failing check decides the result code.
		if (userName == null) {
			NIServerException serverEx = new NIParameterInvalidServerException(2, null, "the userName cannot be null");
			throw serverEx;
		}
		NISecurityResult retStatus = null;
		if (isLocalRepositoryUsed()) {
			NIUserAccountImpl recipient = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
			if (recipient != null) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
				// Dual-control authorization runs before the scope check, on the same account
				// object that is validated below.
				NIDualControlSupervisor.authorizeUserAccount(authInfo, recipient);
			
				// This method writes nothing. It is both a public command and the first step of
				// modifyUserAccountPassword.
				if (!userScopeAuthorizer.isAuthorized(recipient))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else if (!NISecurityUtil.meetPasswordMinAgePolicy(authInfo, recipient))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_UPDATE_PASSWORD_NOT_MEET_MIN_AGE_POLICY);
				else if (!NIPasswordRules.isPasswordFormatValid(newPassword, userName, databaseHelper.getSecurityEntry().getPasswordMinLength()))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.PASSWORD_FORMAT_INCORRECT);				
				else if (recipient.isPasswordNew(newPassword))
					retStatus = new NISecurityResultImpl(true, 0);
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.PASSWORD_SAME_AS_PREVIOUS);
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		else
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		return retStatus;
	}

	/**
	 * <h3>Modify User Account Password Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#modifyUserAccountPassword(String, String)} .
	 */
	public NISecurityResult modifyUserAccountPassword(String userName, String newPassword) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// All validation is delegated, so a failed validation result is returned unchanged and no
		// write occurs.
		NISecurityResult retStatus = validateNewPassword(userName, newPassword);
		
		if (retStatus.isSuccessful()) {
			// The account is fetched again after validation, and the new password is set on this
			// fresh object.
			NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
			
			if (account != null) {
				account.setPassword(newPassword);
				boolean bAccountUnlocked = false;
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
				// Another user setting the password also clears a lock and resets failed logins to
				// 0. A user changing their own password leaves a lock in place.
				if (authInfo != null && (!(authInfo.getUserName().equals(userName)))) {
					if (account.isAccountLocked()) {
						bAccountUnlocked = true;
						account.setAccountLocked(false);
						account.setNumFailedLogins(0);
					}
				}
	
				// The updated account is written with the user name as the key, using the same
				// operation codes 2, 1 as every other account update here.
				NISynchronizationData requestData = new NISynchronizationData(
						2, 1,
						account, userName);
				
				retStatus = syncObject.performRequest(requestData);
				// The password-modified event always comes first; the unlocked event follows only
				// when this command cleared a lock.
				if (retStatus.isSuccessful()) {
					processEvent(NIUserAccountModifiedEventImpl.getNIUserPasswordModifiedEvent(userName));
					if (bAccountUnlocked) {
						// generate "user unlocked" event here
						processEvent(new NIUserUnlockedEventImpl(userName));
					}
				}
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		
		return retStatus;
	}
	
	/**
	 * <h3>Verify User Account Password Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#verifyUserPassword(String, String)} .
	 */
	public NISecurityResult verifyUserPassword(String userName, String password) throws NIUnsupportedException, NIUnauthorizedServerException {
		// Only checks the password and writes nothing. A null name, an unknown user and a locked
		// account each return their own code.
		NISecurityResult result = null;
		
		if (isLocalRepositoryUsed()) {
			if (userName != null) {
				NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
				
				if (account != null) {
					NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
					NIDualControlSupervisor.authorizeUserAccount(command.getAuthorizationInfo(), account);					
					// The lock is checked before the password, so a locked account returns
					// ACCOUNT_LOCKED even when the given password is correct.
					if (!account.isAccountLocked()) {
						if (account.checkPassword(password))
							result = new NISecurityResultImpl(true, 0);
						else
							result = new NISecurityResultImpl(false, NISecurityResult.PASSWORD_MISMATCH);
					}
					else
						result = new NISecurityResultImpl(false, NISecurityResult.ACCOUNT_LOCKED);
				}
				else
					result = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
			}
			else
				result = new NISecurityResultImpl(false, NISecurityResult.INVALID_USER_ACCOUNT_NAME);			
		}
		else	
			result = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		
		return result;
	}
	  
	/**
	 * <h3>Lock User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#lockUserAccount(String)} .
	 */
	public NISecurityResult lockUserAccount(String userName) throws NIUnsupportedException {
		// Order: last-administrator test, account lookup, self-lock test, scope test. Only then is
		// the lock flag set and written.
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {
			// The last-administrator test runs even before the account is known to exist, so it
			// decides the result first.
			boolean theLastAdminAccount = databaseHelper.isUserTheLastAdminAccount(userName);
			
			if (theLastAdminAccount)
				retStatus = new NISecurityResultImpl(false, NISecurityResult.CANNOT_DEL_LOCK_UNASSIGN_THE_LAST_ADMIN_ACCOUNT_LOCAL);
			else {
				NIUserAccountImpl userAccount = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
			
				if (userAccount != null) {
					NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
					NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
					// Users cannot lock their own account. A null authorization info skips this
					// test.
					if (authInfo != null && authInfo.getUserName().equals(userName))
						retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT);
					else if (!userScopeAuthorizer.isAuthorized(userAccount))
						retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
					else {
						// The flag is set on the database object before the request; the locked
						// event is published only if the write succeeds.
						userAccount.setAccountLocked(true);
						NISynchronizationData requestData = new NISynchronizationData(
								2, 1,
								userAccount, userName);
						
						retStatus = syncObject.performRequest(requestData);
						if (retStatus.isSuccessful()) {
							// generate "User Locked" event
                      	    processEvent(new NIUserLockedEventImpl(userName));
						}
					}
				}
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
			}		
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		return retStatus;
	}
	
	/**
	 * <h3>Lock User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#lockUserAccount(String, String)} .
	 */
	public NISecurityResult lockUserAccount(String userName, String reason) throws NIUnavailableServerException, NIUnauthorizedServerException, NIServerException {
		// Sessions are disconnected only after the lock succeeded. On success the disconnect's
		// result is returned in place of the lock's.
		NISecurityResult lockResult = lockUserAccount(userName);
		if (lockResult.isSuccessful()) {
			lockResult = disconnectUserAccount(userName, reason, false);
		}

		return lockResult;
	}
	
	/**
	 * <h3>Unlock User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#unlockUserAccount(String)} .
	 */
	public NISecurityResult unlockUserAccount(String userName) throws NIUnsupportedException {
		// Clears the lock and resets the failed-login count to 0 in one write. No self-check and
		// no dual-control authorization run here.
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {
			NIUserAccountImpl userAccount = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
			
			if (userAccount != null) {
				if (!userScopeAuthorizer.isAuthorized(userAccount))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else {
					userAccount.setAccountLocked(false);
					userAccount.setNumFailedLogins(0);
					
					NISynchronizationData requestData = new NISynchronizationData(
							2, 1,
							userAccount, userName);
	
					retStatus = syncObject.performRequest(requestData);
					if (retStatus.isSuccessful()) {
						processEvent(new NIUserUnlockedEventImpl(userName));
					}
				}
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		return retStatus;
	}

	/**
	 * <h3>Assign User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#assignUserAccount(String, String)} .
	 */
	public NISecurityResult assignUserAccount(String userName, String roleToAssign)
			throws NIUnsupportedException, NIUnauthorizedServerException {
		// A caller changing their own groups is refused with an early return, before any
		// authorization call. Dual-control authorization then covers both the target account and
		// the group being assigned.
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {
			NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
			
			if (account != null) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();

				if (authInfo != null && authInfo.getUserName().equals(userName))
					return new NISecurityResultImpl(false, NISecurityResult.FAILED_ADMINISTRATIVE_USER_TO_CHANGE_OWN_USER_GROUP);
				NIDualControlSupervisor.authorizeUserAccount(authInfo, account);
				NIDualControlSupervisor.authorizeUserGroup(authInfo, roleToAssign);
				
				if (!userScopeAuthorizer.isAuthorized(account))
						retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else {			      
					// The single requested group goes through verifyUserGroups, so an unknown name
					// gives GROUP_NOT_FOUND_LOCAL.
					String[] roleToAdd = new String[1];
					roleToAdd[0] = roleToAssign;
			      
					String[] verifiedNewRole = verifyUserGroups(roleToAdd);
		
					if ((verifiedNewRole != null) && (verifiedNewRole.length > 0)) {
						// The group list is read before addUserGroup, so the role-modified event
						// can show the groups before and after.
						String[] userGroups = account.getUserGroups();
						// When addUserGroup returns false, nothing is written, no event is sent,
						// and the command reports success.
						if (account.addUserGroup(roleToAssign)) {
							NISynchronizationData requestData = new NISynchronizationData(
									2,
									1,
									account, userName);
			
							retStatus = syncObject.performRequest(requestData);
			
							if (retStatus.isSuccessful()) {
								// Update all client's authorization info
								try {
									// After a successful write, every open session of this user
									// has its authorization info updated in place, so a new group
									// takes effect without a new login.
									NICommunicationServer comServer = NICommunicationServer.getInstanceOf();
									NIClientDescriptor[] clientDescriptors = comServer.getConnectedClients();
									// Here user names match without regard to case.
									// disconnectUserAccount matches them exactly.
									for( int i = 0 ; i < clientDescriptors.length; i++ ) {
										if (clientDescriptors[i].getUserName().equalsIgnoreCase(userName)) {
				        	    				// The connection token string is parsed as
				        	    				// hexadecimal and narrowed to int. For example "1f"
				        	    				// becomes 31, which is then wrapped in an
				        	    				// NIClientConnectionToken.
				        	    				int token = (int)Long.parseLong(clientDescriptors[i].getClientConnectionToken(), 16);
				        					
				        	    				// These are the session's current groups, read
				        	    				// before the change; they are used only to decide
				        	    				// whether to skip a "Default" assignment.
				        	    				NIUserGroup[] prevRoleToRemove = clientDescriptors[i].getUserGroups();
				        					
				        	    				// assigning "Default" to a client that already has groups changes nothing
				        	    				if (databaseHelper.getUserGroup(roleToAssign).getName().equals("Default") && prevRoleToRemove.length>0)
				        	    					continue;
				        		    		
				        	    				// The connection is looked up by the parsed token
				        	    				// and its authorization info is changed in place.
				        	    				NIClientConnection conn = comServer.getClient(new NIClientConnectionToken(token));
				        	    				NIAuthorizationInfo auth = conn.getAuthorizationInfo();
				        	    				// Once a session holds more than one group,
				        	    				// "Default" is dropped. A session with {"Default"}
				        	    				// that gets "Monitor" ends with {"Monitor"}.
				        	    				auth.addUserGroup(roleToAssign);
												if (auth.getUserGroups().length > 1) {
													if (auth.isDEFAULTgroupContained())
														auth.removeUserGroup("Default");
												}
				        	    				NIUserGroup[] roleToAdd2 = auth.getUserGroups();

				        	    				// A new descriptor is built that copies every field
				        	    				// of the old one except the group list, and is
				        	    				// stored in this array slot.
				        	    				NIClientDescriptor oldDescriptor = clientDescriptors[i];
				        	    				NIClientDescriptor newDescriptor = new NIClientDescriptor(oldDescriptor.getAddress(),
									    							oldDescriptor.getUserName(), roleToAdd2,
									    							oldDescriptor.getPolicyAuthenticatedThrough(), 
									    							oldDescriptor.getToken(), oldDescriptor.getUserScope(),
									    							oldDescriptor.getClientType(),
									    							oldDescriptor.getClientVersion(),
									    							oldDescriptor.getConnectionProtocolInfo(),
									    							oldDescriptor.getUserAddress());

				       	    				clientDescriptors[i] = newDescriptor;
										}
									}

								}
								catch(IOException e) { 
									logger.throwable(e); 
									// A failure while updating sessions turns the result into a
									// failure with code 2. The account was already written, and
									// the event below is still sent.
									retStatus = new NISecurityResultImpl(false, 2);
								}
								// The event is built outside the try, so it is published after any
								// successful write, even when the session update failed.
								String oldGroupsString = connectStringArray(userGroups);
								String newGroupsString = connectStringArray(account.getUserGroups());
								processEvent(NIUserAccountModifiedEventImpl.getNIUserRoleModifiedEvent(account.getName(),oldGroupsString,newGroupsString));
							}		      	  
						}
						else
							retStatus = new NISecurityResultImpl(true, 0);
						
					}
					else
						retStatus = new NISecurityResultImpl(false, NISecurityResult.GROUP_NOT_FOUND_LOCAL);
				}
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		
		return retStatus;
	}
	
	/**
	 * Joins the elements with ", ". For {"a","b","c"} the loop builds "a, b, " and the last
	 * element is added after it, giving "a, b, c". A single element is returned alone.
	 */
	private String connectStringArray(String[] strings)
	{
		int i = 0;
		String result = new String("");
		
		for (i=0; i < strings.length - 1; i++)
		{
			result = result + strings[i] + ", ";
		}
		result = result + strings[i];
		
		return result;
	}

	/**
	 * <h3>Unassign User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#unassignUserAccount(String, String)} .
	 */
	public NISecurityResult unassignUserAccount(String userName,
			String roleToUnassign) throws NIUnsupportedException, NIUnauthorizedServerException {
		// Same early self-change refusal as assignUserAccount, but dual-control authorization
		// covers only the target account, not the group.
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {
			NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
		
			if (account != null) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
				
				if (authInfo != null && authInfo.getUserName().equals(userName))
					return new NISecurityResultImpl(false, NISecurityResult.FAILED_ADMINISTRATIVE_USER_TO_CHANGE_OWN_USER_GROUP);
				NIDualControlSupervisor.authorizeUserAccount(authInfo, account);
				
				if (!userScopeAuthorizer.isAuthorized(account))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else {
					String[] roleToRemove = new String[1];
					roleToRemove[0] = roleToUnassign;
	
					String[] verifiedOldRole = verifyUserGroups(roleToRemove);
							
					if ((verifiedOldRole != null) && (verifiedOldRole.length > 0)) {
						// Global administrator status and the group list are both captured before
						// removal, for the local-administrator check and the event below.
						boolean adminBeforeRemove = account.isAdministratorWithGlobalScope();
						String[] prevRoleToRemove = account.getUserGroups();
				
						// When removeUserGroup returns false, nothing is written and the result is
						// success. Session updates below may still run.
						if (account.removeUserGroup(roleToUnassign)) {
							NISynchronizationData requestData = new NISynchronizationData(
								2,
								1,
								account, userName);
	
							retStatus = syncObject.performRequest(requestData);
							
							if (retStatus.isSuccessful()) {
								// Losing global administrator status through this removal clears
								// the user from any remote policy's local administrator setting.
								boolean adminAfterRemove = account.isAdministratorWithGlobalScope();
								// handles if local administration enabled
								if ( (adminBeforeRemove == true) && (adminAfterRemove == false) ) {
									if (updateLocalAdminForRemotePolicy(userName, "") == true)
										((NISecurityResultImpl) retStatus).setCode(-1099688400L);
								}
								
								String oldGroupsString = connectStringArray(prevRoleToRemove);
								String newGroupsString = connectStringArray(account.getUserGroups());
								processEvent(NIUserAccountModifiedEventImpl.getNIUserRoleModifiedEvent(account.getName(),oldGroupsString,newGroupsString));
							}
						}
						else
							retStatus = new NISecurityResultImpl(true, 0);
						
						// Sessions are updated when the result is successful, including the no-op
						// case, and also for "Default" even when the write failed.
						if ((retStatus.isSuccessful()) || (roleToUnassign.equals("Default"))) {
							// Update all client's authorization info
							try {
								NICommunicationServer comServer = NICommunicationServer.getInstanceOf();
								NIClientDescriptor[] clientDescriptors = comServer.getConnectedClients();
								for( int i = 0 ; i < clientDescriptors.length; i++ ) {
									if (clientDescriptors[i].getUserName().equalsIgnoreCase(userName)) {
				    					// The token is parsed from hexadecimal as in
				    					// assignUserAccount.
				    					int token = (int)Long.parseLong(clientDescriptors[i].getClientConnectionToken(), 16);
									
				        	    			NIClientConnection conn = comServer.getClient(new NIClientConnectionToken(token));
				    						NIAuthorizationInfo auth = conn.getAuthorizationInfo();
				    						
				    					    auth.removeUserGroup(roleToUnassign);
				    					    
				    					    // A session is never left with no groups: removing its
				    					    // only group leaves {"Default"}. For example
				    					    // {"Monitor"} minus "Monitor" becomes {"Default"}.
				    					    if (auth.getUserGroups().length == 0) {
				    					    	auth.addUserGroup("Default");
				    					    }
				    
				    					    NIUserGroup[] roleToAdd2 = auth.getUserGroups();
				    					    NIClientDescriptor oldDescriptor = clientDescriptors[i];
				    					    NIClientDescriptor newDescriptor = new NIClientDescriptor(oldDescriptor.getAddress(),
										    						oldDescriptor.getUserName(), roleToAdd2,
										    						oldDescriptor.getPolicyAuthenticatedThrough(), 
										    						oldDescriptor.getToken(), oldDescriptor.getUserScope(),
										    						oldDescriptor.getClientType(),
										    						oldDescriptor.getClientVersion(),
										    						oldDescriptor.getConnectionProtocolInfo(),
										    						oldDescriptor.getUserAddress());
				    					    clientDescriptors[i] = newDescriptor;					    
										}
									}
							    					    
							}
							catch(IOException e) { 
								logger.throwable(e); 
								// A session-update failure after a successful write changes the
								// result to a failure with code 2. The role-modified event has
								// already been sent by then.
								retStatus = new NISecurityResultImpl(false, 2);
							}
						}
					}
					else
						retStatus = new NISecurityResultImpl(false, NISecurityResult.GROUP_NOT_FOUND_LOCAL);
				}
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
			
		return retStatus;
	}
	
	/**
	 * <h3>Modify User Account Assignment Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#modifyUserAccountAssignment(String, String[])} .
	 */
	public NISecurityResult modifyUserAccountAssignment(String userName,
			String[] rolesToAssign) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The account's whole group list is replaced with the requested names that exist. As the
		// note below says, at least one requested name must exist.
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {
			NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
		
			if (account != null) {
				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();

				if (authInfo != null && authInfo.getUserName().equals(userName))
					return new NISecurityResultImpl(false, NISecurityResult.FAILED_ADMINISTRATIVE_USER_TO_CHANGE_OWN_USER_GROUP);
				NIDualControlSupervisor.authorizeUserAccount(authInfo, account);
				
				if (!userScopeAuthorizer.isAuthorized(account))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
				else {
					// Validation only requires that at least one requested group exists. The loops
					// below add only the requested names that exist.
					String[] verifiedNewRole = verifyUserGroups(rolesToAssign);
	
					if ((verifiedNewRole != null) && (verifiedNewRole.length > 0)) {
						// Global administrator status and the old group list are captured before
						// the groups are changed.
						boolean adminBeforeRemove = account.isAdministratorWithGlobalScope();
						String[] userGroups = account.getUserGroups();
						boolean roleAssigned = false;
						// Every old group is removed first, then each verified group is added.
						for (int i = 0; i < userGroups.length; i++)
							account.removeUserGroup(userGroups[i]);
						// roleAssigned keeps only the return value of the last addUserGroup call,
						// and that value alone decides whether the account is written.
						for (int i = 0; i < verifiedNewRole.length; i++)
							roleAssigned = account.addUserGroup(verifiedNewRole[i]);
						
						// When roleAssigned is false, nothing is written, no event is sent, and
						// the result is success.
						if (roleAssigned)
						{
							NISynchronizationData requestData = new NISynchronizationData(
							2, 1,
							account, userName);
	
							retStatus = syncObject.performRequest(requestData);
							
							if (retStatus.isSuccessful()) {
								boolean adminAfterRemove = account.isAdministratorWithGlobalScope();
								
								// handles if local administration enabled
								if ( (adminBeforeRemove == true) && (adminAfterRemove == false) ) {
									if (updateLocalAdminForRemotePolicy(userName, "") == true)
										((NISecurityResultImpl) retStatus).setCode(-1099688400L);
								}

								String oldGroupsString = connectStringArray(userGroups);
								String newGroupsString = connectStringArray(account.getUserGroups());
								processEvent(NIUserAccountModifiedEventImpl.getNIUserRoleModifiedEvent(account.getName(),oldGroupsString,newGroupsString));
							}
						}
						else
							retStatus = new NISecurityResultImpl(true, 0);
					}
					else
						retStatus = new NISecurityResultImpl(false, NISecurityResult.GROUP_NOT_FOUND_LOCAL);
				}
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		
		return retStatus;
	}

	/**
	 * <h3>Set Maximum Failed Logins Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#setMaxFailedLogins(int)} .
	 */
	public NISecurityResult setMaxFailedLogins(int maxFailedLogins)
			throws NIUnsupportedException, NIServerException {
		// The entry is fetched before the repository check. It is changed in place and written
		// with operation codes 2, 3, which all the settings setters below share.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NISecurityResult retStatus; 

		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null) {
				// The range rule belongs to the settings entry itself. An invalid value gives
				// INVALID_MAX_FAILED_LOGINS, and the entry is left unchanged.
				boolean isValidMaxFailedLogins = securityEntry.isValidMaxFailedLogins(maxFailedLogins);				
				if (isValidMaxFailedLogins) {
					securityEntry.setMaxFailedLogins(maxFailedLogins);
					NISynchronizationData requestData = new NISynchronizationData(
							2, 3,
							securityEntry, null);
	
					retStatus = syncObject.performRequest(requestData);
				}
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_MAX_FAILED_LOGINS);
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL);
		}		
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		// The settings-modified event is built from the entry as re-read after the write, so it
		// reports all five current values, not only the one just changed.
		if (retStatus.isSuccessful())
			generateEventFromSecurityEntry();
		
		return retStatus;
	}
	
	/**
	 * <h3>Set Days to Expire Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#setDaysToExpire(int)} .
	 */
	public NISecurityResult setDaysToExpire(int daysToExpire)
			throws NIUnsupportedException, NIServerException {
		// Same flow as setMaxFailedLogins: validate with the entry's own rule, change it in place,
		// write, then publish the full settings event on success.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NISecurityResult retStatus; 
		
		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null) {
				boolean isValidDaysTooExpire = securityEntry.isValidDaysToExpire(daysToExpire);				
				if (isValidDaysTooExpire) {
					securityEntry.setDaysToExpire(daysToExpire);
					NISynchronizationData requestData = new NISynchronizationData(
							2,
							3, securityEntry, null);
	
					retStatus = syncObject.performRequest(requestData);
				}
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_DAYS_TO_EXPIRE);
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL);
		}		
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		if (retStatus.isSuccessful())
			generateEventFromSecurityEntry();
		
		return retStatus;
	}

	/**
	 * <h3>Set Password History Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#setPasswordHistory(int)} .
	 */
	public NISecurityResult setPasswordHistory(int passwordHistory)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The history value decides what validateNewPassword later treats as reuse through
		// isPasswordNew.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NISecurityResult retStatus; 
		
		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null) {
				boolean isValidPasswordHistory = securityEntry.isValidPasswordHistory(passwordHistory);
				if (isValidPasswordHistory) {
					securityEntry.setPasswordHistory(passwordHistory);
					NISynchronizationData requestData = new NISynchronizationData(
							2,
							3, securityEntry, null);
	
					retStatus = syncObject.performRequest(requestData);
				}
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_PASSWORD_HISTORY);
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL);
			
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		
		if (retStatus.isSuccessful())
			generateEventFromSecurityEntry();
		
		return retStatus;
	}
	
	/**
	 * <h3>Set Password Minimum Age Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#setPasswordMinAge(int)} .
	 */
	public NISecurityResult setPasswordMinAge(int passwordMinAge)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The minimum-age setting is what NISecurityUtil.meetPasswordMinAgePolicy is checked
		// against when a password is validated.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NISecurityResult retStatus; 
		
		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null) {
				boolean isValidPasswordMinAge = securityEntry.isValidPasswordMinAge(passwordMinAge);
				if (isValidPasswordMinAge) {
					securityEntry.setPasswordMinAge(passwordMinAge);
					NISynchronizationData requestData = new NISynchronizationData(
							2, 3,
							securityEntry, null);
	
					retStatus = syncObject.performRequest(requestData);
				}
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_PASSWORD_MIN_AGE);
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL);			
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		
		if (retStatus.isSuccessful())
			generateEventFromSecurityEntry();
		
		return retStatus;
	}

	/**
	 * <h3>Set Password Minimum Length Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#setPasswordMinLength(int)} .
	 */
	public NISecurityResult setPasswordMinLength(int passwordMinLength)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The new minimum length is read back by addUserAccount and validateNewPassword through
		// the same settings entry, so it applies to the next password checked.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NISecurityResult retStatus;
		
		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null) {
				boolean isValidPasswordMinLength = securityEntry.isValidPasswordMinLength(passwordMinLength);
				if (isValidPasswordMinLength) {
					securityEntry.setPasswordMinLength(passwordMinLength);
					NISynchronizationData requestData = new NISynchronizationData(
							2, 3,
							securityEntry, null);
					
					retStatus = syncObject.performRequest(requestData);
				}
				else
					retStatus = new NISecurityResultImpl(false, NISecurityResult.INVALID_PASSWORD_MIN_LENGTH);
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL);			
		}
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		if (retStatus.isSuccessful())
			generateEventFromSecurityEntry();
		
		return retStatus;
	}

	/**
	 * <h3>Reset Password Settings Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#resetPasswordSettings()} .
	 */
	public NISecurityResult resetPasswordSettings() throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Resets all password settings in one write. Unlike the individual setters, it publishes
		// no settings event and writes an audit log entry instead.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {	
			// securityEntry is not null-checked here, unlike the individual setters. An audit
			// entry is written with exit code 0 on success, or with the failure code otherwise.
			securityEntry.resetPasswordSettings();
	
			// The reset entry is written with the same operation codes 2, 3 as the individual
			// setters.
			NISynchronizationData requestData = new NISynchronizationData(
					2,
					3, securityEntry, null);
			retStatus = syncObject.performRequest(requestData);
			// The audit entry takes its fixed fields from the table entry with code "1127" and
			// records the calling user's name.
			NIAuditLogEntryImpl entry = new NIAuditLogEntryImpl();
			entry.setLogLocation(NIAuditLogUtil.getLogLocation());
			NIAuditLogTable table = NIAuditLogTable.getInstance();
			entry.setStaticFields(table.getEntry("1127"));
			//get the username
			NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
			NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
			entry.setUserName(authInfo.getUserName());
			
			// The exit code is written in hexadecimal. A failure with code 255 is logged as "ff",
			// and any success as "0".
			entry.setExitCode(Integer.toHexString(retStatus.isSuccessful() ? 0 : retStatus.getCode()));
			NIAuditLogFileHandler.getInstance().output(entry);
		}		
		else {
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		}
		return retStatus;
	}
	
	/**
	 * <h3>Query User Accounts Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryUserAccounts()} .
	 */
	public NIUserAccountsQueryResult queryUserAccounts() throws NIUnsupportedException {
		// Returns every local account name under a local policy. Under a remote policy the list is
		// null.
		NIUserAccountsQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {
			// get All User Accounts Names
			Vector userAccounts = databaseHelper.getAllUserAccountNames();
			queryResult = new NIUserAccountsQueryResultImpl(true, 0, userAccounts);
		}
		else {
			queryResult = new NIUserAccountsQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, null);
		}
		
		return queryResult;
	}

	/**
	 * <h3>Query User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryUserAccount(String)} .
	 */
	public NIUserAccountQueryResult queryUserAccount(String userName) throws NIUnsupportedException {
		
		// The account is looked up before the repository check, but it is returned only when the
		// local policy is active.
		NIUserAccount userAccount = databaseHelper.getUserAccount(userName);
		
		NIUserAccountQueryResultImpl queryResult; 
		if (isLocalRepositoryUsed()) {
			if (userAccount != null)
				queryResult = new NIUserAccountQueryResultImpl(true, 0, userAccount);
			else
				queryResult = new NIUserAccountQueryResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL, null);
		}
		else {
			queryResult = new NIUserAccountQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, null);
		}
		
		return queryResult;
	}
	
	/**
	 * Unlike queryUserAccount, this does no repository check. checkLocalAdmin uses it to check
	 * local administrator names while a remote policy may be active.
	 */
	private NIUserAccount queryLocalUserAccount(String userName) {
		return databaseHelper.getUserAccount(userName);
	}
	
	/**
	 * <h3>Query Roles Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryUserGroups()} .
	 */
	public NIUserGroupsQueryResult queryUserGroups() {
		// get All User Role Names
		Vector userRoles = databaseHelper.getAllUserGroupNames();
		// Group queries have no repository check, so they answer under both local and remote
		// policies.
		NIUserGroupsQueryResultImpl queryResult = new NIUserGroupsQueryResultImpl(true, 0, userRoles);
		
		return queryResult;
	}
	
	/**
	 * <h3>Query Role Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryUserGroup(String)} .
	 */
	public NIUserGroupQueryResult queryUserGroup(String roleName) {
		
		// An unknown group gives GROUP_NOT_FOUND_LOCAL with a null group.
		NIUserGroup userRole = databaseHelper.getUserGroup(roleName);
		
		NIUserGroupQueryResultImpl queryResult; 
		
		if (userRole != null)
			queryResult = new NIUserGroupQueryResultImpl(true, 0, userRole);
		else
			queryResult = new NIUserGroupQueryResultImpl(false, NISecurityResult.GROUP_NOT_FOUND_LOCAL, null);
		
		return queryResult;
	}
	
	/**
	 * <h3>Query Roles in User Account Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryGroupsInUserAccount(String)} .
	 */
	public NIGroupsInUserAccountQueryResult queryGroupsInUserAccount(String userName) throws NIUnsupportedException {
		Vector roleMembership = null;
		NIGroupsInUserAccountQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {
			NIUserAccount account = databaseHelper.getUserAccount(userName);
			if (account != null) {
				String[] userRoles = account.getUserGroups();
		    
				// The account's group array is copied into a new Vector in its original order.
				roleMembership = new Vector(userRoles.length);
		    
				for (int i = 0; i < userRoles.length; i++) {
					roleMembership.add(userRoles[i]);
				}
		    
				queryResult = new NIGroupsInUserAccountQueryResultImpl(true, 0, roleMembership);
			}
			else
				queryResult = new NIGroupsInUserAccountQueryResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL, null);
		}
		else {
			queryResult = new NIGroupsInUserAccountQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, null);
		}
    
		return queryResult;
	}
	
	/**
	 * <h3>Query User Accounts In Role Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryUserAccountsInGroup(String)} .
	 */
	public NIUserAccountsInGroupQueryResult queryUserAccountsInGroup(String roleName) throws NIUnsupportedException {
		// The group is looked up before the repository check. Each stored account's group list is
		// then scanned for the exact group name.
		NIUserGroup role = databaseHelper.getUserGroup(roleName);
		
		NIUserAccountsInGroupQueryResultImpl queryResult; 
		if (isLocalRepositoryUsed()) {
			if (role != null) {
				Vector allUserAccounts = databaseHelper.getAllUserAccounts();
		    
				Vector usersInSpecificGroup = new Vector(allUserAccounts.size());
				// Accounts are visited from last to first, so the names come out in reverse
				// database order.
				for (int i = allUserAccounts.size() - 1; i >= 0; i--) {
					boolean foundRole = false;
					String[] userRoles = ((NIUserAccount)allUserAccounts.elementAt(i)).getUserGroups();
					// The inner loop stops at the first match, so an account is listed at most
					// once.
					for (int j = 0; !foundRole && j < userRoles.length; j++) {
						foundRole = userRoles[j].equals(roleName);
						if (foundRole)
						{        			              
							usersInSpecificGroup.add(((NIUserAccount)allUserAccounts.elementAt(i)).getName());
						}
						}    
				}
				queryResult = new NIUserAccountsInGroupQueryResultImpl(true, 0, usersInSpecificGroup);
			}
			else
				queryResult = new NIUserAccountsInGroupQueryResultImpl(false, NISecurityResult.GROUP_NOT_FOUND_LOCAL, null);
		}
		else {
			queryResult = new NIUserAccountsInGroupQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, null);
		}
		
		return queryResult;
	}

	
	/**
	 * <h3>Query Max Failed Logins Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryMaxFailedLogins()} .
	 */
	public NIMaxFailedLoginsQueryResult queryMaxFailedLogins() throws NIUnsupportedException {
		// On any failure the returned value is 0, so callers must check the result's success flag
		// before using the number.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NIMaxFailedLoginsQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {
			if (securityEntry != null)
				queryResult = new NIMaxFailedLoginsQueryResultImpl(true, 0, securityEntry.getMaxFailedLogins());
			else
				queryResult = new NIMaxFailedLoginsQueryResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL, 0);

		}
		else {
			queryResult = new NIMaxFailedLoginsQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, 0);
		}
		
	return queryResult;
	}
	
	/**
	 * <h3>Query Days to Expire Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryDaysToExpire()} .
	 */
	public NIDaysToExpireQueryResult queryDaysToExpire() throws NIUnsupportedException {
		// Same pattern as queryMaxFailedLogins: the current entry value on success, 0 with the
		// failure code otherwise.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NIDaysToExpireQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null)
				queryResult = new NIDaysToExpireQueryResultImpl(true, 0, securityEntry.getDaysToExpire());
			else
				queryResult = new NIDaysToExpireQueryResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL, 0);
		}
		else {
			queryResult = new NIDaysToExpireQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, 0);
		}
		
		return queryResult;
	}
	
	/**
	 * <h3>Query Password History Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryPasswordHistory()} .
	 */
	public NIPasswordHistoryQueryResult queryPasswordHistory() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Returns the stored history depth, which validateNewPassword enforces through
		// isPasswordNew.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NIPasswordHistoryQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {
			if (securityEntry != null)
				queryResult = new NIPasswordHistoryQueryResultImpl(true, 0, 
						securityEntry.getPasswordHistory());
			else
				queryResult = new NIPasswordHistoryQueryResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL, 0);
		}
		else {
			queryResult = new NIPasswordHistoryQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, 0);
		}
		
		return queryResult;
	}
	
	/**
	 * <h3>Query Password Minimum Age Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryPasswordMinAge()} .
	 */
	public NIPasswordMinAgeQueryResult queryPasswordMinAge() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Returns the minimum password age that validateNewPassword checks before accepting a new
		// password.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NIPasswordMinAgeQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {
			if (securityEntry != null)
				queryResult = new NIPasswordMinAgeQueryResultImpl(true, 0, 
					securityEntry.getPasswordMinAge());
			else
				queryResult = new NIPasswordMinAgeQueryResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL, 0);
		}
		else {
			queryResult = new NIPasswordMinAgeQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, 0);
		}
		
		return queryResult;
	}
	
	/**
	 * <h3>Query Password Minimum Length Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#queryPasswordMinLength()} .
	 */
	public NIPasswordMinLengthQueryResult queryPasswordMinLength() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Returns the minimum length that addUserAccount and validateNewPassword read from the
		// same entry.
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NIPasswordMinLengthQueryResultImpl queryResult; 
		
		if (isLocalRepositoryUsed()) {	
			if (securityEntry != null)
				queryResult = new NIPasswordMinLengthQueryResultImpl(true, 0, 
					securityEntry.getPasswordMinLength());
			else
				queryResult = new NIPasswordMinLengthQueryResultImpl(false, NISecurityResult.SETTINGS_ENTRY_NOT_FOUND_LOCAL, 0);
		}
		else {
			queryResult = new NIPasswordMinLengthQueryResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE, 0);
		}
		
		return queryResult;
	}
	
	
	/**
	 * Registers a download key with the audit log export server and returns it
	 * together with the port of that server.
	 * @param userName This parameter is unused
	 * @param location This parameter is unused
	 * @return an NIAuditLogResult for the exported audit log file
	 * @exception NIUnauthorizedServerException when the auditor group is not supported and the client
	 * is neither an Administrator nor a Security Administrator.
	 * @see NIAuditLogResult
	 */	 
	public NIAuditLogResult exportAuditLogFile(String userName, File location) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
		NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
		
		// Any caller passes when the auditor group is supported. Otherwise only Administrator or
		// SecurityAdministrator callers may export.
		if (NISecurityUtil.isAuditorSupported() || authInfo.authorizedAs("Administrator")
				|| authInfo.authorizedAs("SecurityAdministrator")) {
			NIAuditLogExportServer server = NIAuditLogExportServer.getInstance();
			int port = server.getPort();
			// The key joins the current time in milliseconds, a 160-bit random number in
			// hexadecimal, and a fixed suffix. The random part keeps two keys made in the same
			// millisecond distinct.
			String key = new Long(Calendar.getInstance().getTimeInMillis()).toString()
					+ new BigInteger(160, keyRandom).toString(16) + "@_wow_thisisauditlogfilekey!_@";
			// The key must be registered with the export server before the client receives it, so
			// the download can be matched against it.
			server.addKey(key,Boolean.TRUE);

			return new NIAuditLogResultImpl(true,0,key,port);
		}
		else
			throw new NIUnauthorizedServerException(2,
					"Auditor group is not supported, and client is not authorized as admin/secadmin");
	}

	/*************************************************************************
	 * <h3> <a name="logToAuditLogFile"></a> Logs a new entry in the local audit log file.</h3>
	 * <BR><BR>
	 * See {@link NISecurityService#logToAuditLogFile(String eventcode, String username, NIESSID essID, NIResourceID resourceID, String argument1, String argument2)}
	 *************************************************************************/
	public void logToAuditLogFile(String eventcode, String username, NIESSID essID, NIResourceID resourceID, String argument1, String argument2) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Writes one audit line through the shared file handler. Only argument1 is shortened;
		// argument2 is passed as given.
		String entry = "";
		// get the handler and format the log message accordingly
		NIAuditLogFileHandler handler = NIAuditLogFileHandler.getInstance();
		// truncate the argument to 160 characters
		if (argument1.length() > 160)
			argument1 = argument1.substring(0,160);
		
		// Event code "1204" bypasses the audit table and produces a hand-built line with a
		// timestamp like "2024/01/31 13:05:09:7 UTC" in the pattern above.
		if (eventcode.equals("1204")) {
			// special use case
			String timeStamp = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S z"))
								.format(Calendar.getInstance().getTime());
			// The line has the shape U,timestamp,user,code,"argument1", with argument1 in double
			// quotes.
			entry = "U," + timeStamp + "," + username + "," + eventcode + ",\"" + argument1 + "\"";
		} else {
			// normal use case
			NIAuditLogEntryImpl entry2 = new NIAuditLogEntryImpl();
			NIAuditLogTable table = NIAuditLogTable.getInstance();
			// All other codes take their fixed fields from the audit table entry for the given
			// event code.
			NIAuditLogTableEntry tableEntry = table.getEntry(eventcode);
			String location = NIAuditLogUtil.getLogLocation();
			String systemName = essID.toString();
			String lsOrVolumeName = "";
			// For logical subsystem and volume IDs, the text up to and including the first '/' is
			// removed. An ID printed as "SYS1/0A" yields "0A". Other resource types leave the name
			// empty.
			if (resourceID instanceof NILSSID || resourceID instanceof NIVolumeID) {
				String resourceIDString = resourceID.toString();
				// remove the ES name inclusive '/' character
				lsOrVolumeName = resourceIDString.substring(resourceIDString.indexOf('/') + 1);
			}
			// The command info carries system name, subsystem or volume name, argument1, an empty
			// fourth field, and argument2.
			NIAuditLogCommandInfo commandInfo = new NIAuditLogCommandInfo(systemName, lsOrVolumeName, argument1, "", argument2);
			entry2.setUserName(username);
			entry2.setStaticFields(tableEntry);
			entry2.setLogLocation(location);
			entry2.setTime();
			entry2.setCommandInfo(commandInfo);
			entry = entry2.toString();
		}
		handler.output(entry);
	}		

	/**
	 * Tests the given policy with the given credentials.
	 */
	public NIPolicyTestResult[] testPolicy(NIAuthenticationPolicyID policyID, NIAuthenticationInfo info) throws NIServerException {
		// Testing without roles or scope means only the authenticator's results and the aggregate
		// events apply.
		return testPolicy( policyID, info, null, null );
	}

	/**
	 * Tests the given policy with the given credentials and checks that the
	 * authenticated user has the given roles and resource scope.
	 */
	public NIPolicyTestResult[] testPolicy(NIAuthenticationPolicyID policyID, NIAuthenticationInfo info, String roles[], String resourceScope) throws NIServerException {
		// The policy is looked up by ID in the database, not taken from the caller, and it is cast
		// to the implementation class to reach its authenticator.
		NIAuthenticationPolicyImpl policy = (NIAuthenticationPolicyImpl)databaseHelper.getPolicy(policyID);
		
		// This server counts as HMC 1 only when its name is exactly "HMC1"; any other name counts
		// as HMC 2. Results from the peer get the other number.
		int hmcNumber = NIMessageRouterMetaData.getEssServerName().equals("HMC1")? 1: 2;
		
		// Validate the policy ID.
		if( !isPolicyIDValid(policy) )
		{
	 		// An unknown or nameless policy gives one failed local result carrying code
	 		// -1099689577L, the same code getPolicys uses for a missing policy. No events are
	 		// published.
	 		NIPolicyTestResult invalidResult = new NILocalPolicyTestResultImpl(false, -1099689577L, null, null, null, 2, policyID, hmcNumber, false);
			return new NIPolicyTestResult[] { invalidResult };
		}
		
		NIClientAuthenticator authenticator = policy.getAuthenticator(); 
		// The policy's own authenticator performs the test and may return several results.
		NIPolicyTestResult[] results = authenticator.test( policy, info);

		// For a local policy with two HMCs configured, the same credentials are also tested on the
		// other server, and its result is appended.
		if( policy instanceof NILocalAuthenticationPolicy && NIManagementCommandAgent.dualHMCsConfigured())
		{
			// Send request to the other server to synchronize. Use the outside
			// connection
			NISynchronizationData testPolicyData = new NISynchronizationData(5, 4, info, null, policyID);
			NISecurityResult result = syncObject.performRequest(testPolicyData);
			
			// A plain security result from the peer is wrapped as a local test result with the
			// peer's HMC number, so the array holds only test results.
			if (!(result instanceof NIPolicyTestResult))
				result = new NILocalPolicyTestResultImpl(result.isSuccessful(), result.getCode(), info.getUsername(), null, null, 0, (NIAuthenticationPolicyID) policy.getID(), (hmcNumber==1)? 2: 1, false);
			
			Vector resultVector = new Vector();
			for( int counter = 0; counter < results.length; counter++ )
				resultVector.add( results[counter]);
			resultVector.add( (NIPolicyTestResult) result );
			results = (NIPolicyTestResult[]) resultVector.toArray( new NIPolicyTestResult[resultVector.size()] );
		}
		
		// Role and scope checks use the authorization info the authenticator derives from the
		// credentials. A null info skips them, and the test results stand.
		NIAuthorizationInfo authInfo = authenticator.getAuthorizationInfo( info );
		if( authInfo != null )
		{
			boolean authorized = true;
			// Every requested role must be held; the first one missing ends the loop with
			// authorized false.
			for( int counter = 0; roles!=null && counter < roles.length; counter++ )
			{
				if( authInfo.authorizedAs( roles[counter] ) )
				{
					// keep going
				} else
				{
					authorized = false;
					break;
				}
			}
			
			// The scope must equal the user's scope exactly, and is checked only if all roles
			// passed.
			if( authorized && resourceScope != null )
			{
				authorized = resourceScope.equals( authInfo.getUserScope() );
			}
			
			if( !authorized )
			{
				NIPolicyTestResult authFailedResult;
				if( policy instanceof NILocalAuthenticationPolicy )
				{	
					// A failed role or scope check replaces all test results, peer results
					// included, with one failure carrying code -1099688413L and authentication
					// result 7.
					authFailedResult = new NILocalPolicyTestResultImpl(false, -1099688413L, info.getUsername(), null, null, 7, (NIAuthenticationPolicyID) policy.getID(), (hmcNumber==1)? 2: 1, false); 
				} else
				{
					authFailedResult = new NIEssPolicyTestResultImpl(false, -1099688413L, info.getUsername(), null, null, 7, (NIAuthenticationPolicyID) policy.getID(), null, null, null, null);
				}
				results = new NIPolicyTestResult[] { authFailedResult };
			}
		}
		
		// determine if everything is ok
		long resultCode = 0L;
		// The array is folded into one outcome: policyTested becomes false if any result failed,
		// resultCode keeps the code of the last failure, and authenticationResult keeps the last
		// value other than its starting value 7.
		boolean policyTested = true;
		int authenticationResult = 7;
		
		for( int counter = 0; counter < results.length; counter++ )
		{
			if( !results[counter].isSuccessful() )
			{
				policyTested = false;
				resultCode = results[counter].getCode(); 
			}
			if( results[counter].getAuthenticationResult() != 7 )
			{
				authenticationResult = results[counter].getAuthenticationResult();
			}
		}
		
		// The tested event is published for every valid policy. Only ESS policies also get a state
		// update.
		generatePolicyTestedEvent( policyID, info, resultCode);
		if( policy instanceof NIEssAuthenticationPolicy )
		{
			generatePolicyStateChangedEvent( policyID, policyTested, authenticationResult );
		}
		
		return results;
	}
	
	/**
	 * A result code of 0 is reported as "success"; any other code as its decimal text.
	 */
	private void generatePolicyTestedEvent( NIAuthenticationPolicyID policyID, NIAuthenticationInfo info, long resultCode)
	{
		String errorMessage = resultCode == 0L? "success": String.valueOf( resultCode );
		NIAuthenticationPolicyTestedEventImpl policyTestedEvent = new NIAuthenticationPolicyTestedEventImpl( policyID.getPolicyName(), info.getUsername(), errorMessage );
		
		processEvent( policyTestedEvent );
	}
	
	/**
	 * Maps a test outcome to a stored policy state and publishes a change event only when that
	 * state actually changes.
	 */
	private void generatePolicyStateChangedEvent( NIAuthenticationPolicyID policyID, boolean testedSuccessfully, int authenticationResult )
	{
		NIEssAuthenticationPolicyImpl policy = (NIEssAuthenticationPolicyImpl)databaseHelper.getPolicy(policyID);
		// A failed test leaves currentState equal to previousState, so failures never change the
		// stored state.
		int previousState = policy.getState();
		int currentState = previousState;
		
		// map the authentication result to the new policy state
		if( testedSuccessfully )
		{
			// After a successful test, authentication result 7 maps to state 0, the listed values
			// to state 1, and 0 to state -1. Any other value leaves the state as it was.
			switch( authenticationResult )
			{
				case 7:
					currentState = 0;
				break;
				
				case 4:
				case 10:
				case 13:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					currentState = 1;
				break;
				
				case 0:
					currentState = -1;
				break;
			}
		} 
		
		// With previous state 0 and result 4, the state becomes 1; it is written, and an event
		// with alert status 2 follows.
		if( previousState != currentState )
		{
			// update policy in the database
			policy.setState( currentState );
			// The event is published only if the database update returns 0. Any other value is
			// only logged.
			int result = databaseHelper.modifyPolicy( policyID, policy );
			
			if( result != 0 )
			{
				// internal and unexpected error.
				logger.debug_general( "Error modifying policy " + policyID );
			} else
			{
				// success, publish event
				int alertStatus = 1;
				// Alert status is 2 for a new state of 1 and 1 for every other new state.
				if( currentState == 1 )
				{
					alertStatus = 2;
				}
								
				NIAuthenticationPolicyStateChangedEventImpl policyChangedEvent = new NIAuthenticationPolicyStateChangedEventImpl( policyID.getPolicyName(), previousState, currentState, alertStatus );
				processEvent( policyChangedEvent );
			}
		}
	}

	/**
	 * Retrieves the list of server authentication policies that are available.
	 * Users that are neither admins nor security admins only get the active policy.
	 * @return a list of NIAuthenticationPolicy objects.
	 * @exception NIUnsupportedException whenever this management command is unsupported. 
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicy
	 */
	public NIPolicyQueryResult getPolicys() throws NIServerException {
		// A null authorization info, as on non-client threads, and Administrator or
		// SecurityAdministrator callers get every policy. Everyone else gets only the active one.
		NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
		NIAuthorizationInfo authInfo = command.getAuthorizationInfo();

		List policys = null;
		
		if (authInfo == null||authInfo.authorizedAs("Administrator")
				|| authInfo.authorizedAs("SecurityAdministrator"))
			policys = this.databaseHelper.getPolicys();
		else {
			// Non-admin / expired user only gets the active policy.
			NIPolicyQueryResult getActivePolicyResult = getActivePolicy();
			// A failed active-policy result is returned unchanged. On success the active policy is
			// fetched a second time for its list.
			if (!getActivePolicyResult.isSuccessful())
				return getActivePolicyResult;
			else
				policys = getActivePolicy().getPolicys();
		}
		// Before returning, each local policy in the list records whether the querier is an
		// administrator.
		setAuthInfo(policys, authInfo);
		NIPolicyQueryResultImpl retStatus = new NIPolicyQueryResultImpl(true,0L, policys);
		return retStatus;
	}

	/**
	 * Each local policy object records whether the querier is an admin or security admin. A null
	 * authInfo, as on system threads, is treated like an admin.
	 */
	private void setAuthInfo(List policys, NIAuthorizationInfo authInfo) {
		// tell all local policy objects whether the querying user is an admin/sec admin
		
		Iterator iter = policys.iterator(); 
		// Only local policy objects are changed; remote policies and null entries are skipped.
		while (iter.hasNext())
		{
			Object o = iter.next();
			if (o instanceof NILocalAuthenticationPolicyImpl)
			{
				NILocalAuthenticationPolicyImpl localPolicy;
				localPolicy = (NILocalAuthenticationPolicyImpl) o;
				localPolicy.setQueryingAuthInfo
						(authInfo == null || authInfo.authorizedAs("Administrator")
				|| authInfo.authorizedAs("SecurityAdministrator"));
			}
		}
	}
	
	/**
	 * Retrieves the list of server authentication policies, from the given list of policy names.
	 * @param policyIDs an array of server authentication policy ID's.
	 * @return a list of NIAuthenticationPolicy objects.
	 * @exception NIUnsupportedException whenever this management command is unsupported. 
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicy
	 */
	public NIPolicyQueryResult getPolicys(NIAuthenticationPolicyID[] policyIDs) throws NIServerException {
		// The plain lookup never asks for copies.
		return getPolicys(policyIDs, false);
	}
	
	/**
	 * Copies may be requested only with a null authorization info or by an Administrator; a
	 * SecurityAdministrator falls to the restricted branch, where forCopy throws.
	 */
	public NIPolicyQueryResult getPolicys(NIAuthenticationPolicyID[] policyIDs, boolean forCopy) throws NIServerException {
		NIPolicyQueryResultImpl retStatus = null;
		NIPolicyQueryResult getActivePolicyResult;
		NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
		NIAuthorizationInfo authInfo = command.getAuthorizationInfo();

		List policyList = null;
		
		if (authInfo == null || authInfo.authorizedAs("Administrator")
				|| (authInfo.authorizedAs("SecurityAdministrator") && !forCopy)) {
			policyList = this.databaseHelper.getPolicys(policyIDs, forCopy);
			
			// If any requested ID has no policy, the whole query fails with code -1099689577L,
			// even if other IDs matched.
			for (int i = 0; i < policyList.size(); i++) {
				if (policyList.get(i) == null) {
					retStatus = new NIPolicyQueryResultImpl(false,-1099689577L, null);
					return retStatus;
				}
			}
		} else {
			// A restricted caller asking for copies throws at once, before the active policy is
			// read.
			if (forCopy)
				throw new NIUnauthorizedServerException(2, 
						"Non-admin / expired user query with forCopy true.");
			// Non-admin / expired user may only query the active policy.
			getActivePolicyResult = getActivePolicy();
			if( !getActivePolicyResult.isSuccessful() )
				return getActivePolicyResult;
			else {
				// The active policy's ID is the only one a restricted caller may name. Any other
				// ID in the array throws, even if the rest match.
				NIResourceID activePolicyID = ((NIAuthenticationPolicy)getActivePolicyResult.getPolicys().get(0)).getID();
				for(int i = 0; i < policyIDs.length; i++) {
					if (!policyIDs[i].equals(activePolicyID))
						throw new NIUnauthorizedServerException(2,  
								"Non-admin / expired user tried to query the non-active policy." );
				}
				// The restricted branch always reads without copying.
				policyList = this.databaseHelper.getPolicys(policyIDs,false);			
			}
		}
		setAuthInfo(policyList, authInfo);
		retStatus = new NIPolicyQueryResultImpl(true,0L, policyList);
		
		return retStatus;
	}

	/**
	 * Retrieves the current active server authentication policy.
	 * @return a query result holding the active NIAuthenticationPolicy.
	 * @exception NIUnsupportedException whenever this management command is unsupported. 
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicy
	 */
	public NIPolicyQueryResult getActivePolicy() throws NIServerException {
		// The active policy is wrapped in an immutable one-element list, which setAuthInfo only
		// reads. A null active policy stays in the list and setAuthInfo skips it.
		NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
		NIAuthorizationInfo authInfo = command.getAuthorizationInfo();

		NIAuthenticationPolicy activePolicy = this.databaseHelper.getActivePolicy();
		List listActivePolicy = Collections.singletonList(activePolicy);
		setAuthInfo(listActivePolicy, authInfo);		
		
		NIPolicyQueryResultImpl retStatus = new NIPolicyQueryResultImpl(true,0L, listActivePolicy);
		return retStatus;
	}
	
	/**
	 * Creates a new server authentication policy, except for a local policy, and no policy will be activated after creation.
	 * @return an NIPolicyResult.
	 * @exception NIUnsupportedException whenever this management command is unsupported. 
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicy
	 */
	public NIPolicyResult createPolicy(NIAuthenticationPolicy policy) throws NIServerException {
		// Validate: is policy null, grossly invalid, or otherwise unusable?
		if( !isPolicyIDValid(policy) )
		{
			// An invalid policy throws here rather than returning a result. The name length, type
			// and caller checks that follow return failure results.
			NIServerException ex = new NIParameterInvalidServerException(2, policy, "the policy/policyID/policyName cannot be null");
			throw ex;
		}
		// Names longer than 50 characters are refused: 50 characters pass and 51 fail.
		if (((NIAuthenticationPolicyID) policy.getID()).getPolicyName().length() > 50)
			return new NIPolicyResultImpl( false, NIPolicyResult.POLICY_NAME_TOO_LONG, (NIAuthenticationPolicyID) policy.getID());
		
		// Validate: was a local policy given to us?
		if( policy instanceof NILocalAuthenticationPolicy )
		{
			// Local policies cannot be created; this check runs before the caller's rights are
			// examined.
			return new NIPolicyResultImpl( false, NIPolicyResult.CREATE_DELETE_LOCAL_POLICY_NOT_SUPPORTED, (NIAuthenticationPolicyID) policy.getID() );
		}
			
		// Validate: Is the administrator submitting with administrator wildcards?
		if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") &&
			!userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*"))
		{
			// Creation requires Administrator or SecurityAdministrator with the global scope "*".
			return new NIPolicyResultImpl( false, NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE, (NIAuthenticationPolicyID) policy.getID());
		}
		NIAuthenticationPolicyImpl policyImpl = (NIAuthenticationPolicyImpl)policy;
		// The policy's agent applies the queued user security actions. Any non-zero status is
		// returned as the result, and nothing is stored.
		NIAuthenticationPolicyAgent policyAgent = policyImpl.getPolicyAgent();
		
		NIAuthenticationPolicyImpl newPolicy;
		try {
			int statusCode = policyAgent.applySecurityActions(policy);
			if (statusCode != 0)
				return new NIPolicyResultImpl(false, statusCode, (NIAuthenticationPolicyID) policy.getID());
			
			// The stored policy is the agent's updated copy, not the caller's object.
			newPolicy = (NIAuthenticationPolicyImpl)policyAgent.getUpdatedPolicy();
		} catch (NIServerException ex) {
			// An NIServerException is logged and then rethrown unchanged to the caller.
			logger.error("Hit NIServerException when applying user security actions.");
			throw ex;
		}

		// do not activate the policy
		newPolicy.setActive( false );
        // The new policy is stored inactive, keyed by its own ID. Activation needs a separate
        // activatePolicy call.
        NISynchronizationData requestData = new NISynchronizationData(1,
        			4, newPolicy, null, (NIAuthenticationPolicyID) newPolicy.getID());
		NISecurityResult nisr = syncObject.performRequest(requestData);
        
		// Send the create event if successful
		if( nisr.isSuccessful() )
        {
    		// The created event is built from the caller's policy object.
    		NIRemoteAuthenticationPolicyCreatedEventImpl posted = new NIRemoteAuthenticationPolicyCreatedEventImpl(policy);
        	processEvent(posted);
        }
        
		boolean isSuccessful = nisr.isSuccessful();
		int resultCode    = nisr.getCode();

		// The result's ID comes from the stored copy, which may differ from the submitted ID.
		return new NIPolicyResultImpl(isSuccessful, resultCode, (NIAuthenticationPolicyID) newPolicy.getID());
	}

	/**
	 * Deletes an existing server authentication policy.
	 * @exception NIUnsupportedException whenever this management command is unsupported. 
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicyID
	 */
	public NIPolicyResult deletePolicy(NIAuthenticationPolicyID policyID) throws NIServerException {
		NIAuthenticationPolicy policy = null;

		// A null ID or a null name throws. A well-formed ID with no stored policy returns
		// POLICY_NOT_EXIST_LOCAL below.
		if( policyID == null || policyID.getPolicyName() == null )
		{
			NIParameterInvalidServerException ex = new NIParameterInvalidServerException(2, policyID, "the policy ID given cannot be null");
			throw ex;
		}
		
        NIPolicyResultImpl retStatus = null;
        
        policy = this.databaseHelper.getPolicy(policyID);
        
        // A local policy cannot be deleted
        if( policy instanceof NILocalAuthenticationPolicy )
        {
        	// The local-policy test comes first; a null policy fails instanceof, so it falls
        	// through to the missing-policy branch.
        	retStatus = new NIPolicyResultImpl( false, NIPolicyResult.CREATE_DELETE_LOCAL_POLICY_NOT_SUPPORTED, policyID );
        }
        else if( policy == null )
        {
    	    // The policy does not exist
    	    retStatus = new NIPolicyResultImpl( false, NIPolicyResult.POLICY_NOT_EXIST_LOCAL, policyID );        	
        }
        // OK, we have a remote policy on our hands...
        else
        {
        	// We can't delete an active policy.
            if( policy.isActive() )
            {
            	// An active policy cannot be deleted; another policy must be activated first.
            	retStatus = new NIPolicyResultImpl( false, NIPolicyResult.DELETE_ACTIVE_POLICY_NOT_ALLOWED, policyID );        	
            }
            // Only a global administrator may delete a policy
			else if (!userScopeAuthorizer.isAuthorizedAs("Administrator",
					"*")) 
            {
    			// Deletion requires an Administrator with global scope; SecurityAdministrator is
    			// not enough, unlike create and rename.
    			retStatus = new NIPolicyResultImpl(false, NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE, policyID);
    		}
            // OK, it's free to be deleted!
            else
            {
                // The delete request carries only the policy ID, with no payload.
                NISynchronizationData requestData = new NISynchronizationData(3,
            			4, null, null, policyID);
                NISecurityResult nisr = syncObject.performRequest(requestData);
            	
    			retStatus = new NIPolicyResultImpl(nisr.isSuccessful(), nisr.getCode(), policyID);
    	        
       			// Send the delete event if successful
            	if( nisr.isSuccessful() )
    	        {
    	    		NIRemoteAuthenticationPolicyDeletedEventImpl posted = new NIRemoteAuthenticationPolicyDeletedEventImpl(policyID.getPolicyName());
    	        	processEvent(posted);
    	        }
            }
        }
	  	    
		return retStatus;
	}
	
	/**
	 * Renames an existing server authentication policy.
	 * @exception NIUnsupportedException whenever this management command is unsupported. 
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicyID
	 */
	public NIPolicyResult changePolicyName(NIAuthenticationPolicyID currentPolicyID, String newPolicyName) throws NIServerException {
		// The policy is fetched and the original name is saved before any check, because the
		// rename changes the ID on the fetched object.
		NIAuthenticationPolicy policy = this.databaseHelper.getPolicy(currentPolicyID);
		String originalName = currentPolicyID.getPolicyName();
		NIPolicyResultImpl retStatus = null;
		NISynchronizationData requestData = null;
        
        if( !isPolicyIDValid(policy) )
        {
    		// An unknown policy gives POLICY_NOT_EXIST_LOCAL with a null ID. A null new name then
    		// throws, and names over 50 characters are refused.
    		retStatus = new NIPolicyResultImpl(false, NIPolicyResult.POLICY_NOT_EXIST_LOCAL, null);
        }
        else if( newPolicyName == null )
        {
            NIServerException ex = new NIParameterInvalidServerException(2, newPolicyName, "the new policy name cannot be null");
            throw ex;
        }
        else if( newPolicyName.length() > 50 )
        {
			retStatus = new NIPolicyResultImpl( false, NIPolicyResult.POLICY_NAME_TOO_LONG, (NIAuthenticationPolicyID) policy.getID() );
        }
        else
        {
			// Renaming requires Administrator or SecurityAdministrator with global scope.
			if (!userScopeAuthorizer.isAuthorizedAs(
					"Administrator",
					"*")
					&& !userScopeAuthorizer.isAuthorizedAs(
							"SecurityAdministrator",
							"*"))
				retStatus = new NIPolicyResultImpl(false, NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE, currentPolicyID);
			else {
	            // The new ID is set on the database object. The request is keyed by the current ID
	            // so the stored record can still be found.
	            policy.setID(new NIAuthenticationPolicyID(newPolicyName));
	            requestData = new NISynchronizationData(2,
	    				4, policy, null, currentPolicyID);
	
		        NISecurityResult nisr = syncObject.performRequest(requestData);
		        
				retStatus = new NIPolicyResultImpl(nisr.isSuccessful(), nisr.getCode(), (NIAuthenticationPolicyID) policy.getID());
		        
				// Send the rename event if successful
				if( nisr.isSuccessful() )
		        {
		    		// The renamed event carries both the old and the new name.
		    		NIAuthenticationPolicyRenamedEventImpl posted = new NIAuthenticationPolicyRenamedEventImpl(originalName, newPolicyName);
		        	processEvent(posted);
		        }
			}
        }
        
		return retStatus;
	}
	
	/**
	 * Modifies an existing server authentication policy.
	 * @exception NIUnsupportedException whenever this management command is unsupported.
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicy
	 */
	public NIPolicyResult modifyPolicy(NIAuthenticationPolicy policy) throws NIServerException {
		// This form never authenticates an admin account during the modify.
		return modifyPolicy (policy, null, false);
	}

	/**
	 * Modifies an existing server authentication policy, authenticating the given admin account.  If that
	 * authentication fails, the result carries the failure code.
	 * @return an NIPolicyResult.
	 * @exception NIUnsupportedException whenever this management command is unsupported.
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicy
	 * @see NIAuthenticationInfo
	 */
	public NIPolicyResult modifyPolicy( NIAuthenticationPolicy policy, NIAuthenticationInfo authInfo ) throws NIServerException
	{
		// A null authorization info is let through; only a known non-admin caller is refused, and
		// that refusal throws.
		NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
		NIAuthorizationInfo currentAdminUser = command.getAuthorizationInfo();
		// Only admins and security admins may modify with an admin account
		
		if (currentAdminUser != null 
				&& !(currentAdminUser.authorizedAs("Administrator"))
				&& !(currentAdminUser.authorizedAs("SecurityAdministrator")))
		{
			NIUnauthorizedServerException ex = new NIUnauthorizedServerException(2, "Non-admin / expired user attempted to modify with admin acount."); 
	        throw ex;		        
		}
		// Passing true makes the private modifyPolicy authenticate authInfo before writing.
		return  modifyPolicy (policy, authInfo, true);
	}	

	/**
	 * A local administrator must be named, must exist locally and must be an Administrator with
	 * global scope. Each failure returns its own code, and 0 means all checks passed.
	 */
	private int checkLocalAdmin(NIEssAuthenticationPolicy policy) 
	throws NIUnavailableServerException, NIServerException {
		String localAdminUseName = policy.getLocalAdminUseName();
		if (localAdminUseName == null || localAdminUseName.trim().equals(""))
			return NISecurityResult.LOCAL_ADMIN_NAME_NOT_SPECIFIED;
		NIUserAccount userAccount = queryLocalUserAccount(localAdminUseName);
		if (userAccount == null)
			return NISecurityResult.USER_NOT_FOUND_LOCAL;
		if (!((NIUserAccountImpl)userAccount).isAdministratorWithGlobalScope())
			return NISecurityResult.NO_ADMIN_WITH_GLOBAL_SCOPE_TO_BE_LOCAL_ADMIN;
		return 0; // Success
	}
	
	/**
	 * Shared path for every policy modification, including those made by
	 * updateLocalAdminForRemotePolicy. The order is: validate ID and name, ESS-specific checks,
	 * apply actions, optionally authenticate, write, then follow-up updates and events.
	 */
	private NIPolicyResult modifyPolicy( NIAuthenticationPolicy policy, NIAuthenticationInfo authInfo, boolean canUseSession ) throws NIServerException
	{
		// Validate: is policy null, grossly invalid, or otherwise unusable?
		if( !isPolicyIDValid(policy) )
		{
			NIServerException  ex = new NIParameterInvalidServerException(2, policy, "the policy/policyID/policyName cannot be null");
			throw ex;
		}
		// The same 50-character name limit as createPolicy.
		if (((NIAuthenticationPolicyID) policy.getID()).getPolicyName().length() > 50)
		{
			return new NIPolicyResultImpl( false, NIPolicyResult.POLICY_NAME_TOO_LONG, (NIAuthenticationPolicyID) policy.getID());
		}
		NIAuthenticationPolicyImpl policyImpl = (NIAuthenticationPolicyImpl)policy;
        
		NIAuthenticationPolicyAgent policyAgent = ((NIAuthenticationPolicyImpl)policy).getPolicyAgent(); // could be an uninitialized one if local
        
        // For an ESS policy, an active policy needs a global Administrator, and an enabled local
        // administrator must pass checkLocalAdmin.
        if (policyImpl instanceof NIEssAuthenticationPolicy)
        {
	        // An active policy may only be changed by a global administrator
	        if ((policyImpl.isActive()) && !(userScopeAuthorizer.isAuthorizedAs(
					"Administrator",
					"*")))
	        {
	            NIPolicyResultImpl retStatus = new NIPolicyResultImpl( false, NISecurityResult.FAILED_MODIFY_ACTIVE_ESS_POLICY_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE, (NIAuthenticationPolicyID) policyImpl.getID());
	            
	            return retStatus;
	        }
	        if (((NIEssAuthenticationPolicy)policyImpl).isLocalAdminEnabled()) {
	        	int statusCode;
	        	statusCode = checkLocalAdmin((NIEssAuthenticationPolicy)policyImpl);
	        	if (statusCode != 0)
		        	return new NIPolicyResultImpl(false, statusCode, (NIAuthenticationPolicyID) policy.getID());
	        }
        }

        // Applying the queued security actions produces a status: SUCCESS_NO_OP returns success
        // without writing, 0 continues, and any other value becomes the failure result.
        int statusCode = policyAgent.applySecurityActions(policy);
        
        if (statusCode == NISecurityResult.SUCCESS_NO_OP)
        	return new NIPolicyResultImpl(true, 0, (NIAuthenticationPolicyID) policy.getID());
        
		NIPolicyResultImpl retStatus;
		if (statusCode == 0) {
			// Authentication happens only after the actions were applied and before the write. A
			// failure returns the exception's code and nothing is stored.
			if (canUseSession) {
				try {
					policyAgent.authenticateAdminAccount(authInfo);
				}
				catch (NIUnauthorizedServerException ex) {
					return new NIPolicyResultImpl(false, ex.getCode(), (NIAuthenticationPolicyID) policy.getID());
				}
			}
	        // The agent's updated policy is written under the submitted policy's ID.
	        NISynchronizationData requestData = new NISynchronizationData(2, 
	        		4, policyAgent.getUpdatedPolicy(), null, (NIAuthenticationPolicyID) policy.getID());
	
	        NISecurityResult nisr = syncObject.performRequest(requestData);
	        
	        retStatus = new NIPolicyResultImpl(nisr.isSuccessful(), nisr.getCode(), (NIAuthenticationPolicyID) policy.getID());
        
	        // The result carries the user security actions the agent recorded for this policy,
	        // whatever the write outcome.
	        retStatus.setUserSecurityActions(policyAgent.getUserSecurityActions(policy));
			if (nisr.isSuccessful()) {
				/* Renamed local users may be used as local administrator by remote
				 * policies, so those policies must be updated as well.
				 */
				if (policyImpl instanceof NILocalAuthenticationPolicy) {
			        // For a local policy, each pair maps an old user name to a new one. Every
			        // remote policy naming the old name as local administrator is rewritten, and
			        // the code -1099688400L marks that at least one was.
			        Map stringPairs = ((NILocalAuthenticationPolicyAgent)policyAgent).getLocalUserNameNeedToBeUpdated();
			        if (stringPairs != null && stringPairs.size() > 0) {
				        Iterator iter = stringPairs.keySet().iterator();
				        while (iter.hasNext()) {
				        	String oldAdminNames = (String)iter.next();
				        	String newAdminNames = (String)stringPairs.get(oldAdminNames);
				        	// A remote policy updated here passes back through this method, but as
				        	// an ESS policy it never enters this local-policy branch.
				        	if (updateLocalAdminForRemotePolicy(oldAdminNames, newAdminNames) == true)
				        		retStatus.setCode(-1099688400L);
				        }
			        }
				}
		        // Change events are published only after a successful write, and after any local
		        // administrator updates.
		        generateModifyPolicyEvents(policy);
			}
		}
		else			
			retStatus = new NIPolicyResultImpl(false, statusCode, (NIAuthenticationPolicyID) policy.getID());
			
		return retStatus;
	}

	/* ************************************************************************** *
	 *                        internal helper functions                           *
	 * ************************************************************************** */
    
	private void generateModifyPolicyEvents(NIAuthenticationPolicy policy) throws NIServerException
    {
 	// Compile the appropriate list of changed settings for this type of policy
    	if (policy instanceof NIEssAuthenticationPolicy)
    		generateModifyRemotePolicyEvents((NIEssAuthenticationPolicy)policy);
    	else 
    		generateModifyLocalPolicyEvents((NILocalAuthenticationPolicy)policy);
    }
    
    /**
     * The agent is prepared with initiate before its recorded actions are read. Each action then
     * yields exactly one event, chosen by the name of the setter it records.
     */
    private void generateModifyRemotePolicyEvents(NIEssAuthenticationPolicy policy)
    {
    	NIEssAuthenticationPolicyImpl policyImpl = (NIEssAuthenticationPolicyImpl) policy;
    	NIEssAuthenticationPolicyAgent policyAgent;
    	policyAgent = (NIEssAuthenticationPolicyAgent) policyImpl.getPolicyAgent();
    	
    	policyAgent.initiate(policyImpl);
    	
    	// report one event per user security action
    	Vector actions = policyAgent.getUserSecurityActions(policy);
    	
    	for (Iterator actionIter = actions.iterator() ; actionIter.hasNext() ; )
    	{
    		NIUserSecurityAction action = (NIUserSecurityAction)actionIter.next();
    		
    		// Mapped name, scope, group and user values start empty and stay empty when the action
    		// does not fill them.
    		String policyName = ((NIAuthenticationPolicyID)policy.getID()).getPolicyName();
    		String mappedName = "";
    		String scopeName = "";
    		String userValue = "";
    		String groupValue = "";

    		// For name and group mappings, the first parameter is the mapped name and the second
    		// is the user or group value.
    		String functionName = action.getMethodNameCalled();
    		if (functionName.equals("addUserNameMapping") || functionName.equals("removeUserNameMapping"))
    		{
    			mappedName = (String)action.getParameters()[0];
    			userValue = (String)action.getParameters()[1];
    		} else if (functionName.equals("addUserGroupMapping") || functionName.equals("removeUserGroupMapping"))
    		{
    			mappedName = (String)action.getParameters()[0];
    			groupValue = (String)action.getParameters()[1];
    		}
    		else if (functionName.equals("setUserNameScopeMappings") || functionName.equals("removeUserNameScopeMapping")) {
    			if (action.getParameters()[0] instanceof String) {
		    		scopeName = (String) action.getParameters()[0];
		    		userValue = (String) action.getParameters()[1];
    			}
    			else {
    				// Scope mappings given as a Map use only the first key and the first element
    				// of its array. For {"scope1": ["grp1","grp2"]}, scopeName is "scope1" and the
    				// value is "grp1".
    				Map stringPairs = (Map) action.getParameters()[0];
    				Iterator iter = stringPairs.keySet().iterator();
    				scopeName = (String)iter.next();
    				userValue = ((String [])stringPairs.get(scopeName))[0];
    			}
    		}
    		else if (functionName.equals("setUserGroupScopeMappings") || functionName.equals("removeUserGroupScopeMapping")) {
				if (action.getParameters()[0] instanceof String) {
		    		scopeName = (String) action.getParameters()[0];
		    		groupValue = (String) action.getParameters()[1];
				}
				else {
					Map stringPairs = (Map) action.getParameters()[0];
					Iterator iter = stringPairs.keySet().iterator();
					scopeName = (String)iter.next();
					groupValue = ((String [])stringPairs.get(scopeName))[0];
				}
    		}
    		// Add and set actions give a mapping-added event, remove actions a mapping-removed
    		// event, local-admin setters a local-admin event with the policy's current values, and
    		// anything else a generic settings event.
    		if (functionName.equals("addUserGroupMapping") || functionName.equals("addUserNameMapping") || functionName.equals("setUserGroupScopeMappings") || functionName.equals("setUserNameScopeMappings"))
    		{
    			NIRemoteAuthenticationPolicyMappingAddedEventImpl posted = new NIRemoteAuthenticationPolicyMappingAddedEventImpl(policyName, mappedName, scopeName, groupValue, userValue);
    			processEvent(posted);
    		}
    		else if (functionName.equals("removeUserNameMapping") || functionName.equals("removeUserGroupMapping") || functionName.equals("removeUserNameScopeMapping") || functionName.equals("removeUserGroupScopeMapping"))
    		{
    			NIRemoteAuthenticationPolicyMappingRemovedEventImpl posted = new NIRemoteAuthenticationPolicyMappingRemovedEventImpl(policyName, mappedName, scopeName, groupValue, userValue);
    			processEvent(posted);
    		}
    		else if (functionName.equals("setLocalAdminEnable") || functionName.equals("setLocalAdminUseName")) {
    			NIRemoteAuthenticationPolicyLocalAdminChangedEventImpl posted = new NIRemoteAuthenticationPolicyLocalAdminChangedEventImpl(policyName, policyImpl.isLocalAdminEnabled(),
    						policyImpl.getLocalAdminUseName());
    			processEvent(posted);
    		}
    		else
    		{
    			// it's just a generic modification...
    			NIRemoteAuthenticationPolicySettingsModifiedEventImpl posted = new NIRemoteAuthenticationPolicySettingsModifiedEventImpl(policyName);
    			// Actions that match no known setter name still produce one generic
    			// settings-modified event each.
    			processEvent(posted);
    		}
    	}
    }
      
  
	private String joinStringArray(String inputArray[], char delim)
	{
		String returnValue = "";
		if (inputArray == null || inputArray.length == 0)
		{
			return returnValue;
		}
		for (int i=0; i<inputArray.length; i++)
		{
			returnValue = returnValue + inputArray[i] + delim;
		}

		// strip off last character
		
		return returnValue.substring(0, returnValue.length() - 1);
	}
	
    /**
     * A password-settings event is published only if one of the six listed setters appears among
     * the setters the policy recorded. Otherwise nothing is sent.
     */
    private void generateModifyLocalPolicyEvents(NILocalAuthenticationPolicy policy) throws NIServerException
    {
    	// the local policy remembers which setters were called against it

    	NILocalAuthenticationPolicyImpl impl = (NILocalAuthenticationPolicyImpl) policy;
    	
    	List modifiedSettings = impl.getSetMethods();
    	
    	// did any of the password settings get modified?  tell the
    	// client something was changed!
    	if (modifiedSettings.contains("setSecuritySettings") ||
    			modifiedSettings.contains("setDaysToExpire") ||
    			modifiedSettings.contains("setMaxFailedLogins") ||
				modifiedSettings.contains("setPasswordMinAge") ||
				modifiedSettings.contains("setPasswordMinLength") ||
				modifiedSettings.contains("setPasswordHistory"))
    	{
    		// The event carries all five current values, not only those that changed.
    		generateLocalPolicyPasswdSettingModifiedEvent
    			(((NIAuthenticationPolicyID)policy.getID()).getPolicyName(), policy.getDaysToExpire(), policy.getMaxFailedLogins(), 
    					policy.getPasswordMinAge(), policy.getPasswordMinLength(), policy.getPasswordHistory());
    	}
    }
    
	private void generateLocalPolicyPasswdSettingModifiedEvent(String policyName, int daysToExpire, int maxFailedLogins, int passwordMinAge, int passwordMinLength, int passwordHistory)
	{
		// let's go ahead and generate an event..
		NILocalAuthenticationPolicyPasswdSettingModifiedEventImpl localEvent = 
			new NILocalAuthenticationPolicyPasswdSettingModifiedEventImpl( policyName, daysToExpire, maxFailedLogins, passwordMinAge, 
						passwordMinLength, passwordHistory);

		processEvent(localEvent);
	}

	/**
	 * Used after each individual setter succeeds: the values are re-read from the stored entry,
	 * and the local policy's name is added.
	 */
	private void generateEventFromSecurityEntry() throws NIUnauthorizedServerException
	{
		NISecurityTableEntry securityEntry = databaseHelper.getSecurityEntry();
		NILocalAuthenticationPolicy localPolicy = databaseHelper.getLocalPolicy();
		String localPolicyName = "";
		
		// If no local policy exists, the event carries an empty policy name.
		if (localPolicy != null)
			localPolicyName = ((NIAuthenticationPolicyID)localPolicy.getID()).getPolicyName();
		
		generateLocalPolicyPasswdSettingModifiedEvent(localPolicyName, 
				securityEntry.getDaysToExpire(),
				securityEntry.getMaxFailedLogins(),
				securityEntry.getPasswordMinAge(),
				securityEntry.getPasswordMinLength(),
				securityEntry.getPasswordHistory());
	}

	/**
	 * Selects an existing server authentication policy to be the active policy.
	 * @return an NIPolicyResult.
	 * @exception NIUnsupportedException whenever this management command is unsupported.
	 * @exception NIUnavailableServerException whenever NI Server is unreachable.
	 * @exception NIServerException whenever NI Server encounters an unspecified error processing the request.
	 * @see NIAuthenticationPolicyID
	 * @see NIAuthenticationInfo
	 */
	
	public NIPolicyResult activatePolicy(NIAuthenticationPolicyID policyID, NIAuthenticationInfo authInfo) throws NIServerException
	{
		NISecurityResult retStatus = null;
		// The previously active policy is read first, so the activated event can report both the
		// new and the old policy.
		NIAuthenticationPolicy activePolicy = databaseHelper.getActivePolicy();

		NIResourceID activePolicyId = activePolicy.getID();
		NIAuthenticationPolicy policy = this.databaseHelper.getPolicy(policyID);
        
        if (!isPolicyIDValid(policy))
        {
    	    return new NIPolicyResultImpl(false, NIPolicyResult.POLICY_NOT_EXIST_LOCAL, null);
        }
        else
        {
        	// Validate: Is the administrator submitting with administrator wildcards?
        	if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
    		{
    			// Only an Administrator with global scope may activate a policy.
    			return new NIPolicyResultImpl( false, NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE, (NIAuthenticationPolicyID) policy.getID());
    		}
        	// Before activation, the given credentials must authenticate against the target policy
        	// itself.
        	NIClientAuthenticator authenticator = ((NIAuthenticationPolicyImpl)policy).getAuthenticator();
        	NIPolicyTestResult[] testResults = authenticator.test(policy, authInfo);
        	NIAuthenticationFailureException toThrow = null;
        	// Null results are skipped. The first result without an exception clears toThrow and
        	// ends the loop. For [fail, pass] or [pass, fail] nothing is thrown; for [fail, fail]
        	// the last exception is thrown.
        	for (int i = 0; i < testResults.length; i++)
        	{
        		if (testResults[i] != null)
        		{
	        		if (testResults[i].getAuthenticationException() != null)
		        	{
	        			toThrow = testResults[i].getAuthenticationException();
		        	}
	        		else {
	        			toThrow = null;
	        			break;
	        		}
	        	}
	    	}
        	if (toThrow != null)
        		throw toThrow;        		

        	// Authentication (user name and password) has succeeded.  Now make sure the given user account
        	// has administrator credentials.
        	if (!userScopeAuthorizer.isAuthorizedAs(authenticator.getAuthorizationInfo(authInfo), "Administrator", "*")) {
    			// The authenticated credentials must also belong to a global Administrator under
    			// the target policy; otherwise activation is refused without a write.
    			return new NIPolicyResultImpl( false, NISecurityResult.FAILED_GLOBAL_SCOPE_ADMIN_VIOLATION_UPDATE_ACTIVATE_TEST_POLICY, (NIAuthenticationPolicyID) policy.getID());
        	}

        	// just send the ID back...
            NISynchronizationData requestData = new NISynchronizationData(4,
        			4, null, null, policyID);
            
            // The activation request carries only the policy ID.
            retStatus = syncObject.performRequest(requestData);
            
            // If successful, publish the activated event
            if (retStatus.isSuccessful())
            {
                // Publish the policy activated event only if the policy was truly activated
	            NIAuthenticationPolicyActivatedEventImpl posted = new NIAuthenticationPolicyActivatedEventImpl(policy, activePolicy);
	            processEvent(posted);

            }
        }
        // The returned result repeats the synchronizer's success flag and code under the requested
        // ID.
        return new NIPolicyResultImpl(retStatus.isSuccessful(), retStatus.getCode(), policyID);
	}
	
	/**
	 * Verifies if the server is using the local repository. 
	 * 
	 * If the active authentication policy is of type NILocalAuthenticationPolicy, 
	 * this method will return true, otherwise it will return false.
	 * 
	 * @return isLocalRepositoryUsed True (Boolean) if the local repository is 
	 * configured for use by the server.
	 */
	private boolean isLocalRepositoryUsed()
	{
		// Checked again on every call, so a policy activated by another command changes the
		// behavior of the next command.
		NIAuthenticationPolicy policy = databaseHelper.getActivePolicy();
		return (policy instanceof NILocalAuthenticationPolicy);
	}
	
	/**
	 * A policy is valid only when the policy, its ID and the ID's name are all non-null; the
	 * name's length and content are not checked here.
	 */
	private boolean isPolicyIDValid(NIAuthenticationPolicy policy)
	{
		if( policy == null )
		{
			return false;
		}
		
		if( policy.getID() == null || ((NIAuthenticationPolicyID)policy.getID()).getPolicyName() == null )
			{
			return false;
		}
		
		return true;
	}
	
	/**
	 * <h3>Modify User Account Resource Scope Management Command</h3>
	 * <BR>
	 * See {@link NISecurityService#modifyUserResourceScope(String,String)} .
	 */
	public NISecurityResult modifyUserResourceScope(String userName, String resourceScope)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// A null scope is converted first. Its format and the caller's right to grant it are
		// checked before the repository mode or the account is looked at.
		resourceScope = NIUserScopeRules.convertNullUserScope(resourceScope);
		
		int error = NIUserScopeRules.validateUserScopeFormat(resourceScope);
		if (error == 0 && !userScopeAuthorizer.isAuthorized(resourceScope))
			error = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE;
		if (error != 0)
			return new NISecurityResultImpl(false, error);
			
		NISecurityResult retStatus = null;
		
		if (isLocalRepositoryUsed()) {
			NIUserAccountImpl account = (NIUserAccountImpl)databaseHelper.getUserAccount(userName);
			
			if (account != null) {
				// Global administrator status and the old scope are captured before the change,
				// for the local-administrator check and the scope event.
				boolean adminBeforeRemove = account.isAdministratorWithGlobalScope();
				String oldUserScope = account.getResourceScope();

				NICommandProcessor command = (NICommandProcessor) Thread.currentThread();
				NIAuthorizationInfo authInfo = command.getAuthorizationInfo();
				// Users cannot change their own scope. A null authorization info skips this test.
				if (authInfo != null && authInfo.getUserName().equals(userName))
					retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT);
				else {
					NIDualControlSupervisor.authorizeUserAccount(authInfo, account);

					if (!userScopeAuthorizer.isAuthorized(account))
						retStatus = new NISecurityResultImpl(false, NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE);
					else {
						// The scope is set on the database object and written with the same
						// operation codes 2, 1 as the other account updates.
						account.setResourceScope(resourceScope);
				
						NISynchronizationData requestData = new NISynchronizationData(
							2,
							1, account, userName);
				
						retStatus = syncObject.performRequest(requestData);
						if (retStatus.isSuccessful()) {
							// Narrowing the scope so that the user is no longer a global
							// administrator clears them from remote policies' local administrator
							// settings.
							boolean adminAfterRemove = account.isAdministratorWithGlobalScope();
					
							// handles if local administration enabled
							if ( (adminBeforeRemove == true) && (adminAfterRemove == false) ) {
								if (updateLocalAdminForRemotePolicy(userName, "") == true)
									((NISecurityResultImpl) retStatus).setCode(-1099688400L);
							}

							// Update all client's authorization info
							try {
								NICommunicationServer comServer = NICommunicationServer.getInstanceOf();
								NIClientDescriptor[] clientDescriptors = comServer.getConnectedClients();
								// Every open session of the user, matched without regard to case,
								// gets the new scope in its descriptor and in its live
								// authorization info.
								for( int i = 0 ; i < clientDescriptors.length; i++ ) {
									if (clientDescriptors[i].getUserName().equalsIgnoreCase(userName)) {
										// The connection token is parsed from hexadecimal, as in
										// the group commands.
										int token = (int)Long.parseLong(clientDescriptors[i].getClientConnectionToken(), 16);
										// The descriptor is rebuilt with only the scope replaced
										// and stored in this array slot.
										clientDescriptors[i] = new NIClientDescriptor(clientDescriptors[i].getAddress(), 
												clientDescriptors[i].getUserName(), clientDescriptors[i].getUserGroups(), 
												clientDescriptors[i].getPolicyAuthenticatedThrough(), 
												clientDescriptors[i].getToken(),
												resourceScope,
												clientDescriptors[i].getClientType(),
												clientDescriptors[i].getClientVersion(),
												clientDescriptors[i].getConnectionProtocolInfo(),
												clientDescriptors[i].getUserAddress());
										
										NIClientConnection conn = comServer.getClient(new NIClientConnectionToken(token));
										NIAuthorizationInfo auth = conn.getAuthorizationInfo();
										// The live authorization info is updated, so the new scope
										// applies to the session's next command.
										auth.setUserResourceScope(resourceScope);  			              
									}
								}
								// The scope event is sent only if no IOException occurred while
								// updating sessions.
								if (retStatus.isSuccessful())
									processEvent(NIUserAccountModifiedEventImpl.getNIUserScopeModifiedEvent(userName, oldUserScope, resourceScope));	
							}
							catch (IOException e) {
								logger.throwable(e);
								// An IOException here replaces the result with a failure of code
								// 2, although the scope was already written.
								retStatus = new NISecurityResultImpl(false, 2);
							}			          
						}
					}
				}
			}
			else
				retStatus = new NISecurityResultImpl(false, NISecurityResult.USER_NOT_FOUND_LOCAL);
		}
		else
			retStatus = new NISecurityResultImpl(false, NISecurityResult.UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE);
		
		return retStatus;
	}

	/**
	 * Looks for remote policies whose local administrator is exactly oldUserNames and gives each
	 * one newUserNames, disabling local administration when the new name is null or blank. Returns
	 * true if at least one modifyPolicy call finished without throwing.
	 */
	private boolean updateLocalAdminForRemotePolicy(String oldUserNames, String newUserNames) {
		boolean returnValue = false;
		List policys = databaseHelper.getPolicys();
		if (policys != null && policys.size() > 0) {
			for (int counter = 0; counter < policys.size(); counter++) {
				// Null entries and local policies in the list are skipped.
				if (policys.get(counter) != null && policys.get(counter) instanceof NIEssAuthenticationPolicy) {
					NIEssAuthenticationPolicy policy = (NIEssAuthenticationPolicy) policys.get(counter);
					// Names match exactly and with case, and every matching policy is updated, not
					// just the first.
					if (policy.getLocalAdminUseName() != null && policy.getLocalAdminUseName().equals(oldUserNames)) { // matched
						String policyName = ((NIAuthenticationPolicyID)policy.getID()).getPolicyName();
						logger.debug_general("Policy " + policyName + " is using " + oldUserNames + " as local administrator. ");
						policy.setLocalAdminUseName(newUserNames);
						// An empty replacement, as passed by delete, unassign and scope changes,
						// switches local administration off. checkLocalAdmin is then skipped, so
						// the policy can be written without a valid administrator.
						if (newUserNames == null || newUserNames.trim().equals(""))
							policy.setLocalAdminEnable(false); // no replacement name, so disable local administration
						try {
							// The policy is rewritten through the private modifyPolicy without
							// admin authentication. A renamed name must already exist, so callers
							// run this after the rename succeeded.
							modifyPolicy(policy, null, false); // disable canUseSession
							// True is set once modifyPolicy returns, even if the returned result
							// reports failure; only a thrown NIServerException leaves it unset.
							returnValue = true;
						} catch (NIServerException e) {
							logger.warning("Tried to modify local administrator " + oldUserNames + " for Policy " + policyName + ". But failed.");
						}
						logger.debug_general("Modified local administrator " + oldUserNames + " for Policy " + policyName);
					}
				}
			}
		}
		return returnValue;
	}

}
