package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy deletion notification events (<CODE>NIRemoteAuthenticationPolicyDeletedEvent</CODE>). 
 *
 */
public abstract interface NIRemoteAuthenticationPolicyDeletedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
