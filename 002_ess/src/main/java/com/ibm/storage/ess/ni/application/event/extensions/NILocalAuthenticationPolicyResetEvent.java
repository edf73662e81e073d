package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when Authentication policy of type local is reset using the password key.
 */
public abstract interface NILocalAuthenticationPolicyResetEvent extends NIAuthenticationPolicyEvent {
	// empty interface
}
