package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when a User or a Group is mapped to a policy role for a Scope in a remote Authentication policy.
 */
public abstract interface NIRemoteAuthenticationPolicyMappingAddedEvent extends NIAuthenticationPolicyEvent {
	/**
	 * Returns a String representation of a Role mapped in the Remote Authentication Policy.
	 * 
	 * @return String   String representation of a Role.
	 * 
	 * @see com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy
	 */
	public String getPolicyRole();
	
	/**
	 * Returns represents a Scope to which the role applies.
	 * 
	 * @return String   Policy scope
	 */
	public String getPolicyScope();
	
	/**
	 * Returns the group name of the group being mapped to the given policy role.
	 * 
	 * @return String   Group name
	 */
	public String getGroupName();

	/**
	 * Returns the user name of the user being mapped to the given policy role.
	 * 
	 * @return String   user name
	 */
	public String getUserName();
}
