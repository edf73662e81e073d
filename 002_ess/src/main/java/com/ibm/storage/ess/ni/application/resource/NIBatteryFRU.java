/*
 * Battery FRU view with charge state codes and identifying strings.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NIBatteryFRU extends NIFRU {
    /**
     * The state codes skip 2, since only 0, 1 and 3 are defined here, so do not treat them as a
     * contiguous range.
     */
    public static final int STATE_CHARGED                   = 0;
    public static final int STATE_LOW                       = 1;
    public static final int STATE_DISCONNECTED_FAILED       = 3;

    public String      getBatteryBornOnDate();
    public String      getRemainingBatteryLife();
    public String      getPartNumber();
    public String      getSerialNumber();
    public String      getECLevel();
}
