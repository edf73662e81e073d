package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy local Administrator modified/removed notification events (<CODE>NIRemoteAuthenticationPolicyLocalAdminChangedEvent</CODE>). 
 *
 */
public abstract interface NIRemoteAuthenticationPolicyLocalAdminChangedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
