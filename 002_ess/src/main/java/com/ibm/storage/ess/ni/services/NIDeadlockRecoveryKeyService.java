package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIDRKResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;

/**
 * This interface is used to manage the Deadlock Recovery Key (DRK) object of ESS.
*/
public interface NIDeadlockRecoveryKeyService
{
    /**
     * This command can fetch the DeadLock Recovery Key Request ID
     * @param eg encryption group ID.
     */
    public NIDRKResult requestDRK(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command can fetch the DeadLock Recovery Key Rekey Request ID
     * @param eg encryption group ID.
     */
    public NIDRKResult requestRekeyDRK(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command provides the user with the capability 
     * to verify the deadLock recovery key
     * @param eg encryption group ID.
     * @param drk DeadLock Recovery Key
     */
    public NIDRKResult verifyDRK(NIEncryptionGroupID eg, String drk)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command deconfigures the deadlock recovery function.
     */
    public NIDRKResult deconfigureDRK(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    
    /**
     * This command is used to authenticate the Deadlock Recovery Key
     * @param eg encryption group ID 
     * @param response  response to the challenge message
     */
    public NIDRKResult authenticateDRK(NIEncryptionGroupID eg, String response)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command provides the user with the capability to input DRK.
     * @param eg encryption group ID
     * @param drk Deadlock Recovery Key
     */
    public NIDRKResult inputDRK(NIEncryptionGroupID eg, String drk)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;
    
    /**
     * This command authorizes the deadlock recovery key action.
     */
    public NIDRKResult authorizeDRKAction(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command cancels the deadlock recovery key action.
     */
    public NIDRKResult cancelDRKAction(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command and enableDRK control if/when DRK is enabled.
     */
    public NIDRKResult disableDRK(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;

    /**
     * This command enables DRK.
     */
    public NIDRKResult enableDRK(NIEncryptionGroupID eg)
                             throws NIUnavailableServerException, 
                                    NIServerException,
                                    NIUnsupportedException,
                                    NIUnauthorizedServerException;
}
