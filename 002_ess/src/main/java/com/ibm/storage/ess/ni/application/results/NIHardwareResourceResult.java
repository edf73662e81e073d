package com.ibm.storage.ess.ni.application.results;

public interface NIHardwareResourceResult {

    /**
     * Reason codes in the 0xBE7418 range, for hardware resource lookups.
     */
    public final static int HARDWARE_RESOURCE_NOT_EXISTS = 0xBE741800;// "The Hardware resource '" + $1 +"' cannot be found."
    public final static int HARDWARE_RESOURCE_SERVICE_UNAVAILABLE = 0xBE741801;// "Currently the Hardware service is not available."

}
