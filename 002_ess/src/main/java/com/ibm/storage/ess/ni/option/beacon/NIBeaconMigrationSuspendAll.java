/*
 * Singleton suspend-control option whose getSuspendControl returns SUSPEND_ALL, which is 0; the
 * private constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconMigrationSuspendAll extends NIBeaconMigrationSuspendControl {

	private static final long serialVersionUID = 1L;

	public static NIBeaconMigrationSuspendAll option = new NIBeaconMigrationSuspendAll ();
	
	private NIBeaconMigrationSuspendAll(){}
	
	public final static int control = SUSPEND_ALL;

	@Override
	public int getSuspendControl() {
		return control;
	}


}
