package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

import java.util.List;

/**
 * This is the model of a grouped ESS system event.
 *
 */

public interface NIGroupedSystemEvent extends NISystemEvent {

	/**
	 * Throws NIUnsupportedException when the sub-events cannot be provided, so callers must handle
	 * it.
	 */
	List getSubSystemEvents() throws NIUnsupportedException;
	
	/**
	 * This is a count of sub-events that can be read without retrieving the list.
	 */
	int getSubEvtNum();
	
}
