package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when a mapping of a User or a Group to a policy role for a Scope in a remote Authentication policy is removed.
 */
public abstract interface NIRemoteAuthenticationPolicyMappingRemovedEvent extends NIAuthenticationPolicyEvent {

	/**
	 * Returns a String representation of a Role removed from the Remote Authentication Policy.
	 * 
	 * @return String   String representation of a Role.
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
	 * Returns the group name of the group being removed to the given policy role.
	 * 
	 * @return String   Group name
	 */
	public String getGroupName();
	
	/**
	 * Returns the user name of the user being removed to the given policy role.
	 * 
	 * @return String   user name
	 */
	public String getUserName();	
}
