package com.ibm.storage.ess.ni.application.resource;

import java.util.Calendar;

/**
 * Interface that is used to access an encryption group.
 */

public interface NIEncryptionGroup extends NIResource, NIDRKStateConstants {

    /**
     * Group state that signifies the group is successfully configured and ready.
     */
    static final int CONFIGURED_ACCESSIBLE = 0;
    /**
     * Group state that signifies the group is configured and ready but a rekey
     * is in progress.
     */
    static final int CONFIGURED_ACCESSIBLE_REKEYING = 1;
    /**
     * Group state that signifies the group is not ready due to some error
     * reading keys.
     */
    static final int CONFIGURED_INACCESSIBLE = 2;
    /**
     * Group state that signifies the group has not been configured.
     */
    static final int NOT_CONFIGURED= 3;

    /**
     * The ID of the default encryption group that is not configured with encryption.
     */
    static final int DEFAULT_NO_ENCRYPTION_ID = 0;

    /** Type of EKM server certificates that are generically handled
     */
    public static final java.lang.String CERT_TYPE_GEN1 = "GEN1";
    /**
     * getGroupCertificateType returns one of these two strings.
     */
    public static final java.lang.String CERT_TYPE_GEN2 = "GEN2";

    /**
     * Returns the access status of the encryption group on the ESS.
     */
    int getState();


    /**
     * Returns the cryptographic key label of the encryption group
     */
    String getKeyLabel();

    /**
     * Set the key label for this encryption group
     *
     * @param keyLabel
     */
    void setKeyLabel(String keyLabel);

    /**
     * Returns the cryptographic key label of the secondary cryptographic key for the encryption group
     */
    String getSecondaryKeyLabel();

    /**
     * Set the secondary key label for this encryption group
     *
     * @param keyLabel
     */
    void setSecondaryKeyLabel(String keyLabel);

    /**
     * Returns the numeric ID of the encryption group as known by the ESS.
     */
    int getEncryptionGroupID();


    /**
     * Returns the error code returned by the ESS
     */
    int getErrorCode();

    /**
     * Returns the EKM that returned the error
     */
    NIEKMServer getErrorEKM();


    /**
     * Returns number of ranks configured in this encryption group
     *
     */
    int getNumberOfRanksConfigured();

    /*
     * Returns number of extentPools configured in this encryption group
     *
     */
    int getNumberOfExtentPoolsConfigured();

    /*
     * Returns the timestamp of the last successful GK from this encryption group
     *
     */
    java.util.Calendar getGKTimestamp();

    /*
     * Returns the timestamp of the last successful DK from this encryption group
     *
     */
    java.util.Calendar getDKTimestamp();

    /*
     * Returns the timestamp of the last successful DRK from this encryption group
     *
     */
    java.util.Calendar getDRKTimestamp();

    /*
     * Returns the DRK state
     *
     */
    int getDRKState();

    /*
     * Returns the EKM certifcate type of this EG, either GEN 1 or GEN 2 (NIEncryptionGroup.CERT_TYPE_GEN1 or .CERT_TYPE_GEN2)
     */
    String getGroupCertificateType();


    /**
   	 * Returns an array of the last successful PKR times of this encryption group.
 	   * 0 - HMC1
   	 * 1 - HMC2
  	 */
    public java.util.Calendar[] getEncryptionGroupsLastSuccessfulPKR();

  	/**
   	 * Returns an array of the last failed PKR times of this encryption group.
 	   * 0 - HMC1
   	 * 1 - HMC2
   	 */
    public java.util.Calendar[] getEncryptionGroupsLastFailedPKR();
}
