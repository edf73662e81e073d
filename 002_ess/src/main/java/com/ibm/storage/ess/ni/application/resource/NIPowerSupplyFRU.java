package com.ibm.storage.ess.ni.application.resource;

/**
 * This interface defines a power supply FRU.
 *
 */
public interface NIPowerSupplyFRU extends NIFRU {
    
	/**
	 * Distinct state codes 0 to 3; compare against these names rather than literal numbers.
	 */
	public static final int STATE_INPUT_POWER_ACTIVE = 0;
	public static final int STATE_INPUT_POWER_INACTIVE = 1;
	public static final int STATE_INPUT_POWER_DEGRADED = 2;
	public static final int STATE_FENCED = 3;

	/**
	 * An int identifying the rackID where this power supply lives.
	 * @return The rack identifier.
	 */
	public int getRackID();
	
	/**
	 * @return An int identifying the requested state.
	 */
	public int getRequestedState();

}
