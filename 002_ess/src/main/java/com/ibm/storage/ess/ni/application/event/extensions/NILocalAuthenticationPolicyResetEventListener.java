package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy reset notification events (<CODE>NILocalAuthenticationPolicyResetEvent</CODE>). 
 *
 */
public abstract interface NILocalAuthenticationPolicyResetEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
