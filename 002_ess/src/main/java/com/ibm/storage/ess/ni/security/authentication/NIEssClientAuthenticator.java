/*
 * Authenticates clients against remote servers through the JAAS login contexts named in an ESS
 * authentication policy, trying each in turn until one yields 7, the code this class treats as
 * success. A successful login reads the principal name, remote groups and credential token from
 * the JAAS Subject. It maps the groups and the resource scope through the policy, then stores
 * authorization info, the remote group list per user and, for username logins, a token-based info
 * that later calls try first. Remote logins in all instances are serialized on one static lock,
 * because each one rewrites JVM-wide system and security properties and refreshes the JAAS
 * configuration first. When the remote attempts fail and the policy enables a local admin, the
 * inherited local check handles that one user name.
 */
package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.security.authn.CredToken;
import com.ibm.security.authn.CredentialDestroyedException;
import com.ibm.security.authn.CredentialExpiredException;
import com.ibm.security.authn.Group;
import com.ibm.security.authn.Principal;
import com.ibm.security.authn.SecurityDescriptor;
import com.ibm.security.authn.TokenDescriptor;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMPort;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.security.NIEssPolicyTestResult;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyTestResult;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.results.NIEssPolicyTestResultImpl;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.net.URL;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * This class is used for performing the ESS remote authentication requests.
 * 
 */
