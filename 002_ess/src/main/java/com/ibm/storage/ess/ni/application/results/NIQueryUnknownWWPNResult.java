package com.ibm.storage.ess.ni.application.results;

/**
 *
 * An interface for the result of a query of the unknown WWPN's on the device.
 * <p>
 * This result includes device level information about unknown NPorts on the device.
 * <p>
 * An invocation of a query of the device's unknown WWPN's command returns an object of this interface.
 *
 *
 */
public interface NIQueryUnknownWWPNResult extends NIResult
{

    /**
     * Gets the unknown WWPN start index.
     *
     * @return The unknown WWPN start index.
     * @ibm-api
     */
    int getStartIndex();

    /**
     * Gets the unknown WWPN count.
     *
     * @return The unknown WWPN count (number of entries found).
     * @ibm-api
     */
    int getCount();

    /**
     * Check whether any more unknown WWPN entries exist (true/false).
     *
     * @return boolean flag to indicate if any more unknown WWPN's exist.
     * @ibm-api
     */
    boolean noMoreEnteries();

    /**
     * Returns the login descriptors for the unknown NPorts on the device.
     * <p>
     * Each element in the array represents a current unknown WWPN
     *
     * @return Login descriptors for unknown WWPN's relative to the device request originated.
     * @see com.ibm.storage.ess.ni.application.results.NILoginDescriptor
     * @ibm-api
     */
    NILoginDescriptor[] getLoginDescriptors();
}
