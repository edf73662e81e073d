/*
 * Checks a user name and password against the locally stored user account and the security
 * settings entry, both read through the shared database helper, and returns an integer result
 * code. Each checked attempt updates the account's failed-login count, lock flag,
 * last-authenticated date and password-expired flag as needed. Unless the account is a CIM agent
 * account or the caller passes needSync false, the changed account is then pushed through the
 * shared security synchronizer. A successful login stores an authorization entry, keyed by the
 * caller's authentication info, in a synchronized map that subclasses read and add to.
 */
package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.NISecuritySynchronizer;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for client authenticators, providing authentication against
 * locally stored user accounts.
 */
public class NIClientAuthenticatorBase
{
  /**
   * logger variable
   */
  private static final Logger logger = NILoggerFactory
                                         .getLogger(NIClientAuthenticatorBase.class);

  /**
   * database helper object
   */
  protected NISecurityDatabaseHelper databaseHelper = NISecurityDatabaseManager
                                                        .getDatabaseHelper();

  /**
   * synchronizer object
   */
  protected NISecuritySynchronizer syncObject = NISecuritySynchronizer
                                                  .getSecuritySynchronizer();

  /**
   * Map that maps NIAuthenticationInfo objects to NIAuthorizationInfo objects.
   */
  protected Map authorizationInfoMapping;

  /**
   * Constructor
   */
  public NIClientAuthenticatorBase()
  {
    // The map is wrapped as synchronized because authentications on different threads write to it
    // while subclasses read it. Lookups depend on the equals and hashCode of NIAuthenticationInfo,
    // since it is the HashMap key.
    authorizationInfoMapping = Collections.synchronizedMap(new HashMap());
  }

  /**
   * This method authenticates the user against locally stored user account
   * password data.
   * 
   * @param authInfo
   *          the <code>NIAuthenticationInfo</code> data object that contains
   *          the username and password data to be used during authentication.
   * @param needSync
   *          true if a synchronization is needed, and false otherwise.
   * @return the authentication result.
   */
  public int isLocalAuthenticated(NIAuthenticationInfo authInfo,
                                          boolean needSync)
  {
    // Every branch below assigns a code, so -1 is never returned.
    int result = -1;

    // A null info object gives 5 and never reaches the database or the log's username lookup.
    if (authInfo == null)
    {
      result = 5;
    }
    else if (authInfo.getTokenData() == null
             && (authInfo.getUsername() != null || authInfo.getPassword() != null))
    {
      // This branch is reached only when there is no token data and at least one of username and
      // password is set. A missing name reports 2, the same code as an unknown account, and a
      // missing password reports 1, the same code as a wrong password.
      if (authInfo.getUsername() == null)
      {
        result = 2;
      }
      else if (authInfo.getPassword() == null)
      {
        result = 1;
      }
      else
      {
        // The cast requires the helper to return an NIUserAccountImpl. This object is changed in
        // place below and is the same object handed to the synchronizer.
        NIUserAccountImpl userAccount = (NIUserAccountImpl) databaseHelper
            .getUserAccount(authInfo.getUsername());
        NISecurityTableEntry securityEntry = databaseHelper
            .getSecurityEntry();
        // The account is checked before the security entry, so an unknown user gets 2 even when
        // the settings entry is also missing.
        if (userAccount == null)
        {
          result = 2; //No such account
        }
        else if (securityEntry == null)
        {
          result = 4; //Internal failure. Security setting cannot be found
        }
        else if (userAccount.isAccountLocked())
        {
          // The lock is checked before the password, so a locked account never has its password
          // tested, but each attempt still raises its failure count.
          result = 3; //LOCKED
          //if account is locked then increment its
          // failure login count
          userAccount.setNumFailedLogins(userAccount
              .getNumFailedLogins() + 1);
          logger.debug_general("userAccount.getNumFailedLogins+++++++++++++++++++++"
                               + userAccount.getNumFailedLogins());
          // A failed synchronization is only logged, and the result code stays 3.
          if (!databaseHelper
              .isCIMAgentUserAccount(userAccount.getName())
              && needSync)
          {
            NISynchronizationData syncData = new NISynchronizationData(
                2,
                1,
                userAccount, userAccount.getName());
            NISecurityResult secResult = syncObject
                .performRequest(syncData);
            if (!secResult.isSuccessful())
            {
              logger.error("Failed to update user account: "
                           + authInfo.getUsername()
                           + ", and failure code is 0x"
                           + Integer.toHexString(secResult.getCode()));
            }
          }
        }
        else
        {
          // On success the failure counter is reset and the date is stamped before the expiry
          // check, so even an expired password yields 7 with the expired flag set.
          boolean isAuth = userAccount.checkPassword(authInfo
              .getPassword());
          if (isAuth)
          {
            userAccount.setNumFailedLogins(0);
            userAccount.setLastAuthenticatedDate(new Date()); //set last authenticated time.
            result = 7;
            // Example: days is 90 and the password was changed 100 days ago. The changed date plus
            // 90 days lies before now, so the account is marked expired. Zero or a negative value
            // skips the check.
            int days = securityEntry.getDaysToExpire();
            if (days > 0)
            {
              Calendar calendar = Calendar.getInstance();
              calendar
                  .setTime(userAccount.getPasswordChangedDate());
              calendar.add(Calendar.DATE, days);
              Calendar today = Calendar.getInstance();
              if (today.after(calendar))
              {
                userAccount.setPasswordExpired(true);
              }
            }
          }
          else
          {
            //increase login failures count
            userAccount.setNumFailedLogins(userAccount
                .getNumFailedLogins() + 1);
            result = 1; //wrong password
            // A maximum of 0 turns locking off. Example: with a maximum of 3, a count going from 2
            // to 3 meets 3 >= 3 and locks the account, so the next attempt takes the locked branch
            // with 3.
            if (securityEntry.getMaxFailedLogins() != 0
                && userAccount.getNumFailedLogins() >= securityEntry
                    .getMaxFailedLogins())
            {
              userAccount.setAccountLocked(true);
            }
          }
          // This runs after both success and a wrong password, so counter, lock and date changes
          // reach the synchronizer in either case. A sync failure is only logged.
          if (!databaseHelper
              .isCIMAgentUserAccount(userAccount.getName())
              && needSync)
          {
            NISynchronizationData syncData = new NISynchronizationData(
                2,
                1,
                userAccount, userAccount.getName());
            NISecurityResult secResult = syncObject
                .performRequest(syncData);
            if (!secResult.isSuccessful())
            {
              logger.error("Failed to update user account: "
                           + authInfo.getUsername()
                           + ", and failure code is 0x"
                           + Integer.toHexString(secResult.getCode()));
            }
          }
          // The authorization entry is stored after synchronization and holds only the user name.
          if (isAuth)
          {
            NIAuthorizationInfo authorizationInfo = new NIAuthorizationInfo(
                authInfo.getUsername());
            authorizationInfoMapping.put(authInfo,
                authorizationInfo);
          }
        }
      }
    }
    else
    {
      // 12 covers requests that carry token data, and requests where both name and password are
      // null.
      result = 12;
    }

    logger
        .debug_general("isAuthenticated is returning the "
                       + NIAuthenticationFailureException
                             .getTextForFailure(result)
                       + " code for user: "
                       + ((authInfo == null) ? "authInfo==null"
                           : authInfo.getUsername()));

    return result;
  }
}
