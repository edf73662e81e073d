package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when Authentication Policy of type remote is deleted.
 */
public abstract interface NIRemoteAuthenticationPolicyDeletedEvent extends NIAuthenticationPolicyEvent {
	// empty interface
}
