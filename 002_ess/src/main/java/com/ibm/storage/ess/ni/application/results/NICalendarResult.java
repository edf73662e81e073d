package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Calendar;

/**
 * The Calendar carries time from the storage server identified by getESS, not from the local
 * clock.
 */
public interface NICalendarResult extends NIResult
{
	/**
	 * returns the Calendar object representing the time
	 */
	public Calendar getCalendar();
 	
	/**
	 * get the associated ESS
	 */
	public NIESSID   getESS();

}
