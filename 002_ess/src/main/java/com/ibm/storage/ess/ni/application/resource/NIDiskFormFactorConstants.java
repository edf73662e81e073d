/*
 * Disk form factor codes counting up from 0, with -1 for unknown. Arrays and array sites inherit
 * them.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NIDiskFormFactorConstants
{
	public static final int DISK_FORM_FACTOR_UNKNOWN = -1;
	
	public static final int DISK_FORM_FACTOR_35 = 0;
	public static final int DISK_FORM_FACTOR_25 = 1;
	public static final int DISK_FORM_FACTOR_18 = 2;
}
