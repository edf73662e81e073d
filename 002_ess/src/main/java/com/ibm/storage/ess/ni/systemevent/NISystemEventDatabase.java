/*
 * Declares the storage layer behind the system event manager. It covers open and close, adding,
 * reading, updating and removing system events, and the separate event records the manager drains
 * for peer sync. It also serves queries by ID, range, count, date and severity, expiry and
 * trimming queries, and file maintenance. The manager opens it once and compares
 * getSystemEventCount with getSystemEventLimitationNum to decide when to trim. It reads pending
 * records through getSystemEventEvents(count) and removes each one with removeSystemEventEvent
 * once the peer accepts it.
 */
package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.ni.event.extensions.NISystemEventEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public interface NISystemEventDatabase {

	boolean 							open();
	void								close();

	NISystemEventImpl					getSystemEvent(NISystemEventID id);
	int									addSystemEvent(NISystemEventImpl event);
	int									removeSystemEvent(NISystemEventID id);
	/**
	 * Called with an event's ID, new severity and auto-deactivated flag. The manager's
	 * deactiveSystemEvent counts a return of 0 as a successful update.
	 */
	int									updateSystemEvent(NISystemEventID id, int severity, boolean isAutoDeactivated);
	List								getSystemEvents();
	List								getSystemEvents(NISystemEventID startID, int count);
	/**
	 * The manager casts each returned element to NISystemEventSeverityChangedEventImpl before
	 * forwarding it, so implementations must return those objects.
	 */
	List								setInactive(List<NISystemEventImpl> severities);
	int                                 addSystemEventEvent(NISystemEventEventImpl event);
    NISystemEventEventImpl              getSystemEventEvent(NISystemEventID id);
    List                                getSystemEventEvents();
    List                                getSystemEventEvents(int count);
    NISystemEventImpl                   getLatestSystemEvent(int eventType);
    int                                 removeSystemEventEvent(NISystemEventID id);
    /**
     * The manager reads column 1 of each row as an NISystemEventImpl, and skips the whole pass
     * when this returns null.
     */
    ResultSet                           getExpiredEvent();
    int                                 getSystemEventCount();
    List                                getToDeleteEvent();  
    int                                 getSystemEventLimitationNum();
    void                                compressDBFile();
    void                                creatEvtFileFromDB();
    List                                getSystemEvents(Calendar startDate, Calendar endDate, int[] severities);
    NISystemEventImpl                   getSystemEventWithMaxEventId() throws SQLException;
}
