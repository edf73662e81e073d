/*
 * Package-private state codes. Settled states are 0 to 2, and pending states use tens. For new key
 * and rekey, a units digit of 0 marks verification and 1 marks authorization.
 */
package com.ibm.storage.ess.ni.application.resource;

interface NIDRKStateConstants {
	static final int DRK_CONFIGURED = 0;
	static final int DRK_UNCONFIGURED = 1;	
	static final int DRK_DISABLED = 2;
	
	static final int DRK_NEWKEY_VERIFICATION_PENDING = 10;
	static final int DRK_NEWKEY_AUTHORIZATION_PENDING = 11;
	static final int DRK_REKEY_VERIFICATION_PENDING = 20;
	static final int DRK_REKEY_AUTHORIZATION_PENDING = 21;
	static final int DRK_INPUT_AUTHORIZATION_PENDING = 30;
	static final int DRK_DECONFIGURE_AUTHORIZATION_PENDING = 40;
	static final int DRK_DISABLE_AUTHORIZATION_PENDING = 50;
	static final int DRK_ENABLE_AUTHORIZATION_PENDING = 60;
}
