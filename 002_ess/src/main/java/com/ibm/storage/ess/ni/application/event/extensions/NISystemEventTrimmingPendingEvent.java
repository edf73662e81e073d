package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * An event indicating that a set of events will be trimmed (meaning deleted) in future. event id can be accessed via
 * getSystemEventID(). The getTrimmingDay() returns trimming warning in days.
 */
public interface NISystemEventTrimmingPendingEvent extends NISystemEventEvent
{

	/**
	 * Returns in how many days will events get deleted.
	 * 
	 * @return in how many days will events get trimmed
	 */
	public int getTrimmingDay();

}
