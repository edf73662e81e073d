/*
 * Announces that an authentication policy was deleted. It carries only the policy name, which it
 * hands to the parent event.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyDeletedEvent;

public class NIRemoteAuthenticationPolicyDeletedEventImpl 
extends NIAuthenticationPolicyEventImpl
implements NIRemoteAuthenticationPolicyDeletedEvent {

    private static final long serialVersionUID = 1L;
    
    public NIRemoteAuthenticationPolicyDeletedEventImpl(String policyName)
    {
        super(policyName); 
    }
    
}
