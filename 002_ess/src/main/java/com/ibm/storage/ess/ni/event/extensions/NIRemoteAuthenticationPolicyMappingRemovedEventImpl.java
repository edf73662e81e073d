package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRemoteAuthenticationPolicyMappingRemovedEvent;

/**
 * Records one role, scope, group and user mapping removed from the named policy; the four values
 * describe the mapping that was taken away and are stored exactly as passed, without checks, so
 * any of them may be null.
 */
public class NIRemoteAuthenticationPolicyMappingRemovedEventImpl 
extends NIAuthenticationPolicyEventImpl
implements NIRemoteAuthenticationPolicyMappingRemovedEvent {

	/** 
	 * serial version UID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * policy role
     */
    private String policyRole;
    
    /**
     * policy scope
     */
    private String policyScope;
    
    /**
     * group name
     */
    private String groupName;
    
    /**
     * user name
     */
    private String userName;
    
    
    /**
     * Class constructor
     * @param policyName the name of the policy
     * @param policyRole the role of the policy
     * @param policyScope the scope of the policy
     * @param groupName the name of the group
     * @param userName the name of the user
     */
    public NIRemoteAuthenticationPolicyMappingRemovedEventImpl(
            String policyName, 
            String policyRole,
            String policyScope,
            String groupName,
            String userName)
    {
        // The parent constructor stores the policy name before the mapping fields are set.
        super(policyName); 
        this.policyRole = policyRole;
        this.policyScope = policyScope;
        this.groupName = groupName;
        this.userName = userName;
    }
    
    /**
     * 
     * @return the role of the policy
     */
    public String getPolicyRole()
    {
        return policyRole;
    }
    
    /**
     * 
     * @return the scope of the policy
     */
    public String getPolicyScope()
    {
        return policyScope;
    }

    /**
     * 
     * @return the name of the group
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * 
     * @return the name of the user
     */
    public String getUserName()
    {
        return userName;
    }
		
}
