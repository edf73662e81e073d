/*
 * Deadlock-recovery-key service for an encryption group in which every operation throws
 * NIUnsupportedException with the same model message. This covers everything from requesting and
 * verifying a key to enabling, disabling or deconfiguring it. The constructor accepts a
 * communication client but keeps nothing, so instances are stateless and no method reaches a
 * server or returns an NIDRKResult. Because all ten methods fail the same way, there is no call
 * order to respect.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIDRKResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.services.NIDeadlockRecoveryKeyService;

public class NIDeadlockRecoveryKeyServiceImpl implements NIDeadlockRecoveryKeyService
{
	public NIDeadlockRecoveryKeyServiceImpl(NICommunicationClient transport) {
    }
	
    /**
     * Fails before the group ID is read, so a null ID still gets NIUnsupportedException.
     */
    @Override
    public NIDRKResult requestDRK(NIEncryptionGroupID encGroupID)
    		throws NIUnavailableServerException, NIServerException,
    		NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * The rekey request has the same outcome as the first request, so callers cannot tell the two
     * apart by result.
     */
    @Override
    public NIDRKResult requestRekeyDRK(NIEncryptionGroupID encGroupID)
    		throws NIUnavailableServerException, NIServerException,
    		NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * The password is neither inspected nor sent, and the exception is raised whatever its value,
     * including null or empty.
     */
    @Override
    public NIDRKResult verifyDRK(NIEncryptionGroupID encGroupID, String password)
    		throws NIUnavailableServerException, NIServerException,
    		NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

	/**
	 * No method here can start an action, so there is never a pending action to cancel or
	 * authorize.
	 */
	@Override
	public NIDRKResult cancelDRKAction(NIEncryptionGroupID encGroupID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	@Override
	public NIDRKResult deconfigureDRK(NIEncryptionGroupID encGroupID)
			throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	@Override
	public NIDRKResult authenticateDRK(NIEncryptionGroupID encGroupID, String password)
			throws NIUnavailableServerException, NIServerException,
				NIUnsupportedException, NIUnauthorizedServerException {
    	// As with verifyDRK and inputDRK, the password argument has no effect on the outcome.
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	@Override
	public NIDRKResult inputDRK(NIEncryptionGroupID encGroupID, String password)
			throws NIUnavailableServerException, NIServerException,
				NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	@Override
	public NIDRKResult authorizeDRKAction(NIEncryptionGroupID encGroupID)
			throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/**
	 * Enable and disable both throw, and neither changes any state.
	 */
	@Override
	public NIDRKResult disableDRK(NIEncryptionGroupID encGroupID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	@Override
	public NIDRKResult enableDRK(NIEncryptionGroupID encGroupID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}
	
}
