/*
 * Announces that a mapping was added to an authentication policy. The policy name goes to the
 * parent event, and the role, scope, group name and user name are stored as given, which may
 * include null, and returned by plain getters.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyMappingAddedEvent;

public class NIRemoteAuthenticationPolicyMappingAddedEventImpl 
extends NIAuthenticationPolicyEventImpl
implements NIRemoteAuthenticationPolicyMappingAddedEvent {

    private static final long serialVersionUID = 1L;
    
    private String policyRole;
    
    private String policyScope;
    
    private String groupName;
    
    private String userName;
    
    
    public NIRemoteAuthenticationPolicyMappingAddedEventImpl(
            String policyName, 
            String policyRole,
            String policyScope,
            String groupName,
            String userName)
    {
        // None of the four mapping values is checked or changed before it is stored.
        super(policyName); 
        this.policyRole = policyRole;
        this.policyScope = policyScope;
        this.groupName = groupName;
        this.userName = userName;
    }
    
    public String getPolicyRole()
    {
        return policyRole;
    }
    
    public String getPolicyScope()
    {
        return policyScope;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getUserName()
    {
        return userName;
    }
		
}
