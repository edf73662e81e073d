/*
 * Announces that an authentication policy was created and carries that policy. The policy name
 * passed to the parent is taken from the policy's own ID, so the ID must be an
 * NIAuthenticationPolicyID.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyCreatedEvent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;

public class NIRemoteAuthenticationPolicyCreatedEventImpl 
extends NIAuthenticationPolicyEventImpl
implements NIRemoteAuthenticationPolicyCreatedEvent {

    private static final long serialVersionUID = 1L;

    NIAuthenticationPolicyImpl policy = null;
    
    
    public NIRemoteAuthenticationPolicyCreatedEventImpl(NIAuthenticationPolicy resource)
    {
        // A null resource throws NullPointerException, and an ID of another type throws
        // ClassCastException.
        super(((NIAuthenticationPolicyID)resource.getID()).getPolicyName()); 
        // Throws ClassCastException unless the resource is an NIAuthenticationPolicyImpl.
        this.policy = (NIAuthenticationPolicyImpl) resource;
    }
    
    public NIAuthenticationPolicy getPolicy()
    {
        return policy;
    }
}
