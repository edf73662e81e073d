/*
 * Applies a current user's edits to a local authentication policy: the user account list, the
 * password and login settings, and the record of account names that need follow-up. initiate must
 * run first, because it binds the policy, its account Vector, its settings entry and a fresh name
 * map that every other method uses. Account edits look up the named account and check the current
 * user's dual-control rights and scope before changing the list in place. None of the edits
 * throws; each writes a failure code to the inherited result field or an exception to
 * serverException and returns. getUpdatedPolicy later packages the edited list and settings into a
 * new policy object.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NIDualControlSupervisor;
import com.ibm.storage.ess.ni.security.common.NIPasswordRules;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.security.common.NIUserScopeAuthorizer;
import com.ibm.storage.ess.ni.security.common.NIUserScopeRules;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class NILocalAuthenticationPolicyAgent extends
	NIAuthenticationPolicyAgent implements NILocalAuthenticationPolicy
{

	/**
	 * Remember to update this variable's value if any of the serialized class
	 * fields is changed, that incompatible with the old version.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Bound by initiate. Supplies the ID, the active flag, the security actions and the read-only
	 * settings getters.
	 */
	private NILocalAuthenticationPolicyImpl localPolicy;
	/**
	 * The policy's own account Vector, edited in place. It must stay sorted in the accounts'
	 * natural order, because every lookup uses Collections.binarySearch on it.
	 */
	private Vector userAccountsList;
	/**
	 * The policy's settings entry. Each setter validates a value against it before storing, and
	 * password checks read the minimum length from it.
	 */
	private NISecurityTableEntry settingsEntry;

	private static final Logger logger = NILoggerFactory
		.getLogger(NILocalAuthenticationPolicyAgent.class);

	/**
	 * A false answer from this authorizer is reported with the result codes that name a user scope
	 * not equal or subordinate to the current user's.
	 */
	private NIUserScopeAuthorizer userScopeAuthorizer = new NIUserScopeAuthorizer();
	//maps each local user name that needs to be updated to its new name, or to an empty string
	private Map localUserNameNeedToBeUpdated;
	
	/**
	 * Inserts the item at its sorted position and returns true, or returns false and leaves the
	 * list unchanged when an equal item is already present. The item's set methods are cleared
	 * before it is inserted. A miss at insertion point 2 returns -3, and abs(-3 + 1) gives 2.
	 */
	private boolean addToList(Vector list, Object item)
	{
		boolean success = true;
		int index;

		index = Collections.binarySearch(list, item);
		if (index < 0)
		{
			index = Math.abs(index + 1);
			((NIResourceImpl)item).clearSetMethods();
			list.add(index, item);
		}
		else
		{
			success = false;
		}

		return success;
	}

	/**
	 * Removes the element that compares equal to the item. If none does, it logs an error, returns
	 * false and leaves the list unchanged.
	 */
	private boolean removeFromList(Vector list, Object item)
	{
		boolean success = true;
		int index;

		index = Collections.binarySearch(list, item);
		if (index >= 0)
		{
			list.remove(index);
		}
		else
		{
			logger.error("removeFromList failed");
			success = false;
		}

		return success;
	}

	/**
	 * Returns the raw binarySearch result: the index when found, otherwise a negative value that
	 * encodes the insertion point.
	 */
	private int findInList(Vector list, Object item)
	{
		int index;

		index = Collections.binarySearch(list, item);

		return index;
	}

	/**
	 * Must be called before any other method, since every field it sets is null until then. A
	 * second call discards the recorded name updates.
	 */
	public void initiate(NIAuthenticationPolicy policy)
	{
		localPolicy = (NILocalAuthenticationPolicyImpl)policy;
		userAccountsList = localPolicy.getUserAccountsVector();
		settingsEntry = localPolicy.getSecuritySettings();
		localUserNameNeedToBeUpdated = new HashMap();
	}

	/**
	 * Returns null when the inherited securityActionsApplied flag is false. Otherwise it builds a
	 * new policy from the bound policy's ID and active flag, the edited account list and the
	 * settings entry.
	 */
	public NIAuthenticationPolicy getUpdatedPolicy()
	{
		NILocalAuthenticationPolicyImpl policyImp = null;

		if (securityActionsApplied)
		{
			policyImp = new NILocalAuthenticationPolicyImpl(localPolicy
				.getID(), userAccountsList, localPolicy.isActive(),
				settingsEntry);
		}
		return policyImp;
	}

	/**
	 * Checks run in this order, and the first failure sets a code and stops: name present, name
	 * format, dual control, password format, scope format and authority, then duplicate name. The
	 * account that is stored is a new NIUserAccountImpl, not the caller's object.
	 */
	public void addUserAccount(NIUserAccount userAccount)
	{
		String username;
		NIUserAccountImpl userAccountImp;

		if (userAccount == null
			|| (username = userAccount.getName()) == null)
		{
			result = NISecurityResult.INVALID_USER_ACCOUNT_NAME; 
			return;
		}

		if (!NISecurityUtil.isUserAccountNameFormatValid(username))
		{
			result = NISecurityResult.INVALID_USER_ACCOUNT_NAME_FORMAT; 
			return;
		}

		/* dual control authorization */
		try
		{
			// The cast requires the calling thread to be an NICommandProcessor; any other thread
			// gets a ClassCastException here.
			NIDualControlSupervisor.authorizeUserAccount(
				((NICommandProcessor)Thread.currentThread())
					.getAuthorizationInfo(), userAccount);
		}
		catch (NIUnauthorizedServerException e)
		{
			serverException = e;
			return;
		}

		// The caller's account must be an NIUserAccountImpl, or this cast fails.
		String password = ((NIUserAccountImpl)userAccount).getPassword();
		if (!NIPasswordRules.isPasswordFormatValid(password, username, settingsEntry
			.getPasswordMinLength()))
		{
			result = NISecurityResult.PASSWORD_FORMAT_INCORRECT; 
			return;
		}
		// apply the default user scope to this NIUserAccount
		NIUserScopeRules.applyDefaultUserScope(userAccount);
		// user scope format check result
		int format_check_result = NIUserScopeRules.validateUserScopeFormat(userAccount.getResourceScope());
		// user scope authorization check
		if(format_check_result == 0 && !userScopeAuthorizer.isAuthorized(userAccount))
		{
			format_check_result = NISecurityResult.FAILED_CREATE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
		} 
		// A zero code means the scope format and authorization checks both passed. Any other code,
		// from the format check or the authorization check, is reported as it is.
		if(format_check_result != 0) {
			result = format_check_result;
			return;
		}
		// check user group
		String[] userGroups = verifyUserGroups(userAccount.getUserGroups());
		// create NIUserAccountImpl
		userAccountImp = new NIUserAccountImpl(username, password,
		    userGroups, userAccount.getResourceScope());
		int index;

		// The account built from the verified groups locates the name's position in the sorted
		// list and is what gets inserted.
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index < 0)
		{
			// Only an account that is actually inserted is marked with an expired password.
			userAccountImp.setPasswordExpired(true);
			// With an empty list the search returns -1, and abs(-1 + 1) gives insertion point 0.
			index = Math.abs(index + 1);
			userAccountsList.add(index, userAccountImp);
		}
		else
		{
			result = NISecurityResult.DUPLICATE_USER_NAME_LOCAL; 
		}
	}

	/**
	 * Adds one group to an existing account. The group must survive verifyUserGroups, or
	 * GROUP_NOT_FOUND_LOCAL is set and the account is left unchanged.
	 */
	public void assignUserAccount(String userName, String userGroup)
	{
		NIUserAccountImpl userAccountImp, curUserAccount;
		int index;
		String[] userGroups;

		/* Check for null parameters */
		if (userName == null || userGroup == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the userName/userGroup cannot be null");
			return;
		}
		
		// A probe account with an empty password is used only to find the named account in the
		// sorted list.
		userAccountImp = new NIUserAccountImpl(userName, "");
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index >= 0)
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);

		    NIAuthorizationInfo authInfo = ((NICommandProcessor)Thread.currentThread())
			    .getAuthorizationInfo();
			// Users may not change their own groups. When no authorization info is present this
			// check is skipped, and the dual-control call below receives null.
			if((authInfo!=null) && authInfo.getUserName().equals(userName)) {
				result = NISecurityResult.FAILED_ADMINISTRATIVE_USER_TO_CHANGE_OWN_USER_GROUP;
				return;
			}
			
			try
			{
				NIDualControlSupervisor.authorizeUserAccount(authInfo, curUserAccount);
				NIDualControlSupervisor.authorizeUserGroup(authInfo, userGroup);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}

			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				userGroups = verifyUserGroups(new String[] { userGroup });
				// A null or empty array from verifyUserGroups means the single requested group was
				// rejected.
				if ((userGroups != null) && (userGroups.length > 0)) 
				{
					curUserAccount.addUserGroup(userGroup);
					// The element is mutated in place and its name is unchanged, so writing it
					// back at the same index keeps the list sorted.
					userAccountsList.set(index, curUserAccount);
				}
				else
				{
					result = NISecurityResult.GROUP_NOT_FOUND_LOCAL; 
				}
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}
		}
		else	// userAccount not found
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
	}

	/**
	 * Removes a named account after the self-deletion, dual-control and scope checks pass, in that
	 * order.
	 */
	public void deleteUserAccount(String userName)
	{
		NIUserAccountImpl userAccountImp;
		NIUserAccountImpl curUserAccount;
		int index;

		NIAuthorizationInfo authInfo = ((NICommandProcessor)Thread.currentThread())
		.getAuthorizationInfo();

		/* Check for null parameters */
		if (userName == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the userName cannot be null");
			return;
		}
		// Self-deletion is refused only while the policy is active.
		if (localPolicy.isActive() && authInfo.getUserName().equals(userName))
		{
			// the current user may not delete its own account
			result = NISecurityResult.FAILED_DEL_ONES_OWN_USER_ACCOUNT;
			return;
		}
		userAccountImp = new NIUserAccountImpl(userName, "");
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index >= 0)
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);
			try
			{
				NIDualControlSupervisor.authorizeUserAccount(authInfo, curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}

			//remove the account and record the user name for update
			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				userAccountsList.remove(index);
				// An empty string marks the name as removed, while a rename maps the old name to
				// the new one.
				localUserNameNeedToBeUpdated.put(userName, "");
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}
		}
		else
		// userAccount not found
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
	}

	/**
	 * Sets the locked flag on a named account. It refuses the current user's own account while the
	 * policy is active.
	 */
	public void lockUserAccount(String userName)
	{
		NIUserAccountImpl userAccountImp;
		NIUserAccountImpl curUserAccount;
		int index;

		NIAuthorizationInfo authInfo = ((NICommandProcessor)Thread.currentThread())
		.getAuthorizationInfo();

		/* Check for null parameters */
		if (userName == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the userName cannot be null");
			return;
		}
		if (localPolicy.isActive() && authInfo.getUserName().equals(userName))
		{
			result = NISecurityResult.FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT;
			return;
		}

		userAccountImp = new NIUserAccountImpl(userName, "");
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index >= 0)
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);
			try
			{
				NIDualControlSupervisor.authorizeUserAccount(authInfo, curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}

			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				curUserAccount.setAccountLocked(true);
				userAccountsList.set(index, curUserAccount);
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}
		}
		else
		// userAccount not found
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
	}

	/**
	 * Renames an account. The new name must pass the format check and must not already exist.
	 */
	public void modifyUserAccountName(String oldUserName, String newUserName)
	{
		NIUserAccountImpl oldUserAccountImp, newUserAccountImp, curUserAccount;
		int oldIndex, newIndex;

		/* Check for null parameters */
		if (oldUserName == null || newUserName == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the oldUserName/newUserName cannot be null");
			return;
		}
		
		if (!NISecurityUtil.isUserAccountNameFormatValid(newUserName))
		{
			result = NISecurityResult.INVALID_USER_ACCOUNT_NAME_FORMAT; 
			return;
		}

		oldUserAccountImp = new NIUserAccountImpl(oldUserName, "");
		newUserAccountImp = new NIUserAccountImpl(newUserName, "");
		oldIndex = findInList(userAccountsList, oldUserAccountImp);
		newIndex = findInList(userAccountsList, newUserAccountImp);
		// If the old name is missing, USER_NOT_FOUND_LOCAL is reported even when the new name also
		// exists. DUPLICATE_USER_NAME_LOCAL is reported only when the old name is found and the
		// new one is taken.
		if ((oldIndex >= 0) && (newIndex < 0))
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(oldIndex);
			try
			{
				NIDualControlSupervisor.authorizeUserAccount(
					((NICommandProcessor)Thread.currentThread())
						.getAuthorizationInfo(), curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}
			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				// The account is removed while it still sits at its old position. After the
				// rename, addToList places it at the sorted position for the new name and clears
				// its set methods.
				removeFromList(userAccountsList, curUserAccount);
				curUserAccount.setName(newUserName);
				addToList(userAccountsList, curUserAccount);
				//record the rename in the map, keyed by oldUserName
				localUserNameNeedToBeUpdated.put(oldUserName, newUserName);
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}
		}
		else if (oldIndex < 0)
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
		else
		{
			result = NISecurityResult.DUPLICATE_USER_NAME_LOCAL; 
		}
	}

	/**
	 * Changes a password after dual control and scope pass. The minimum-age rule, the format rule
	 * and the history rule are then checked in that order, and each has its own failure code.
	 */
	public void modifyUserAccountPassword(String userName,
		String newPassword)
	{
		NIUserAccountImpl userAccountImp, curUserAccount;
		int index;

		/* Check for null parameters */
		if (userName == null || newPassword == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the userName/newPassword cannot be null");
			return;
		}
		
		userAccountImp = new NIUserAccountImpl(userName, "");
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index >= 0)
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);
			NIAuthorizationInfo authInfo;
			try
			{
				// authInfo is assigned inside the try, and the catch returns, so it is definitely
				// assigned when it is used further down.
				authInfo = ((NICommandProcessor)Thread.currentThread())
					.getAuthorizationInfo();
				NIDualControlSupervisor.authorizeUserAccount(authInfo, curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}

			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				// check can change password
				if (NISecurityUtil.meetPasswordMinAgePolicy(authInfo, curUserAccount))
				{
					if (NIPasswordRules.isPasswordFormatValid(newPassword, userName, settingsEntry
						.getPasswordMinLength()))
					{
						// check whether password meets history requirement
						if (curUserAccount.isPasswordNew(newPassword))
						{
							curUserAccount.setPassword(newPassword);
							userAccountsList.set(index, curUserAccount);
						}
						else
						{
							result = NISecurityResult.PASSWORD_SAME_AS_PREVIOUS; 
						}
					}
					else
					{
						result = NISecurityResult.PASSWORD_FORMAT_INCORRECT; 
					}
				}
				else
				{
					result = NISecurityResult.FAILED_UPDATE_PASSWORD_NOT_MEET_MIN_AGE_POLICY; 
				}
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}
		}
		else
		// userAccount not found
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
	}

	/**
	 * Replaces the whole account list. The list is cleared first, then accounts are appended until
	 * one fails verifyUserAccount, whose code stays in result; accounts accepted before the
	 * failure are kept. With an empty array the list is simply emptied and result is not touched.
	 */
	public void setUserAccountList(NIUserAccount[] userAccounts)
	{
		/* Check for null parameters */
		if (userAccounts == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the new accounts list cannot be null");
			return;
		}
		
		userAccountsList.clear();
		for (int i = 0; i < userAccounts.length; i++)
		{
			if ((result = verifyUserAccount(userAccounts[i])) == 0)
			{
				((NIUserAccountImpl)userAccounts[i]).setPasswordExpired(true);
				userAccountsList.add(userAccounts[i]);
			}
			else
			{
				break;
			}
		}
		// The accounts were appended in array order, so sorting restores the order that every
		// binarySearch lookup depends on.
		Collections.sort(userAccountsList);
	}

	/**
	 * Returns 0 when the account is valid. A null account or null name gives
	 * INVALID_USER_ACCOUNT_NAME; otherwise the password format check against the configured
	 * minimum length decides.
	 */
	private int verifyUserAccount(NIUserAccount userAccount)
	{
		int resultCode = 0;
		NIUserAccountImpl userAccountImp = (NIUserAccountImpl)userAccount;

		if (userAccountImp == null || userAccountImp.getName() == null)
		{
			resultCode = NISecurityResult.INVALID_USER_ACCOUNT_NAME; 
		}
		else if (!NIPasswordRules.isPasswordFormatValid(userAccountImp.getPassword(), userAccountImp
			.getName(), settingsEntry.getPasswordMinLength()))
		{
			resultCode = NISecurityResult.PASSWORD_FORMAT_INCORRECT; 
		}

		return resultCode;
	}

	/**
	 * Removes one group from an account. The group name must pass verifyUserGroups before removal
	 * is tried.
	 */
	public void unassignUserAccount(String userName, String userGroup)
	{
		NIUserAccountImpl userAccountImp, curUserAccount;
		int index;
		
		/* Check for null parameters */
		if (userName == null || userGroup == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the userName/userGroup cannot be null");
			return;
		}
		
		userAccountImp = new NIUserAccountImpl(userName, "");
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index >= 0)
		{

			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);

			NIAuthorizationInfo authInfo = ((NICommandProcessor)Thread.currentThread())
					.getAuthorizationInfo();
			if((authInfo!=null) && authInfo.getUserName().equals(userName)) {
			    result = NISecurityResult.FAILED_ADMINISTRATIVE_USER_TO_CHANGE_OWN_USER_GROUP;
			    return;
			}

			try
			{
				NIDualControlSupervisor.authorizeUserAccount(authInfo, curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}

			// check if changing current user for admin
			if (localPolicy.isActive() && authInfo != null && userName.equals(authInfo.getUserName()))
			{
				String admin = "Administrator";
				if (authInfo.authorizedAs(admin) && admin.equals(userGroup))
				{
					result = NISecurityResult.FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT;
					return;
				}
				String secadmin = "SecurityAdministrator";
				if (authInfo.authorizedAs(secadmin) && secadmin.equals(userGroup))
				{
					result = NISecurityResult.FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT;
					return;
				}
			}
            
			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				// check can remove user group
				String[] userGroups = verifyUserGroups(new String[] { userGroup });
				if ((userGroups != null) && (userGroups.length > 0))
				{
					// The account's administrator-with-global-scope status is compared before and
					// after the removal. Only a loss of that status records the name with an empty
					// value.
					boolean previousAdminWithWildcard = curUserAccount.isAdministratorWithGlobalScope();
					curUserAccount.removeUserGroup(userGroup);
					boolean adminWithWildcard = curUserAccount.isAdministratorWithGlobalScope();			
					if (previousAdminWithWildcard && !adminWithWildcard)
						localUserNameNeedToBeUpdated.put(userName, "");
					userAccountsList.set(index, curUserAccount);
				}
				else
				{
					result = NISecurityResult.GROUP_NOT_FOUND_LOCAL; 
				}
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}

		}
		else
		// userAccount not found
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
	}

	/**
	 * Clears the locked flag after the dual-control and scope checks. Unlike lockUserAccount, it
	 * makes no same-user check.
	 */
	public void unlockUserAccount(String userName)
	{
		NIUserAccountImpl userAccountImp;
		NIUserAccountImpl curUserAccount;
		int index;
		
		/* Check for null parameters */
		if (userName == null)
		{
			serverException = new NIParameterInvalidServerException(2, null , "the userName cannot be null");
			return;
		}

		userAccountImp = new NIUserAccountImpl(userName, "");
		index = Collections.binarySearch(userAccountsList, userAccountImp);
		if (index >= 0)
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);
			try
			{
				NIDualControlSupervisor.authorizeUserAccount(
					((NICommandProcessor)Thread.currentThread())
						.getAuthorizationInfo(), curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			} 
			if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
				curUserAccount.setAccountLocked(false);
				userAccountsList.set(index, curUserAccount);
			} else {
				result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
			}
		}
		else
		// userAccount not found
		{
			result = NISecurityResult.USER_NOT_FOUND_LOCAL; 
		}
	}

	/**
	 * If the policy throws NIUnauthorizedServerException, the exception is logged and -1 is
	 * returned. The four getters that follow do the same.
	 */
	public int getDaysToExpire()
	{
		try
		{
			return localPolicy.getDaysToExpire();
		}
		catch (NIUnauthorizedServerException e)
		{
			logger.throwable(e);
			return -1;
		}
	}

	public int getMaxFailedLogins()
	{
		try
		{
			return localPolicy.getMaxFailedLogins();
		}
		catch (NIUnauthorizedServerException e)
		{
			logger.throwable(e);
			return -1;
		}
	}

	public int getPasswordHistory()
	{
		try
		{
			return localPolicy.getPasswordHistory();
		}
		catch (NIUnauthorizedServerException e)
		{
			logger.throwable(e);
			return -1;
		}
	}

	public int getPasswordMinAge()
	{
		try
		{
			return localPolicy.getPasswordMinAge();
		}
		catch (NIUnauthorizedServerException e)
		{
			logger.throwable(e);
			return -1;
		}
	}

	public int getPasswordMinLength()
	{
		try
		{
			return localPolicy.getPasswordMinLength();
		}
		catch (NIUnauthorizedServerException e)
		{
			logger.throwable(e);
			return -1;
		}
	}

	/**
	 * On an authorization failure this returns an empty array rather than null.
	 */
	public NIUserAccount[] getUserAccounts()
	{
		try
		{
			return localPolicy.getUserAccounts();
		}
		catch (NIUnauthorizedServerException e)
		{
			logger.throwable(e);
			return new NIUserAccount[0];
		}
	}

	/**
	 * An invalid value leaves the stored setting unchanged and sets a matching result code. The
	 * four setters that follow work the same way.
	 */
	public void setDaysToExpire(int days)
	{
		if (settingsEntry.isValidDaysToExpire(days))
		{
			settingsEntry.setDaysToExpire(days);
		}
		else
		{
			result = NISecurityResult.INVALID_DAYS_TO_EXPIRE; 
		}
	}

	public void setMaxFailedLogins(int failedLogins)
	{
		if (settingsEntry.isValidMaxFailedLogins(failedLogins))
		{
			settingsEntry.setMaxFailedLogins(failedLogins);
		}
		else
		{
			result = NISecurityResult.INVALID_MAX_FAILED_LOGINS; 
		}
	}

	public void setPasswordHistory(int history)
	{
		if (settingsEntry.isValidPasswordHistory(history))
		{
			settingsEntry.setPasswordHistory(history);
		}
		else
		{
			result = NISecurityResult.INVALID_PASSWORD_HISTORY; 
		}
	}

	public void setPasswordMinAge(int minAge)
	{
		if (settingsEntry.isValidPasswordMinAge(minAge))
		{
			settingsEntry.setPasswordMinAge(minAge);
		}
		else
		{
			result = NISecurityResult.INVALID_PASSWORD_MIN_AGE; 
		}
	}

	public void setPasswordMinLength(int minLength)
	{
		if (settingsEntry.isValidPasswordMinLength(minLength))
		{
			settingsEntry.setPasswordMinLength(minLength);
		}
		else
		{
			result = NISecurityResult.INVALID_PASSWORD_MIN_LENGTH; 
		}
	}

	/**
	 * Delegates the reset to the settings entry, so the edited settings returned by
	 * getUpdatedPolicy carry the reset values.
	 */
	public void resetPasswordSettings()
	{
		settingsEntry.resetPasswordSettings();
	}

	public NIResourceID getID()
	{
		return localPolicy.getID();
	}

	public boolean isActive()
	{
		return localPolicy.isActive();
	}

	/**
	 * Changes the bound policy's ID, which getUpdatedPolicy copies into the policy it builds.
	 */
	public void setID(NIResourceID id)
	{
		localPolicy.setID(id);
	}
	
	/**
	 * Checks credentials only when security actions have been applied; otherwise it returns
	 * without any check. An unknown user throws failure code 2 and a wrong password throws code 1.
	 * The account must also be in the Administrator group and have scope "*", or
	 * NIUnauthorizedServerException is thrown.
	 */
	public void authenticateAdminAccount(NIAuthenticationInfo authInfo)
		throws NIAuthenticationFailureException, NIUnauthorizedServerException
	{
		if (securityActionsApplied)
		{
			NIUserAccountImpl currentUser;
			int index;

			NIUserAccountImpl userAccountImp;
			NIUserAccountImpl curUserAccount;

			userAccountImp = new NIUserAccountImpl(authInfo.getUsername(), "");
			index = Collections.binarySearch(userAccountsList, userAccountImp);
			if (index >= 0)
			{
				curUserAccount = (NIUserAccountImpl)userAccountsList.get(index);
			    currentUser = curUserAccount;
			} else {
				throw new NIAuthenticationFailureException(2);
			}

			if (!currentUser.checkPassword(authInfo.getPassword()))
			{
				throw new NIAuthenticationFailureException(1);
			}

			// check user account's scope and user group
			boolean admin = false;
			// Only the exact scope string "*" counts as a wildcard here.
			boolean wildcard = "*"
				.equals(currentUser.getResourceScope());
			String[] userGroups = currentUser.getUserGroups();
			if (userGroups != null)
			{
				for (int idx = 0; idx < userGroups.length; idx++)
				{
					if ("Administrator".equals(userGroups[idx]))
					{
						admin = true;
						break;
					}
				}
			}
			// Administrator membership and the wildcard scope are both required; either one alone
			// fails.
			if (!admin || !wildcard)
			{
				throw new NIUnauthorizedServerException(2, NISecurityResult.FAILED_GLOBAL_SCOPE_ADMIN_VIOLATION_UPDATE_ACTIVATE_TEST_POLICY);
			}
		}
	}
	
	/**
	 * The argument is ignored; the actions always come from the bound policy.
	 */
	protected Vector getUserSecurityActions(NIAuthenticationPolicy temp)
	{
		return localPolicy.getSecurityActions();
	}

	/**
	 * Changes an account's resource scope. The new scope is normalised and validated first, then
	 * the name, the same-user rule, the lookup, dual control and the account's own scope are
	 * checked, in that order.
	 */
	public void modifyUserResourceScope(String userName,
		String resourceScope)
	{
		NIAuthorizationInfo authInfo = ((NICommandProcessor)Thread.currentThread())
				.getAuthorizationInfo();
		
		// A null scope is converted before validation, so a null argument does not reach the
		// format check.
		resourceScope = NIUserScopeRules.convertNullUserScope(resourceScope);
		// user scope format check result
		int format_check_result = NIUserScopeRules.validateUserScopeFormat(resourceScope);
		// user scope authorization check
		if(format_check_result == 0 && !userScopeAuthorizer.isAuthorized(resourceScope))
		{
			format_check_result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
		} 
		// check format error
		if(format_check_result != 0) {
			result = format_check_result;
			return;
		} 
		/* Check for null parameters */
		if (userName == null)
		{
			result = NISecurityResult.INVALID_USER_ACCOUNT_NAME;
			return;
		}
		
		// Users may not change their own scope while the policy is active.
		if (localPolicy.isActive() && authInfo.getUserName().equals(userName))
	    {
		    // the current user may not change its own resource scope
		    result = NISecurityResult.FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT;
		    return;
	    }

		int index;	
        NIUserAccountImpl curUserAccount; 
		int searchIndex = Collections.binarySearch(userAccountsList, new NIUserAccountImpl(userName, ""));
		if (searchIndex >= 0)
		{
			// verify current user's access
			curUserAccount = (NIUserAccountImpl)userAccountsList.get(searchIndex);
			try
			{
				NIDualControlSupervisor.authorizeUserAccount(authInfo, curUserAccount);
			}
			catch (NIUnauthorizedServerException e)
			{
				serverException = e;
				return;
			}
			// index is assigned only on the found path, because the else branch returns.
			index = searchIndex;
		} else {
			result = NISecurityResult.USER_NOT_FOUND_LOCAL;
			return;
		}
		
		if(userScopeAuthorizer.isAuthorized(curUserAccount)) {
			// As in unassignUserAccount, a scope change that removes
			// administrator-with-global-scope status records the name with an empty value.
			boolean previousAdminWithWildcard = curUserAccount.isAdministratorWithGlobalScope();
			curUserAccount.setResourceScope(resourceScope);
			boolean adminWithWildcard = curUserAccount.isAdministratorWithGlobalScope();			
			if (previousAdminWithWildcard && !adminWithWildcard)
				localUserNameNeedToBeUpdated.put(userName, "");
			userAccountsList.set(index, curUserAccount);
		} else {
			result = NISecurityResult.FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE; 
		}
	}

	/**
	 * These NoAuEx variants call the bound policy directly and add no exception handling here.
	 */
	public int getDaysToExpireNoAuEx() {
		return localPolicy.getDaysToExpireNoAuEx();
	}

	public int getMaxFailedLoginsNoAuEx() {
		return localPolicy.getMaxFailedLoginsNoAuEx();
	}

	public int getPasswordHistoryNoAuEx() {
		return localPolicy.getPasswordHistoryNoAuEx();
	}

	public int getPasswordMinAgeNoAuEx() {
		return localPolicy.getPasswordMinAgeNoAuEx();
	}

	public int getPasswordMinLengthNoAuEx() {
		return localPolicy.getPasswordMinLengthNoAuEx();
	}
	
	/**
	 * Returns the map field itself, so later edits through this agent show up in what the caller
	 * holds. Keys are removed or renamed names; values are the new name or an empty string.
	 */
	public Map getLocalUserNameNeedToBeUpdated() {
		return localUserNameNeedToBeUpdated;
	}
}
