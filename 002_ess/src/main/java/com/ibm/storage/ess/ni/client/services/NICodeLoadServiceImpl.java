/*
 * Client-side code-load service whose single operation, activateCodeLoad, rejects every call with
 * NIUnsupportedException whatever storage system ID or option objects it is given. The constructor
 * takes a communication client but keeps no reference to it, so instances hold no state.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NICodeLoadResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NICodeLoadOption;
import com.ibm.storage.ess.ni.option.NIKonaOption;
import com.ibm.storage.ess.ni.services.NICodeLoadService;

public class NICodeLoadServiceImpl implements NICodeLoadService 
{
    public NICodeLoadServiceImpl(NICommunicationClient transport) {
    }
    
    @Override
    public NICodeLoadResult activateCodeLoad(
			NIESSID objID, NICodeLoadOption opt, NIKonaOption konaOpt)
						throws NIUnavailableServerException, NIServerException,
							   NIUnsupportedException, NIUnauthorizedServerException {
		// Callers reach no server here and should treat NIUnsupportedException as the normal
		// outcome of this call, not a transient failure.
		throw new NIUnsupportedException();
	}
}
