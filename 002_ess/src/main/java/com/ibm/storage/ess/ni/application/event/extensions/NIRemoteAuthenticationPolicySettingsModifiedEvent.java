package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when modifying connection settings and password/login settings for a Remote Authentication Policy.
 */
public abstract interface NIRemoteAuthenticationPolicySettingsModifiedEvent extends NIAuthenticationPolicyEvent {
	//empty
}
