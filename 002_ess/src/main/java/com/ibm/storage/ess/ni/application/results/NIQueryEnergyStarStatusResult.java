package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a query energyStar status command.
 * <p>
 * This result includes device level information of the enable / disable state of energyStar.
 * <p>
 * An invocation of a query energyStar mode command returns an object of this interface.
 *
 * @ibm-api
 */
public interface NIQueryEnergyStarStatusResult extends NIResult
{
    /**
     * Values returned by getEnergyStarStatus; any other value is not defined by this interface.
     */
    public static final int ENABLE = 1;

    public static final int DISABLE = 0;

    /**
     * Get the energyStar mode.
     *
     * @return The energyStar mode (enable / disable)
     * @ibm-api
     */
    int getEnergyStarStatus();

}
