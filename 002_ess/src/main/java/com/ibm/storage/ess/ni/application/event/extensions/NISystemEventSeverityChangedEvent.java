package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * An event indicating that the severity of an event has changed. Event id can be accessed via getSystemEventID() Also this
 * interface contains constants that give information about why the severity was changed
 */
public interface NISystemEventSeverityChangedEvent extends NISystemEventEvent
{

	/**
	 * This method returns the severity of event that was modified i.e. before the changes are applied.
	 * 
	 * @return sevrity of event that was modified
	 */
	public int getOldSeverity();

	/**
	 * This method returns the new severity of event after changes have been applied
	 * 
	 * @return new severity of event
	 */
	public int getNewSeverity();

	/**
	 * This method returns a value indicating who changed the severity by.
	 * 
	 * @return who changed severity
	 */
	public int getChangedBy();

	/**
	 * constant that indicates severity changed by unknown reason.
	 */
	public static final int CHANGED_BY_UNKNOWN = 0;

	/**
	 * constant that indicates severity changed by user.
	 */
	public static final int CHANGED_BY_USER = 1;

	/**
	 * constant that indicates severity changed by system.
	 */
	public static final int CHANGED_BY_SYSTEM = 2;

}
