/*
 * Singleton resume-control option whose getResumeControl returns RETAIN_HEAT_MAP_HISTORY, which is
 * 1; the private constructor keeps option as the only instance.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconLearningResumeRetainHistory extends NIBeaconLearningResumeControl {

	private static final long serialVersionUID = 1L;

	public static NIBeaconLearningResumeRetainHistory option = new NIBeaconLearningResumeRetainHistory ();
	
	private NIBeaconLearningResumeRetainHistory(){}
	
	public final static int control = RETAIN_HEAT_MAP_HISTORY;

	@Override
	public int getResumeControl() {
		return control;
	}


}
