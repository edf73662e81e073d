/*
 * Implements the trace service for an ESS model that supports none of its operations. Every method
 * throws NIUnsupportedException with the same message, whatever its arguments, and contacts no
 * server. The constructor takes a communication client but stores nothing, so instances hold no
 * state and calls may come in any order. Callers should treat this exception as the fixed answer
 * for this model, since repeating a call can never give a different result.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIPEPackageResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NIKonaOption;
import com.ibm.storage.ess.ni.services.NITraceService;

/**
 * The throws clauses list unavailable, server and unauthorized errors as well, but only
 * NIUnsupportedException is ever raised here.
 */
public class NITraceServiceImpl implements NITraceService {

	/**
	 * Instantiates a new trace service impl.
	 * 
	 * @param client
	 *            the client
	 */
	public NITraceServiceImpl(NICommunicationClient client) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#createPEPackage(com.ibm.
	 * storage.ess.ni.identifiers.NIESSID,
	 * com.ibm.storage.ess.ni.option.NIKonaOption)
	 */
	@Override
	public NIPEPackageResult createPEPackage(NIESSID esssid, NIKonaOption option) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The exception is thrown before any argument is read, so a null ESS id or a null option
		// gets the same exception rather than a NullPointerException.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#markStateSaveCopied(com.
	 * ibm.storage.ess.ni.identifiers.NIESSID)
	 */
	@Override
	public NIPEPackageResult markStateSaveCopied(NIESSID esssid) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// All four markStateSaveCopied overloads end in this same throw.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#markStateSaveCopied(com.
	 * ibm.storage.ess.ni.identifiers.NIESSID,
	 * com.ibm.storage.ess.ni.option.NIKonaOption)
	 */
	@Override
	public NIPEPackageResult markStateSaveCopied(NIESSID esssid, NIKonaOption option)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// Passing an option here changes nothing; the result is the same exception as with the ESS
		// id alone.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#markStateSaveCopied(com.
	 * ibm.storage.ess.ni.identifiers.NIESSID,
	 * com.ibm.storage.ess.ni.option.NIKonaOption, java.lang.String)
	 */
	@Override
	public NIPEPackageResult markStateSaveCopied(NIESSID esssid, NIKonaOption option, String server)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// The server name is ignored, so no particular server is ever contacted or named in the
		// message.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#updateSSlist(com.ibm.storage
	 * .ess.ni.identifiers.NIESSID, com.ibm.storage.ess.ni.option.NIKonaOption)
	 */
	@Override
	public NIPEPackageResult updateSSlist(NIESSID esssid, NIKonaOption option) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Both updateSSlist overloads behave alike, with or without a restype argument.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#markStateSaveCopied(com.
	 * ibm.storage.ess.ni.identifiers.NIESSID,
	 * com.ibm.storage.ess.ni.option.NIKonaOption, java.lang.String, int)
	 */
	@Override
	public NIPEPackageResult markStateSaveCopied(NIESSID esssid, NIKonaOption option, String server, int restype)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// The restype value is not checked, so any int, including zero or a negative number, gets
		// the same exception.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.services.NITraceService#updateSSlist(com.ibm.storage
	 * .ess.ni.identifiers.NIESSID, com.ibm.storage.ess.ni.option.NIKonaOption,
	 * int)
	 */
	@Override
	public NIPEPackageResult updateSSlist(NIESSID esssid, NIKonaOption option, int restype)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// This is the final method, and it ends like the others, so no path through this class
		// ever returns an NIPEPackageResult.
		throw new NIUnsupportedException("Unsupported for this ESS Model.");
	}

}