public class NIEssClientAuthenticator extends NIClientAuthenticatorBase
                                                    implements
                                                    NIClientAuthenticator
{
  /* Logger */
  private static final Logger logger = NILoggerFactory
                                         .getLogger(NIEssClientAuthenticator.class);

  /* The authentication policy used by this authenticator */
  private final NIEssAuthenticationPolicyImpl policy;

  /**
   * Maps a user name to the remote group list from that user's latest successful login. Entries
   * are only overwritten in this code, and getUserGroups re-maps the stored list through the
   * policy on each call.
   */
  private Map remoteUserGroupMap;

  /**
   * An entry is added only after a username login that produced a credential token, and is removed
   * when that cached token later fails.
   */
  private Map cachedTokens; //maps NIAuthenticationInfo objects to NIAuthenticationInfo objects

  /**
   * The lock is static, so every instance shares it and only one remote login runs in the JVM at a
   * time.
   */
  private static Object essClientMutex = new Object();

  /**
   * Constructor
   * 
   * @param policy
   *          the authentication policy to use.
   */
  public NIEssClientAuthenticator(NIEssAuthenticationPolicy policy)
  {
    // The cast means the policy must be an NIEssAuthenticationPolicyImpl, or construction throws
    // ClassCastException.
    this.policy = (NIEssAuthenticationPolicyImpl) policy;
    remoteUserGroupMap = Collections.synchronizedMap(new HashMap());
    cachedTokens = Collections.synchronizedMap(new HashMap());
  }

  /**
   * This method returns the ID of the policy used by this authenticator.
   * 
   * @return the authentication policy ID.
   */
  public NIAuthenticationPolicyID getPolicyID()
  {
    return ((NIAuthenticationPolicyID) policy.getID());
  }

  /**
   * This method returns the policy used by this authenticator.
   * 
   * @return the authentication policy.
   */
  public NIEssAuthenticationPolicy getPolicy()
  {
    return policy;
  }

  /**
   * This method authenticates with the ESS server using the login contexts
   * configured in the policy, falling back to local authentication for the
   * local admin account when enabled.
   * 
   * @param authInfo
   *          the authentication data to use.
   * @return the authentication result.
   */
  @Override
  public int isAuthenticated(NIAuthenticationInfo authInfo)
  {
    int result;

    // A cached token is looked up with the caller's info as key, so a repeat username login first
    // tries the stored token.
    NIAuthenticationInfo cachedToken = (NIAuthenticationInfo) cachedTokens
        .get(authInfo);
    if (cachedToken == null)
    {
      // The initial 14 is returned unchanged when the policy lists no login contexts, which is the
      // same code test uses for that case.
      String[] loginContexts = policy.getLoginContextNames();
      result = 14;
      for (int i = 0; i < loginContexts.length; i++)
      {
        if (i != 0)
        {
          logger.warning("Using backup login contect: "
                         + loginContexts[i]);
        }
        // When every context fails, the code from the last one tried is kept.
        NIPolicyTestResult nextResult = authenticateUsingLoginContext(
            loginContexts[i], authInfo);
        result = nextResult.getAuthenticationResult();
        if (result == 7)
          break; //we successfully authenticated so stop looking
        else
          logger.warning("Error result "
                         + NIAuthenticationFailureException
                             .getTextForFailure(result)
                         + ", was given when authenticating with ESS Server for login context: "
                         + loginContexts[i]);
      }
    }
    else
    //we have cached token information for this user
    {
      logger.debug_general("Cached token for username "
                           + authInfo.getUsername()
                           + " found.  Attempting authentication with that instead.");
      // The cached token info goes back through this same method as its own argument, so it takes
      // the full path: its own cache lookup, the login contexts and the local admin check.
      result = isAuthenticated(cachedToken);
      if (result != 7)
      {
        logger.debug_general("Cached token for username "
                             + authInfo.getUsername()
                             + " failed with "
                             + NIAuthenticationFailureException
                                 .getTextForFailure(result)
                             + ".  Removing cached token from map, and trying username/password auththentication instead.");
        // The entry is removed before the retry, so the recursive call cannot find the same cached
        // token again for this key. This keeps the fallback to a single extra pass.
        cachedTokens.remove(authInfo);
        return isAuthenticated(authInfo);
      }
      else
      {
        logger.debug_general("Cached token for username "
                             + authInfo.getUsername()
                             + " was valid.  Remote authetication avoided.");
      }
    }

    logger.debug_general("isAuthenticated is returning reason code "
                         + NIAuthenticationFailureException
                             .getTextForFailure(result)
                         + ", for user: "
                         + ((authInfo == null) ? "authInfo==null."
                             : ((authInfo.getUsername() == null) ? "<TOKEN AUTHENTICATION>."
                                 : authInfo.getUsername())));

    // The local result replaces the remote one only when remote authentication did not give 7, and
    // the local admin is synchronized because needSync is true.
    if (result != 7 && policy.isLocalAdminEnabled())
    {
      //Remote authentication failed, so try the local admin account
      String localAdminUserName = policy.getLocalAdminUseName();
      if (localAdminUserName != null
          && localAdminUserName.equals(authInfo.getUsername()))
      {
        result = isLocalAuthenticated(authInfo, true);
      }
    }

    return result;
  }

  /**
   * The login contexts come from the policy passed in, but each login still uses this
   * authenticator's own policy for the trust store, group and scope mapping and URLs. Successful
   * test logins also fill the authorization, group and token maps.
   */
  @Override
  public NIPolicyTestResult[] test(NIAuthenticationPolicy policy,
                                                NIAuthenticationInfo authInfo)
  {
    NIPolicyTestResult[] result = null;
    String[] loginContexts = ((NIEssAuthenticationPolicyImpl) policy)
        .getLoginContextNames();
    NIPolicyTestResult nextResult = null;
    // Without login contexts, a single failure result with code 14 is returned instead of an empty
    // array.
    if (loginContexts.length > 0)
    {
      result = new NIPolicyTestResult[loginContexts.length];
      for (int i = 0; i < loginContexts.length; i++)
      {
        nextResult = authenticateUsingLoginContext(loginContexts[i],
            authInfo);
        result[i] = nextResult;
      }
    }
    else
    //No login contexts!
    {
      //Create a failure result
      result = new NIPolicyTestResult[] {new NIEssPolicyTestResultImpl(
          true, 0, authInfo.getUsername(), new NIUserGroup[0],
          new NIAuthenticationFailureException(14), 14,
          ((NIAuthenticationPolicyID) policy.getID()), (URL) null,
          new String[0], null, null)};
    }

    return result;
  }

  /**
   * Every outcome is returned as a result object. Login exceptions become a failure result with
   * their code, and the group and scope checks produce codes 11, 20 and 21. Early returns inside
   * the synchronized block release the lock as they leave it.
   */
  private NIEssPolicyTestResult authenticateUsingLoginContext(
                                                              String loginContextName,
                                                              NIAuthenticationInfo info)
  {
    int result = -1;
    String userName = null;
    List remoteGroups = new ArrayList();
    NIUserGroup[] mappedGroups = new NIUserGroup[0];
    LoginContext context = null;
    TokenDescriptor outputToken = null;

    synchronized (NIEssClientAuthenticator.essClientMutex)
    {
      // The properties must be set before the LoginContext is built, because the context reads the
      // JAAS configuration that setupProperties just refreshed.
      try
      {
        //Setup some properties
        setupProperties(policy.getTrustStoreLocationOnHMC(), policy
            .getTrustStorePassword());

        //Here we perform the actual login to ESS SERVER
        context = loginToEssServer(loginContextName, info);
      }
      catch (NIAuthenticationFailureException e)
      {
        //We have failed to login so go no further
        return new NIEssPolicyTestResultImpl(true, 0, info.getUsername(),
            new NIUserGroup[0], e, e.getCode(),
            (NIAuthenticationPolicyID) policy.getID(), (URL) policy
                .getLoginContextNameToURLMapping().get(loginContextName),
            new String[0], info.getTokenData(), info.getTokenType());
      }

      // getUserName and getGroups can each return null when the subject lacks the credential. A
      // null group list is treated as an empty list.
      userName = getUserName(context.getSubject()); //Get the authenticated UserName
      remoteGroups = getGroups(context.getSubject()); //Get the user's remote groups
      if (remoteGroups == null)
        remoteGroups = new ArrayList();
      // The group list is stored before the mapping checks, so it is recorded even when the login
      // is then refused with 11, 20 or 21.
      remoteUserGroupMap.put(userName, remoteGroups); //Map the username to the remote groups

      //Perform the group mapping + test for success/failure
      String[] mappedGroupNames = policy.mapUserGroups(userName,
          remoteGroups);
      // One helper lookup is done per mapped group name, so the array lines up index by index with
      // mappedGroupNames.
      mappedGroups = new NIUserGroup[mappedGroupNames.length];
      for (int i = 0; i < mappedGroupNames.length; i++)
      {
        mappedGroups[i] = NISecurityDatabaseManager.getDatabaseHelper()
            .getUserGroup(mappedGroupNames[i]);
      }

      // The remote login succeeded, but a user whose groups map to no local group is refused with
      // 11.
      if (mappedGroups.length == 0)
      {
        logger
            .error("User's name/groups ("
                   + remoteGroups
                   + ") did not map to any ESSNI user group for user: "
                   + userName);
        return new NIEssPolicyTestResultImpl(true, 0, userName,
            mappedGroups, new NIAuthenticationFailureException(11,
                "User \"" + userName
                    + "\"'s name/groups (" + remoteGroups
                    + ") did not map to any ESSNI user group"), 11,
            (NIAuthenticationPolicyID) this.policy.getID(),
            (URL) this.policy.getLoginContextNameToURLMapping()
                .get(loginContextName), (String[]) remoteGroups
                .toArray(new String[remoteGroups.size()]),
            info.getTokenData(), info.getTokenType());
      }
      else if (NISecurityUtil.isAdminAccount(mappedGroups)
               && NISecurityUtil.isSecurityAdminAccount(mappedGroups))
      {
        // A mapping that grants both the admin and the security admin role is refused with 20,
        // even though the remote login succeeded.
        logger.error("User \""
                     + userName
                     + "\" was trying to login as both Admin and SecurityAdmin. FORBIDDEN!!!");
        return new NIEssPolicyTestResultImpl(true, 0, userName,
            mappedGroups, new NIAuthenticationFailureException(20,
                "User \""
                    + userName
                    + "\" was trying to login as both Admin and SecurityAdmin. FORBIDDEN!!!"),
            20, (NIAuthenticationPolicyID) this.policy.getID(),
            (URL) this.policy.getLoginContextNameToURLMapping()
                .get(loginContextName), (String[]) remoteGroups
                .toArray(new String[remoteGroups.size()]),
            info.getTokenData(), info.getTokenType());
      }

      //Suceeded so make sure that remote user has a resouce scope compatible withi the policy
      String resourceScope = policy.mapUserResourceScope(userName,
          remoteGroups, mappedGroups);

      // A null scope from the policy means no compatible resource scope, which gives 21.
      if (resourceScope == null)
      {
        //FAILURE: Remote User does not have resource scope
        logger
            .error("User's scope/groups ("
                   + remoteGroups
                   + ") did not map to any compatible resource scope for user :"
                   + userName);
        return new NIEssPolicyTestResultImpl(true, 0, userName,
            mappedGroups, new NIAuthenticationFailureException(21,
                "User \"" + userName
                    + "\"'s name/groups (" + remoteGroups
                    + ") did not map to any compatible resource scope"),
            21, (NIAuthenticationPolicyID) this.policy.getID(),
            (URL) this.policy.getLoginContextNameToURLMapping()
                .get(loginContextName), (String[]) remoteGroups
                .toArray(new String[remoteGroups.size()]),
            info.getTokenData(), info.getTokenType());
      }

      //Place the authorization data in the map
      NIAuthorizationInfo authorizationInfo = new NIAuthorizationInfo(
          userName, mappedGroupNames, resourceScope);
      // The key is the caller's own info object, so getAuthorizationInfo must later be called with
      // an equal object.
      authorizationInfoMapping.put(info, authorizationInfo);

      //Cache token data
      CredToken token = getCredToken(context.getSubject());
      // A missing, expired or destroyed token only leaves outputToken null, and the login still
      // counts as success without a cached token.
      if (token != null)
      {
        try
        {
          outputToken = token.getTokenDescriptor();
        }
        catch (CredentialExpiredException credExpired)
        {
          logger.error("ERROR: CredToken is expired. "
                       + credExpired.getMessage());
        }
        catch (CredentialDestroyedException credDestroyed)
        {
          logger.error("ERROR: CredToken is destroyed. "
                       + credDestroyed.getMessage());
        }
      }
      // Only username-based logins are cached, so a login that already used a token does not store
      // another one.
      if (outputToken != null && info.getUsername() != null)
      {
        NIAuthenticationInfo tokenAuthInfo = new NIAuthenticationInfo(
            outputToken.getRequestedTokenType(), outputToken.getToken()
                .getBytes());
        cachedTokens.put(info, tokenAuthInfo);
      }
    }

    //If everything was successful then return success
    result = 7;

    //Create success Result
    NIEssPolicyTestResult policyResult = new NIEssPolicyTestResultImpl(true, 0,
        userName, mappedGroups, null, result,
        (NIAuthenticationPolicyID) this.policy.getID(),
        (URL) this.policy.getLoginContextNameToURLMapping().get(
            loginContextName), (String[]) remoteGroups
            .toArray(new String[remoteGroups.size()]),
        (outputToken != null) ? outputToken.getToken().getBytes() : null,
        (outputToken != null) ? outputToken.getRequestedTokenType() : null);

    // The success result carries the new token's bytes and type, or nulls when no token was
    // obtained.
    return policyResult;
  }

  /**
   * Every value set here is JVM-wide and affects all code in the process, which is why callers
   * hold the static lock. Null config, trust store or password values are set as empty strings.
   */
  private void setupProperties(String trustStoreLocationOnHMC,
                                           String trustStorePassword)
                          throws NIAuthenticationFailureException
  {
    //	Step 1: Security settings
    //Setup security properties.
    System.setProperty("java.security.auth.login.config", (policy
        .getJaasConfigFileLocation() == null) ? "" : policy
        .getJaasConfigFileLocation());

    //	Step 2: Set the protocol handler and socket factory
    System.setProperty("java.protocol.handler.pkgs",
        "com.ibm.net.ssl.www2.protocol");
    System.setProperty("javax.net.ssl.trustStore",
        (trustStoreLocationOnHMC == null) ? "" : trustStoreLocationOnHMC);
    System.setProperty("javax.net.ssl.trustStorePassword",
        (trustStorePassword == null) ? "" : trustStorePassword);
    Security.setProperty("ssl.SocketFactory.provider", "com.ibm.storage.ess.ni.security.authentication.NISSLSocketFactory");
    // Refreshing makes JAAS reread the configuration file named in the property set above.
    Configuration.getConfiguration().refresh();

    //Find the ports of the URL and enable HTTP interface for that port
    List authServiceURLs = policy.getAuthenticationServiceURLs();
    // One port is enabled per authentication service URL. A URL without an explicit port has
    // getPort return -1, and that value is passed on as is.
    for (int i = 0; i < authServiceURLs.size(); i++)
    {
      URL authServiceURL = (URL) authServiceURLs.get(i);
      int port = authServiceURL.getPort();
      logger.debug_general("Enabling port: " + port);
      NIEKMPort.enable(port);
    }
  }

  /**
   * A non-null user name selects the password login, even when the password is null, which then
   * fails with 5. Otherwise the token bytes are turned into a String with the platform default
   * charset and a token login is made.
   */
  private LoginContext loginToEssServer(String loginContextName,
                                                     NIAuthenticationInfo info)
                                    throws NIAuthenticationFailureException
  {
    LoginContext context = null;
    SecurityDescriptor sd = null;
    TokenDescriptor td = null;

    //Step 3: Setup SecurityDescriptor - Application username, password
    sd = new SecurityDescriptor(policy.getWebsphereApplictionUsername(),
        ((policy.getWebsphereApplicationPassword() == null) ? null
            : policy.getWebsphereApplicationPassword().toCharArray()));

    //Step 4: Authenticate user based on type of AuthenticationInfo object
    if (info.getUsername() != null)
    {
      //	Login using username and password
      context = userNamePwdLogin(loginContextName, info.getUsername(),
          info.getPassword(), sd);
    }
    else
    {
      // Login using ESS Token
      td = new TokenDescriptor(new String(info.getTokenData()),
          info.getTokenType(), null, null, null);
      context = tokenDescriptorLogin(loginContextName, td, sd);
    }
    return context;
  }

  /**
   * The name comes from the first Principal the set's iterator returns. If there are several,
   * which one comes first depends on the set's order.
   */
  private String getUserName(Subject subject)
  {
    Set principals = subject.getPrincipals(Principal.class);
    if (principals.isEmpty())
    {
      logger.error("ERROR: getUserName - getPrincipals "
                   + "returned NULL");
      return null;
    }
    return ((Principal) (principals.iterator().next())).getName();
  }

  /* Get list of user groups from the remote ESSServer */
  private List getGroups(Subject subject)
  {
    // Groups come from the first Group public credential the iterator returns, and null means
    // there is none.
    Set privCredentials = subject.getPublicCredentials(Group.class);
    if (privCredentials.isEmpty())
    {
      logger.error("ERROR: getGroups - getPublicCredentials(Group) "
                   + "returned NULL");
      return null;
    }
    return ((Group) (privCredentials.iterator().next())).getGroupIds();
  }

  /**
   * The first CredToken public credential is returned, or null when the Subject holds none.
   */
  private CredToken getCredToken(Subject subject)
  {
    Set privCredentials = subject.getPublicCredentials(CredToken.class);
    if (privCredentials.isEmpty())
    {
      logger.error("ERROR: getCredToken - getPublicCredentials(CredToken) "
                   + "returned NULL");
      return null;
    }
    return ((CredToken) (privCredentials.iterator().next()));
  }

  /**
   * A null name or password throws 5, and a failure to build the context throws 4. A failed login
   * throws the code chosen by convertToAuthenticationFailureResult from the exception message.
   */
  private LoginContext userNamePwdLogin(String loginContextName,
                                                     String userName,
                                                     String pwd,
                                                     SecurityDescriptor sd)
                                    throws NIAuthenticationFailureException
  {
    if (userName == null)
    {
      throw new NIAuthenticationFailureException(5,
          "Username given is null.");
    }

    if (pwd == null)
    {
      throw new NIAuthenticationFailureException(5,
          "Password given is null.");
    }

    LoginContext context = null;
    try
    {
      CallbackHandler cbh = new UserNamePasswordCallbackHandler(userName,
          pwd.toCharArray(), sd);
      context = new LoginContext(loginContextName, cbh);

    }
    catch (LoginException e)
    {
      throw new NIAuthenticationFailureException(4,
          "ERROR(LoginException): Cannot create LoginContext. "
              + e.getMessage());
    }
    catch (SecurityException e)
    {
      throw new NIAuthenticationFailureException(4,
          "ERROR(SecurityException): Cannot create LoginContext. "
              + e.getMessage());
    }

    try
    {
      context.login();
    }
    catch (LoginException e)
    {
      int errorCode = convertToAuthenticationFailureResult(e);
      logger.debug_general("LoginException (ESSNI error: " + errorCode
                           + ") received for user " + userName
                           + ", in login context " + loginContextName
                           + ": " + e.getMessage());
      throw new NIAuthenticationFailureException(errorCode,
          "ERROR: login failed:" + e.getMessage());
    }

    return context;
  }

  /**
   * The token and security descriptors are set on the handler before the LoginContext is built, so
   * they are present when login asks for its callbacks. The error codes follow the same pattern as
   * the password login.
   */
  private LoginContext tokenDescriptorLogin(String loginContextName,
                                                         TokenDescriptor td,
                                                         SecurityDescriptor sd)
                                        throws NIAuthenticationFailureException
  {
    if (td == null)
    {
      throw new NIAuthenticationFailureException(5,
          "token given is null.");
    }

    LoginContext context = null;
    try
    {
      CallbackHandler cbh = new TokenCallbackHandler();
      ((TokenCallbackHandler) cbh).setTokenDescriptor(td);
      ((TokenCallbackHandler) cbh).setSecurityDescriptor(sd);
      context = new LoginContext(loginContextName, cbh);

    }
    catch (LoginException e)
    {
      throw new NIAuthenticationFailureException(4,
          "ERROR(LoginException): Cannot create LoginContext. "
              + e.getMessage());
    }
    catch (SecurityException e)
    {
      throw new NIAuthenticationFailureException(4,
          "ERROR(SecurityException): Cannot create LoginContext. "
              + e.getMessage());
    }

    try
    {
      context.login();
    }
    catch (LoginException e)
    {
      int errorCode = convertToAuthenticationFailureResult(e);
      logger.debug_general("LoginException  (ESSNI error: " + errorCode
                           + ") received for token of type "
                           + td.getInputTokenType()
                           + ", in login context " + loginContextName
                           + ": " + e.getMessage());
      throw new NIAuthenticationFailureException(errorCode,
          "ERROR: login failed:" + e.getMessage());
    }

    return context;
  }

  /**
   * Example: a message containing "java.net.ConnectException" gives 17. One containing both
   * "Authentication failed" and "java.net.UnknownHostException" gives 10, because that check comes
   * first.
   */
  private int convertToAuthenticationFailureResult(LoginException e)
  {
    int result = 4;
    String message = (e.getMessage() == null) ? "" : e.getMessage();
    // The checks run in order and the first substring match decides the code, so a message
    // containing several of these strings takes the earliest one. Unmatched messages stay 4. A
    // null message also stays 4.
    if (message.indexOf("Authentication failed") != -1)
    {
      result = 10;
    }
    else if (message.indexOf("java.net.UnknownHostException") != -1
             || message.indexOf("(404)Not Found") != -1
             || message
                 .indexOf("The AXIS engine could not find a target service to invoke!") != -1)
    {
      result = 15;
    }
    else if (message.indexOf("javax.net.ssl.SSLHandshakeException") != -1
             || message.indexOf("javax.net.ssl.SSLException") != -1)
    {
      result = 16;
    }
    else if (message.indexOf("java.net.ConnectException") != -1
             || message.indexOf("(401)Unauthorized") != -1)
    {
      result = 17;
    }
    else if (message.indexOf("java.net.SocketException: Operation timed out") != -1)
    {
      result = 18;
    }
    else if (message
        .indexOf("The specified RequestSecurityToken is not understood") != -1)
    {
      result = 19;
    }
    else if (message.indexOf("The request data is out-of-date") != -1)
    {
      result = 13;
    }
    return result;
  }

  /**
   * This method gets the authorization data for a the user associate with the
   * given <code>NIAuthenticationInfo</code> data object. This authroization
   * information object is returned upon a successful login.
   * 
   * @param authInfo
   *          the authentication information in use.
   * @return the <code>NIAuthorizationInfo</code> data object for the user if
   *         the user is currently logged in.
   */
  @Override
  public NIAuthorizationInfo getAuthorizationInfo(NIAuthenticationInfo authInfo)
  {
    // Null is returned when no successful login was recorded for an equal key. The shown code only
    // ever adds entries to this map.
    return (NIAuthorizationInfo) authorizationInfoMapping.get(authInfo);
  }

  /**
   * @see com.ibm.storage.ess.ni.security.NIClientAuthenticator#getUserGroups(java.lang.String)
   */
  public String[] getUserGroups(String username)
  {
    // Null is returned for a user with no recorded remote login. Otherwise the stored groups are
    // mapped again with the policy's current rules.
    List remoteGroups = (List) remoteUserGroupMap.get(username);
    String[] mappedUserGroups = null;
    if (remoteGroups != null)
    {
      mappedUserGroups = policy.mapUserGroups(username, remoteGroups);
    }
    return mappedUserGroups;
  }
}
