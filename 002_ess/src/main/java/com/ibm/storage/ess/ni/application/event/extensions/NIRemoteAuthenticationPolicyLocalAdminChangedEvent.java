package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when the local administrator field of the Remote Authentication Policy is modified.
 */
public abstract interface NIRemoteAuthenticationPolicyLocalAdminChangedEvent extends NIAuthenticationPolicyEvent {
	
	/**
	 * Returns if the local administrator is enabled or not.
	 * 
	 * @return boolean   true if the local administrator is enabled. Otherwise, false.
	 */
	boolean isLocalAdminEnabled();
	
	/**
	 * Returns the local administrator user name for the Remote Authentication Policy.
	 * 
	 * @return String   local administrator user name for the Remote Authentication Policy.
	 */
	String getLocalAdmin();
}
