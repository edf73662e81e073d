package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy with remote authentication mapping removed notification events (<CODE>NIRemoteAuthenticationPolicyMappingRemovedEvent</CODE>). 
 *
 */
public abstract interface NIRemoteAuthenticationPolicyMappingRemovedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
