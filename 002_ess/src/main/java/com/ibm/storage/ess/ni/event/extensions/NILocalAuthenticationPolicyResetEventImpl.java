/*
 * Reports that a local authentication policy was reset. It keeps the whole policy object for
 * listeners and sends only the policy's name up to NIAuthenticationPolicyEventImpl.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyResetEvent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

/**
 * An implementation of <code>NILocalAuthenticationPolicyResetEvent</code>
 * 
 */
public class NILocalAuthenticationPolicyResetEventImpl extends
    NIAuthenticationPolicyEventImpl implements
    NILocalAuthenticationPolicyResetEvent
{
  private static final long serialVersionUID = 1;
  
  private NIAuthenticationPolicy policy = null;

  /**
   * Public constructor
   * 
   * @param policy
   * NIAuthenticationPolicy
   */
  public NILocalAuthenticationPolicyResetEventImpl(NIAuthenticationPolicy policy)
  {
    // Reading the name needs the ID cast to NIAuthenticationPolicyID. A null policy throws
    // NullPointerException here, and an ID of any other type throws ClassCastException.
    super(((NIAuthenticationPolicyID)policy.getID()).getPolicyName());
    this.policy = policy;
  }
  
  /**
   * Gives back the same reference the constructor received.
   */
  public NIAuthenticationPolicy getPolicy()
  {
    return this.policy;
  }
}
