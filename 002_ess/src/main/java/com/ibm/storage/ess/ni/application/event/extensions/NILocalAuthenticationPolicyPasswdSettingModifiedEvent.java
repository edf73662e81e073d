package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event is used when the change password/login settings are modified for a local Authentication Policy.
 */
public abstract interface NILocalAuthenticationPolicyPasswdSettingModifiedEvent extends NIAuthenticationPolicyEvent {

	/**
	 * Returns new number of days to expire.
	 * 
	 * @return int   New number of days to expire.
	 */
	int getDaysToExpire();
	
	/**
	 * Returns new number Failed Logins Allowed.
	 * 
	 * @return int   New number Failed Logins Allowed.
	 */
	int getNumFailedLoginsAllowed();
	
	/**
	 * Returns min Password Age.
	 * 
	 * @return int   min Password Age.
	 */
	int getMinAge();
	
	/**
	 * Returns New password min length.
	 * 
	 * @return int   New password min length.
	 */
	int getMinLength();
	
	/**
	 * Returns password History Length.
	 * 
	 * @return int   password History Length.
	 */
	int getHistoryLength();
}
