package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

/**
 * The Event Service provides facilities which allow a client to register and
 * receive notification of events from the management server
 * 
 */
public interface NIEventService {

	/**
	 * Registration results are reported as a boolean flag, and any failure is raised through the
	 * declared exceptions.
	 */
	public boolean addListener(final NIEventListener listener)
			throws NIUnsupportedException, NIServerException,
			NIUnauthorizedServerException, NIUnavailableServerException;

	/**
	 * Unregisters only the given listener. removeAllListeners below clears every registration.
	 */
	public boolean removeListener(final NIEventListener listener)
			throws NIUnsupportedException, NIServerException,
			NIUnauthorizedServerException, NIUnavailableServerException;

	/**
	 * Clears all listener registrations in one call.
	 */
	public boolean removeAllListeners() throws NIUnsupportedException,
			NIServerException, NIUnauthorizedServerException,
			NIUnavailableServerException;

}
