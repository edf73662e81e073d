package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;

/**
 * This event is used when a new Authentication policy of type remote is created.
 */
public abstract interface NIRemoteAuthenticationPolicyCreatedEvent extends NIAuthenticationPolicyEvent {
	/**
	 * Returns the NIAuthenticationPolicy resource created.
	 * 
	 * @return NIAuthenticationPolicy NIAuthenticationPolicy resource created
	 */
	public NIAuthenticationPolicy getPolicy();
}
