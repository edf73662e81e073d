package com.ibm.storage.ess.ni.option.beacon;

/**
 * Base for the resume options; getResumeControl returns one of the two constants below.
 */
public abstract class NIBeaconLearningResumeControl extends NIBeaconOption {

	private static final long serialVersionUID = 1L;

	public abstract int getResumeControl();

	/**
	 * Reset the LSS heat map post resume learning.
	 */
	public final static int RESET_HEAT_MAP_HISTORY = 0;
	
	/**
	 * Retain the LSS heat map post resume learning
	 */
	public final static int RETAIN_HEAT_MAP_HISTORY = 1;
	
}
