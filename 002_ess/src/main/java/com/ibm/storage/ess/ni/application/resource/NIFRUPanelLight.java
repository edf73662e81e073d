package com.ibm.storage.ess.ni.application.resource;

/**
 * This is the model of the panel lights of an enclosure.
 *
 */

public interface NIFRUPanelLight extends NIResource {
	/**
	 * Alert light constants
	 */
	public static final boolean ALERT_LIGHT_OFF = false;
	/**
	 * The alert constants are booleans, while the light getters below return int.
	 */
	public static final boolean ALERT_LIGHT_ON = true;

    /**
     * Accessor Function for identifyLightState (int)
     */
	public int getIdentifyLight();
	
    /**
     * Accessor Function for getPowerLight (int)
     */
	public int getPowerLight();
	
    /**
     * Accessor Function for getAttentionLight (int)
     */
	public int getAttentionLight();
	
    /**
     * Accessor Function for getFaultReverseSideLight (int)
     */
	public int getFaultReverseSideLight();
	
    /**
     * Accessor Function for getCacheOnBatteryLight (int)
     */
	public int getCacheOnBatteryLight();
	
    /**
     * Accessor Function for getFaultOnExtendedEnclosureLight (int)
     */
	public int getFaultOnExtendedEnclosureLight();	
}
