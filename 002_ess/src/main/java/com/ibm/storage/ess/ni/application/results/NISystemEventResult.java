package com.ibm.storage.ess.ni.application.results;

/**
 * Result of a system event operation.
 */
public interface NISystemEventResult extends NIResult {

	// additional values specific to System Event handling:

	/** A duplicate system event already exists */
	public static final int 	SYSTEMEVENT_EVENT_ALREADY_EXISTS           = (int)0xbe743000l;
	
	/** Problem encountered whilst adding or updating entry in DB */
	public static final int 	SYSTEMEVENT_FAILED_UPDATING_DB             = (int)0xbe743001l;
    
    /** The system event doesn't exist */
	public static final int 	SYSTEMEVENT_NOT_EXIST                      = (int)0xbe743002l;

	/** The event has already been marked inactive automatically */
    public static final int 	SYSTEMEVENT_MARKED_INACTIVE_AUTOMATICALLY  = (int)0xbe743003l;
	
	/** Events which are not warnings or errors cannot be marked active */
    public static final int 	SYSTEMEVENT_CANNOT_MARK_ACTIVE_NOT_WARNING_OR_ERROR = (int)0xbe743004l;
}
