/*
 * Reports that a local authentication policy was resynchronized. It holds the policy as passed and
 * gives the superclass only the name taken from the policy's ID.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyResynchronizedEvent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

/**
 * An implementation NILocalAuthenticationPolicyResynchronizedEvent
 * 
 */
public class NILocalAuthenticationPolicyResynchronizedEventImpl extends
    NIAuthenticationPolicyEventImpl implements
    NILocalAuthenticationPolicyResynchronizedEvent
{
  private static final long serialVersionUID = 1;

  private NIAuthenticationPolicy policy = null;

  /**
   * Creates an instance of NILocalAuthenticationPolicyResynchronizedEventImpl
   * 
   * @param policy
   */
  public NILocalAuthenticationPolicyResynchronizedEventImpl(
      NIAuthenticationPolicy policy)
  {
    // The cast must hold: an ID that is not an NIAuthenticationPolicyID fails with
    // ClassCastException, and a null policy fails with NullPointerException before the event
    // exists.
    super(((NIAuthenticationPolicyID) policy.getID()).getPolicyName());
    this.policy = policy;
  }
  
  /*
   * @see com.ibm.storage.ess.ni.application.event.extensions.NILocalAuthenticationPolicyResynchronizedEvent#getPolicy()
   */
  public NIAuthenticationPolicy getPolicy()
  {
    // Returns the stored reference itself, so listeners see the same object the constructor was
    // given.
    return this.policy;
  }
}
