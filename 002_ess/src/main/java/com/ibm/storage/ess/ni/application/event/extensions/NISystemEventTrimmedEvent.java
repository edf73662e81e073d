package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * An event indicating that a set of events have been trimmed (meaning deleted). The getTrimmed...EvtNum() methods give how
 * many were deleted per kind of event
 */
public interface NISystemEventTrimmedEvent extends NISystemEventEvent
{

	/**
	 * This method returns the number of trimmed (deleted) info events
	 * 
	 * @return no of trimmed info events
	 */
	public int getTrimmedInfoEvtNum();

	/**
	 * Returns the number of trimmed (deleted) inactive warning events.
	 */
	public int getTrimmedInactiveWarningEvtNum();

	public int getTrimmedInactiveErrorEvtNum();

	/**
	 * Returns the number of trimmed (deleted) warning events, counted apart from inactive ones.
	 */
	public int getTrimmedWarningEvtNum();

	public int getTrimmedErrorEvtNum();

}
