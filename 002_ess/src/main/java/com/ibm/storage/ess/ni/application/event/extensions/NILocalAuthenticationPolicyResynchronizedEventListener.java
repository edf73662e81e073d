package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy Resynchronized notification events (<CODE>NILocalAuthenticationPolicyResynchronizedEvent</CODE>). 
 *
 */
public abstract interface NILocalAuthenticationPolicyResynchronizedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
