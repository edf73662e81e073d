/*
 * Singleton suspend-control option whose getSuspendControl returns SUSPEND_EXCEPT_WARM_DEMOTE,
 * which is 1, taken from the base class; the private constructor keeps option as the only
 * instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconMigrationSuspendExceptWarmDemote extends NIBeaconMigrationSuspendControl {

	private static final long serialVersionUID = 1L;

	public static NIBeaconMigrationSuspendExceptWarmDemote option = new NIBeaconMigrationSuspendExceptWarmDemote ();
	
	private NIBeaconMigrationSuspendExceptWarmDemote(){}

	public final static int control = SUSPEND_EXCEPT_WARM_DEMOTE;
	
	@Override
	public int getSuspendControl() {
		return control;
	}

}
