package com.ibm.storage.ess.ni.application.resource.hardware;

/**
 * DC UPS codes 15 to 18 are specific to this interface and overlap EPLD_STATE_5S, so a state and
 * an EPLD value must never be compared against each other.
 */
public interface NIDCUPS extends NIHardwareResource {
    
    /**
     * Returned when the state cannot be determined; it is negative so it never collides with a
     * real state code.
     */
    public static final int STATE_UNKNOWN = -1;
    
    /**
     * the DC Ups is online
     */
    final static public int STATE_ONLINE = 0;
    
    /**
     * The DC ups is offline and require service
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;

    /**
     * The DC Ups is under service with partial availability
     * This state may apply when DC ups is serving with SFI or LED failure part
     */
    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    /**
     * The battery is offline and require service
     */
    final static public int STATE_BATTERY_SERVICE_REQUIRED = 15;

    /**
     * The battery is under service with partial availability
     */
    final static public int STATE_BATTERY_SERVICE_IN_PROGRESS = 16;

    /**
     * The system are now having power communication problem to the DC ups
     */
    final static public int STATE_POWER_COMMUNICATION_SERVICE_REQUIRED = 17;
    
    /**
     * The system is having power communication problem to the DC ups and under service with partial availability
     */
    final static public int STATE_POWER_COMMUNICATION_SERVICE_IN_PROGRESS = 18;

    /**
     * EPLD returns 5 seconds for estimated Power Off
     */
    public static final int EPLD_STATE_5S = 15;

    /**
     * EPLD returns 50 seconds for estimated Power On
     */
    public static final int EPLD_STATE_50S = 60;

    /**
     * EPLD returns 250 seconds for estimated Power Off
     */
    public static final int EPLD_STATE_240S = 250;

    /**
     * Returns one of the EPLD_STATE_* values, which are raw readings and not seconds;
     * EPLD_STATE_5S is 15 and EPLD_STATE_240S is 250, with the names and values kept as they
     * stand.
     */
    public int getEPLDState();
    
}
