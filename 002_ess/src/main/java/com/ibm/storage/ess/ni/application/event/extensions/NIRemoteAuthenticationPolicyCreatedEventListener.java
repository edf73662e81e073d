package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy creation notification events (<CODE>NIRemoteAuthenticationPolicyCreatedEvent</CODE>). 
 *
 */
public abstract interface NIRemoteAuthenticationPolicyCreatedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
