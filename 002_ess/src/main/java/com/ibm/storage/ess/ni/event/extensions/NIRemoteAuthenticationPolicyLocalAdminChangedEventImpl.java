/*
 * Announces that the local administrator setting of an authentication policy changed. It carries
 * the policy name for the parent, plus the administrator name and whether it is enabled, both
 * stored as given.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyLocalAdminChangedEvent;

public class NIRemoteAuthenticationPolicyLocalAdminChangedEventImpl 
extends NIAuthenticationPolicyEventImpl
implements NIRemoteAuthenticationPolicyLocalAdminChangedEvent {

    private static final long serialVersionUID = 1L;
    
    private String localAdmin;
    
    private boolean isEnabled;
    
    
    public NIRemoteAuthenticationPolicyLocalAdminChangedEventImpl(
            String policyName, 
            boolean isEnabled,
            String localAdmin)
    {
        // The parent receives only the policy name; the other two values stay in this class.
        super(policyName);
 
        this.localAdmin = localAdmin;
        this.isEnabled = isEnabled;
    }

    public String getLocalAdmin()
    {
        return localAdmin;
    }
    
    public boolean isLocalAdminEnabled()
    {
        return isEnabled;
    }
}
