/*
 * Announces that an authentication policy's settings changed. It holds no values beyond the policy
 * name, which it passes to the parent.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicySettingsModifiedEvent;

public class NIRemoteAuthenticationPolicySettingsModifiedEventImpl 
extends NIAuthenticationPolicyEventImpl
implements NIRemoteAuthenticationPolicySettingsModifiedEvent {

    private static final long serialVersionUID = 1L;
    
    /** 
     * class constructor
     */
    public NIRemoteAuthenticationPolicySettingsModifiedEventImpl(String policyName)
    {
        super(policyName); 
    }
    
}
