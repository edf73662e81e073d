package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy modifications notification events (<CODE>NIRemoteAuthenticationPolicySettingsModifiedEvent</CODE>). 
 *
 */
public abstract interface NIRemoteAuthenticationPolicySettingsModifiedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
