package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a query of devices known WWPN's
 * <p>
 * This result includes device level information about known and active NPorts on the device.
 * <p>
 * An invocation of a query of the device's known WWPN's command returns an object of this interface.
 *
 *
 */
public interface NIQueryKnownWWPNResult extends NIResult
{

    /**
     * Gets the wwpn start index.
     *
     * @return wwpn start index.
     * @ibm-api
     */
    int getStartIndex();

    /**
     * Gets the WWPN count (number of entries found).
     *
     * @return wwpn count (number of entries found).
     * @ibm-api
     */
    int getCount();

    /**
     * Check if any more WWPN entries exist (true/false).
     *
     * @return boolean flag to indicate if any more WWPN's exist.
     * @ibm-api
     */
    boolean noMoreEnteries();

    /**
     * Gets the number of active N-Port logins on the device.
     *
     * @return The active N-Port logins on the device.
     * @ibm-api
     */
    int getActiveNPortLogins();

    /**
     * Gets the number of active SCSI N-Port logins on the device.
     *
     * @return The active SCSI N-Port logins on the device.
     * @ibm-api
     */
    int getActiveSCSINPortLogins();

    /**
     * Gets the number of active FICON N-Port logins on the device.
     *
     * @return The active FICON N-Port logins on the device.
     * @ibm-api
     */
    int getActiveFICONNPortLogins();

    /**
     * Returns the login descriptors for the known and active NPorts on the device.
     * <p>
     * Each element in the array represents a current known WWPN and provides information about the NI port ID with which it
     * is logged in, the logged in WWPN, and the type of NPort
     *
     * @return Login descriptors for active WWPN's known to the device.
     * @see com.ibm.storage.ess.ni.application.results.NILoginDescriptor
     * @ibm-api
     */
    NILoginDescriptor[] getLoginDescriptors();
}
