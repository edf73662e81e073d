/*
 * Singleton resume-control option whose getResumeControl returns RESET_HEAT_MAP_HISTORY, which is
 * 0; the private constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconLearningResumeResetHistory extends NIBeaconLearningResumeControl {

	private static final long serialVersionUID = 1L;

	public static NIBeaconLearningResumeResetHistory option = new NIBeaconLearningResumeResetHistory ();
	
	private NIBeaconLearningResumeResetHistory(){}
	
	public final static int control = RESET_HEAT_MAP_HISTORY;

	@Override
	public int getResumeControl() {
		return control;
	}

}
