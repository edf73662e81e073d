package com.ibm.storage.ess.ni.application.resource.hardware;

/**
 * Constants here are state codes returned by getState; the same numeric values recur across the
 * hardware interfaces, so 0, 3 and 6 mean online, offline needing service and under service
 * throughout.
 */
public interface NIBatteryServiceModule extends NIHardwareResource {

    /**
     * Service: O
     */
    public static final int STATE_ONLINE = 0;

    /**
     * Battery module is online with left serviceable power domain.
     */
    public static final int STATE_SERVICE_REQUIRED = 1;

    /**
     * The battery module is under service.
     */
    public static final int STATE_SERVICE_IN_PROGRESS = 6;

    /**
     * Service: B
     *
     */
    public static final int STATE_SERVICE_REQUIRED_OFFLINE = 3;

}
