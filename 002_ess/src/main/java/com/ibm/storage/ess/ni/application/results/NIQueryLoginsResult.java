package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a query of devices known logins
 * <p>
 * This result includes known devices and active device logins
 * <p>
 * An invocation of a query of the SAN fabric devices known WWPN's command returns an object of this interface.
 *
 *
 */
public interface NIQueryLoginsResult extends NIResult
{

    /**
     * Indicates the number of active device logins.
     *
     * @return The number of active logins to the device.
     * @ibm-api
     */
    int getNumLogins();

    /**
     * Indicates the number of active SCSI device logins.
     *
     * @return The number of active SCSI FC logins to the device.
     * @ibm-api
     */
    int getSCSILogins();

    /**
     * Indicates the number of active ficon device logins.
     *
     * @return The number of active FICON logins to the device.
     * @ibm-api
     */
    int getFICONLogins();

    /**
     * Returns the login descriptors for the active devices to the SAN fabric
     * <p>
     * Each element in the array represents known and active devices in the SAN fabric
     *
     * @return Login descriptors for active WWPN's known to the device.
     * @see com.ibm.storage.ess.ni.application.results.NILoginDescriptor
     * @ibm-api
     */
    NILoginDescriptor[] getLoginDescriptors();
}
