/*
 * Base of migration-suspend options; subclasses return SUSPEND_ALL (0) or
 * SUSPEND_EXCEPT_WARM_DEMOTE (1) from getSuspendControl.
 */
package com.ibm.storage.ess.ni.option.beacon;

public abstract class NIBeaconMigrationSuspendControl extends NIBeaconOption {

	private static final long serialVersionUID = 1L;

	public abstract int getSuspendControl();

	public final static int SUSPEND_ALL = 0;
	public final static int SUSPEND_EXCEPT_WARM_DEMOTE = 1;
	
}
