package com.ibm.storage.ess.ni.application.results;

import java.util.List;

/**
 * An interface that represents the results of a query encryption groups command.
 * <p>
 * This result includes device level information relevant to a consumer's desired choice of action specific to
 * Encryption. It also includes an array of NIQueryEncryptionGroupResult objects that contain information about
 * specific encryption groups.
 * <p>
 * An invocation of a query encryption groups command returns an object that implements this interface.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupResult
 * @ibm-api
 */

public interface NIQueryEncryptionGroupsResult extends NIResult
{
    /**
     * Failure codes this result's getCode() can carry; they run consecutively from -1106046975 up
     * to -1106046960, each one greater than the last, so a new code must not reuse a value already
     * taken.
     */
    static public final int FAILED_EG_INVLAID_MACHINE_STATE = -1106046975;

    /**
     * Reported when the key repository certificate is absent, which is a different case from the
     * repository being degraded or inaccessible.
     */
    static public final int FAILED_EG_KEY_REPOSITORY_CERTIFICATE_MISSED = -1106046974;

    /**
     * The key repository is reachable but degraded; compare with the inaccessible code that
     * follows.
     */
    static public final int FAILED_EG_KEY_REPOSITORY_DEGRADED = -1106046973;

    /**
     * The key repository cannot be reached at all.
     */
    static public final int FAILED_EG_KEY_REPOSITORY_INACCESSIBLE = -1106046972;

    static public final int FAILED_EG_QUERY_MICROCODE_INTERNAL_ERROR = -1106046971;

    static public final int FAILED_EG_INCAPABLE_BECAUSE_CERT_NOT_INSTALLED = -1106046970;

    /**
     * The operation is accepted only on the master cluster.
     */
    static public final int FAILED_EG_OPERATION_ON_MASTER_CLUSTER_ONLY = -1106046969;

    static public final int FAILED_EG_KEY_REPOSITORY_IN_SINGLE_SERVER_MODE = -1106046968;

    /**
     * The requested group ID falls outside the range the device supports; see
     * getNumberOfEncryptionGroupsSupported.
     */
    static public final int FAILED_EG_GROUP_ID_OUT_OF_RANGE = -1106046967;

    static public final int FAILED_EG_REQUEST_IMCOMPATIBLE_WITH_CURRENT_CONFIG = -1106046966;

    static public final int FAILED_EG_KEY_LABEL_PARAMETER_IMCOMPATIBLE = -1106046965;

    static public final int FAILED_EG_STATE_UNSUITABLE_FOR_OPERATION = -1106046964;

    /**
     * Logical configuration already exists, so the requested change cannot be applied.
     */
    static public final int FAILED_EG_LOGICAL_CONFIG_ALREADY_EXIST = -1106046963;

    static public final int FAILED_EG_CREATE_MICROCODE_INTERNAL_ERROR = -1106046962;

    static public final int FAILED_EG_DELETE_MICROCODE_INTERNAL_ERROR = -1106046961;

    static public final int FAILED_EG_SFI_NOT_DUAL_LPAR_OEPRATIONAL = -1106046960;

    /**
     * This value breaks the consecutive run: it sits ten below the codes above, at -1106046950
     * rather than -1106046959, so it cannot be derived from its neighbours.
     */
    static public final int FAILED_EG_DA_FAILED_DUE_TO_CONFLICTING_PROCESS = -1106046950;

    /**
     * Indicates that the encryption is supported by the device or not.
     *
     * @return True if the encryption is supported by the device, false if not.
     * @ibm-api
     */
    boolean isEncryptionSupported();

    /**
     * Indicates that the heterogeneous DDM (Disk) is supported by the device or not.
     *
     * @return True if the heterogeneous DDM is supported by the device, false if not.
     * @ibm-api
     */
    boolean isHeterogeneousDDMsSupported();

    /**
     * Indicates that encrypting DDM (Disk) is installed in the device or not.
     *
     * @return True if the encrypting DDMs are installed in the device, false if not.
     * @ibm-api
     */
    boolean isEncryptingDDMsInstalled();

    /**
     * Indicates that non-encrypting DDM (Disk) is installed in the device or not.
     *
     * @return True if the non-encrypting DDMs are installed in the device, false if not.
     * @ibm-api
     */
    boolean isNonEncryptingDDMsInstalled();

    /**
     * Indicates that intermix of encrypting and non-encrypitng is allowed in the device or not.
     *
     * @return true if intermix is allowed, false otherwise.
     * @ibm-api
     */
    boolean isEncryptionIntermixAllowed();

    /**
     * Indicates that at least one encryption group is configured in the device or not.
     *
     * @return true If at least one encryption group is configured in the device, false if not.
     * @ibm-api
     */
    boolean isEncryptionGroupsConfigured();

    /**
     * Indicates that encryption groups in the device is unable / failed to communicate with the key server.
     *
     * @return true if encryption groups can not communicate with the key server, false if not.
     * @ibm-api
     */
    boolean isEncryptionGroupsInaccessible();

    /**
     * Indicates that all the encryption groups are enabled in the device, else not enable.
     *
     * @return true if all the encryption groups enabled, false if not.
     * @ibm-api
     */
    boolean isEncryptionGroupsEnabled();

    /**
     * Indicates that all the encryption groups are disabled in the device, else not disable.
     *
     * @return true if all the encryption groups disabled, false if not.
     * @ibm-api
     */
    boolean isEncryptionGroupsDisabled();

    /**
     * Indicates that Neither the ranks nor the extent pools are configured.
     *
     * @return true If the ranks or extent pools are not configured, false if not.
     * @ibm-api
     */
    boolean isNoRanksOrExtentPoolsConfigured();

    /**
     * Indicates that at least one non-encrypting ranks or extent pools is configured the device.
     *
     * @return true if non-encrypting ranks or extent pools are configured, false if not configured
     * @ibm-api
     */
    boolean isNonEncryptingRanksOrExtentPoolsConfigured();

    /**
     * Gets the maxEncryptionGroups provisioned in the device.
     *
     * @return Number of encryption groups provisioned
     * @ibm-api
     */
    int getNumberOfEncryptionGroupsSupported();

    /**
     * Gets the number of extent pools that are configured without encryption in the device.
     *
     * @return Number of extent pools configured without encryption
     * @ibm-api
     */
    int getNumberOfExtentPoolsConfiguredWithoutEncryption();

    /**
     * Gets the number of ranks configured without encryption in the device.
     *
     * @return Number of ranks configured without encryption
     * @ibm-api
     */
    int getNumberOfRanksConfiguredWithoutEncryption();

    /**
     * Gets the list of configured encryption groups.
     *
     * @return Complete List of EncryptionGroups information.
     * @ibm-api
     */
    List getEncryptionGroups();
}
