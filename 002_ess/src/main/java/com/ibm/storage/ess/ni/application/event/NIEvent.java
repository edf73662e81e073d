package com.ibm.storage.ess.ni.application.event;

import java.util.Calendar;
import java.util.Date;

/**
 * Interface which is the superinterface of all events.
 */
public interface NIEvent {
	/**
	 * Get the time and date an event occurred.
	 * 
	 * @return Date that an event occurred.
	 */
	public Date getDate();

	/**
	 * Get the Calendar that gives the date when an event occurred.
	 * 
	 * @return Calendar containing the date and time an event occurred.
	 */
	public Calendar getTime();
}
