/*
 * Authenticates clients and runs policy tests using only the local check isLocalAuthenticated from
 * NIClientAuthenticatorBase. isAuthenticated passes true as its second argument and test passes
 * false; test wraps the outcome in a one-element array holding a local policy result.
 * Authorization info comes from the inherited authorizationInfoMapping, looked up by the
 * authentication info object.
 */
package com.ibm.storage.ess.ni.security.authentication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyTestResult;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.results.NILocalPolicyTestResultImpl;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

/**
 * 
 * Implements the {@link NIClientAuthenticator} interface. Performs local client authentication. 
 * Extends {@link NIClientAuthenticatorBase}
 *
 */
public class NISecureClientAuthenticator extends NIClientAuthenticatorBase implements
		NIClientAuthenticator {
	private static final Logger logger = NILoggerFactory.getLogger(NISecureClientAuthenticator.class);

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.security.NIClientAuthenticator#isAuthenticated(com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo)
	 */
	@Override
	public int isAuthenticated(NIAuthenticationInfo authenticationInfo) {
		// The returned int is the raw local result code; test treats 7 as success.
		return isLocalAuthenticated(authenticationInfo, true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.security.NIClientAuthenticator#getAuthorizationInfo(com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo)
	 */
	@Override 
	public NIAuthorizationInfo getAuthorizationInfo(NIAuthenticationInfo authenticationInfo){
		// Keyed by the authentication info object itself, so the lookup finds an entry only for a
		// key the mapping counts as equal to it.
		return (NIAuthorizationInfo) authorizationInfoMapping.get(authenticationInfo);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.security.NIClientAuthenticator#test(com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy, com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo)
	 */
	@Override
	public NIPolicyTestResult[] test(NIAuthenticationPolicy policy, NIAuthenticationInfo authenticationInfo){
		
		NIPolicyTestResult[] results = null;
		
		// The false argument is the only difference from the call made in isAuthenticated.
		int localAuthResult = isLocalAuthenticated(authenticationInfo, false);
		// Example: a server name of "HMC1" gives serverId 1; any other name gives 2.
		int serverId = NIMessageRouterMetaData.getEssServerName().equals(
				"HMC1") ? 1 : 2;
		
		NIUserGroup[] userGroups = null;
		NILocalPolicyTestResultImpl localRes = null;
		// 7 is the successful local authentication result
		if (localAuthResult == 7) {
			// The success branch reads user groups and password expiry from this entry, so a
			// successful local check needs an entry stored for the same info object.
			NIAuthorizationInfo authorizationInfo = getAuthorizationInfo(authenticationInfo);
			localRes = new NILocalPolicyTestResultImpl(true,0, authenticationInfo.getUsername(), authorizationInfo.getUserGroups(), null, localAuthResult, (NIAuthenticationPolicyID)policy.getID(), serverId, authorizationInfo.isPasswordExpired());
		} else {
			// The failure branch accepts null authentication info by using an empty username, and
			// passes null groups, false for password expiry and an exception built from the
			// numeric result code.
			localRes = new NILocalPolicyTestResultImpl(true,0,authenticationInfo!=null?authenticationInfo.getUsername():"",userGroups, new NIAuthenticationFailureException(localAuthResult), localAuthResult, (NIAuthenticationPolicyID) policy.getID(), serverId, false);
		}
		
		// Only the local policy test is performed
		results = new NIPolicyTestResult[1];
		// The local result is the only element.
		results[0] = localRes;
		
		return results;
	}

}
