/*
 * Diagnostic-control service whose warmstart, statesave and dump operations each throw
 * NIUnsupportedException with the same model message instead of contacting a server. Its only
 * state is the communication client passed to the constructor.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.services.NIDiagnosticControlService;

public class NIDiagnosticControlServiceImpl implements NIDiagnosticControlService {

	private NICommunicationClient transport;
	
	/**
	 * Constructor.
	 * @param transport the NI Communication Client used to send data
	 */
	public NIDiagnosticControlServiceImpl(NICommunicationClient transport) {
		this.transport = transport;
	}
	
	/**
	 * The restart request is refused outright and no result object is built.
	 */
	@Override
	public NIResult warmstart(NIESSID objID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException ,NIUnauthorizedServerException{
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/**
	 * The method returns void, so the thrown exception is the only outcome a caller can observe.
	 */
	@Override
	public void essniStatesave()
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException ,NIUnauthorizedServerException{
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}
	
	/**
	 * Fails before the ID is read, so a null ID gets the same NIUnsupportedException.
	 */
	@Override
	public NIResult onDemandDump(NIESSID objId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException ,NIUnauthorizedServerException{
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}
	
	/**
	 * The light variant behaves exactly like the full dump.
	 */
	@Override
	public NIResult onDemandDumpLight(NIESSID objID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException ,NIUnauthorizedServerException{
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}
	
}
