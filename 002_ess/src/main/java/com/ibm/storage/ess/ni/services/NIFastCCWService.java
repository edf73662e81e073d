/*
 * Declares a service that opens an NIFastCCWIOStream to one device of the ESS named by an NIESSID;
 * the two connect calls differ only in an extra int argument.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.fastccw.NIFastCCWIOStream;
import com.ibm.storage.ess.ni.exception.NIIOException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

public interface NIFastCCWService {

	public static final int SERVER_0 = 0;
	public static final int SERVER_1 = 1;

	/**
	 * Unlike the other service interfaces here, both connect methods can also fail with
	 * NIIOException, so callers must handle I/O errors as well.
	 */
	public NIFastCCWIOStream connect(NIESSID essIdentifier, int device)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException, NIIOException;

	/**
	 * Takes the same ESS and device as the two-argument connect, plus a cbHSL value.
	 */
	public NIFastCCWIOStream connect(NIESSID essIdentifier, int device, int cbHSL)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException, NIIOException;

}
