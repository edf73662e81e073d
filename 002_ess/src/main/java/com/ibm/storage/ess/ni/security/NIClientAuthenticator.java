package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyTestResult;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

/**
 * Common interface to interact with clients of the Security Subsystem,
 * being either the CIM Agent or the WUI Servlet.
 */
public interface NIClientAuthenticator {

  /**
   * Returns 1 (true) if the given authenticationInfo if from a client which
   * is authentic, and 0 (false) otherwise.
   * 
   * @param authenticationInfo
   *     the client's authentication information
   * @returns 1 if credentials are valid, 0 if invalid.
   */
  public int isAuthenticated(NIAuthenticationInfo authenticationInfo);

  /**
   * Tests whether or not the given authentication policy's settings on
   * authentication information will be applied.  I.e., to see whether or not
   * the user's password has expired, the given user ID and password would have
   * to be valid; thus, it's best that the authenticity of the given credentials
   * returns true before calling this command, an array of size 0 should be
   * returned if not.
   * 
   * @param policy
   *     the NIAuthenticationPolicy to be tested
   * @param authInfo
   *     the NIAuthenticationInfo credentials to test against
   * @return
   *     an array of result codes indicating failures in the tested policy
   *     or null if it passed all tests
   */
  public NIPolicyTestResult[] test(NIAuthenticationPolicy policy,
      NIAuthenticationInfo authInfo);

  /**
   * Gets the NIAuthorizationInfo instance associated with the given
   * NIAuthenticationInfo credentials.
   *
   * @param authInfo
   *    the NIAuthenticationInfo credentials to retrieve authorization
   *    information on
   * @return
   *    the NIAuthorizationInfo associated with the given NIAuthenticationInfo
   */
  public NIAuthorizationInfo getAuthorizationInfo(
      NIAuthenticationInfo authInfo);

}
