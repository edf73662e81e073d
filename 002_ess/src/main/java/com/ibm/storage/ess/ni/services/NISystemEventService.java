/*
 * Declares the operations a client uses to read and change stored system events. One event can be
 * marked active or inactive by ID, and events can be listed in full, by a start ID and count, by
 * single ID, or by a date range and a set of severities. A separate query reports whether system
 * event reporting is enabled. Every method can fail with the same four checked exceptions:
 * unsupported request, server error, unauthorized, and unavailable.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCSystemEventEnablement;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;

import java.util.Calendar;

public interface NISystemEventService {

	public NIConfigResult markSystemEventInactive(NISystemEventID systemEventID)
			throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException;

	public NIConfigResult markSystemEventActive(NISystemEventID systemEventID)
	throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException;
	
	public NIConfigQueryResult getSystemEvents() throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException;

	/**
	 * Takes the same start ID and count pair as the database's getSystemEvents(startID, count), to
	 * which the manager's matching method passes its arguments straight through.
	 */
	public NIConfigQueryResult getSystemEvents(NISystemEventID startID, int count) throws NIUnsupportedException, NIServerException,
	NIUnauthorizedServerException, NIUnavailableServerException;

	public NIConfigQueryResult getSystemEvent(NISystemEventID systemEventID) throws NIUnsupportedException, NIServerException,
	NIUnauthorizedServerException, NIUnavailableServerException;

	public NIHMCSystemEventEnablement isSystemEventEnabled() 
	throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException;
	
	/**
	 * Filters by a date range and a severity array. The manager's three-argument getSystemEvents
	 * hands these same arguments to the database unchanged.
	 */
	public NIConfigQueryResult getSystemEvents(Calendar startDate, Calendar endDate, int[] severities) throws NIUnsupportedException, NIServerException,
	NIUnauthorizedServerException, NIUnavailableServerException;
}
