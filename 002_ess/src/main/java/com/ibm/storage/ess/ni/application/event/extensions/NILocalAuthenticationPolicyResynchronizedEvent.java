package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when Authentication Policy of type local is resynchronized.
 */
public abstract interface NILocalAuthenticationPolicyResynchronizedEvent extends NIAuthenticationPolicyEvent {
	// empty interface
}
