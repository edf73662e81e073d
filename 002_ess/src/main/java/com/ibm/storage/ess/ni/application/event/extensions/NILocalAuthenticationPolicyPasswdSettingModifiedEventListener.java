package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive Authentication Policy notification events (<CODE>NILocalAuthenticationPolicyPasswdSettingModifiedEvent</CODE>). 
 *
 */
public abstract interface NILocalAuthenticationPolicyPasswdSettingModifiedEventListener extends NIAuthenticationPolicyEventListener {
	//empty
}
