package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

/**
 * The NICommandAuthorizer interface is implemented by classes that are able to
 * determine if a command is an authorized command.
 */
public interface NICommandAuthorizer {

  /**
   * Returns true when the command may run for these credentials; both the authentication and the
   * authorization info are passed in.
   */
  public boolean isAuthorized(NICommand command,
      NIAuthenticationInfo authInfo, NIAuthorizationInfo authorizationInfo);
}
