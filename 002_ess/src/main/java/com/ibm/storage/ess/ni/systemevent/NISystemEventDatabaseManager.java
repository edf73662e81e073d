/*
 * Acts as the single point through which system events are added, updated, deactivated, trimmed
 * and removed in the event database. Each change is also published as an event object: stored
 * first, then sent to the peer through NISystemEventSynchronizer when dual HMCs are configured,
 * then forwarded to local listeners through NIEventForwarder. openDataBase must run before the
 * other calls. It opens the store, initializes the ID sequence, records the baseline count and
 * time, and starts the daily trim-warning timer. With dual HMCs it also starts the synchronizer
 * and a five-minute resync timer. closeDataBase closes the store and stops all of these.
 */
package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventCreatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventExpiredEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventSeverityChangedEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIEventForwarder;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

public class NISystemEventDatabaseManager extends java.lang.Thread
		implements
		NIESSNIConstants {

	private static Logger logger = NILoggerFactory.getLogger(NISystemEventDatabaseManager.class);

    private NISystemEventDatabase 					dataBase;
    
    /**
     * Created when the class loads, so the constructor builds the database object and fetches the
     * forwarder at that moment. getInstance returns this one object.
     */
    private static NISystemEventDatabaseManager     dbManager = new NISystemEventDatabaseManager();
    
    NIEventForwarder                                forwarder;
    
    private NISystemEventSynchronizer               synchronizer;
    
    private Timer                                   syncTimer;
    private Timer 								    trimPendingTimer;
    
    /**
     * Resync period in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private long 								    FIVE_MINUTES = 5 * 60 * 1000;
    /**
     * One day in milliseconds, 86400000. It is both the trim-warning timer period and the unit
     * used to turn a measured interval into days.
     */
    private static final long 						ONE_DAY = 24 * 60 * 60 * 1000;
    
    /**
     * Passed as the old severity of severity-changed events, because updateSystemEvent is not
     * given the previous value.
     */
    private static final int 						UNKNOWN = -1;
    
    /**
     * Baseline count and time for the events-per-day rate in TrimmingPendingTask. They are set
     * when the database opens and reset after each trim.
     */
    private int 									lastRecordedEvtCount;
    private long 									lastRecoredEvtTime;
    
    
    /**
     * Event types whose duplicates addSystemEvent drops; a type qualifies only by being a key
     * here. Type 5 is the single key, and its int array value is not read in this class.
     */
    protected static final HashMap                  eventList = new HashMap();
    
    static {
    	eventList.put(5, new int[]{1, 2, 3, 4});
    }
    public static synchronized NISystemEventDatabaseManager getInstance() {

		return dbManager;
	}

	private NISystemEventDatabaseManager() {
		dataBase = new NISystemEventDerbyObjectDatabase();

		forwarder = NIEventServerImpl.getForwarder();
	}
	
	public NISystemEventDatabase getDataBase() {
		
		return dataBase;
	}

    public boolean openDataBase() {
    	boolean result = dataBase.open();
    	// The ID sequence is initialized only after the store is open, and before any event below
    	// is given an ID through getNextNumber.
    	NISystemEventIDSequence.getInstance().init(this);    	
    	
    	lastRecordedEvtCount = dataBase.getSystemEventCount();
		lastRecoredEvtTime = System.currentTimeMillis();
		
		TimerTask tt = new TrimmingPendingTask();
		trimPendingTimer = new Timer();
		// First run comes one day after opening, then once a day.
		trimPendingTimer.scheduleAtFixedRate(tt, ONE_DAY,ONE_DAY);

    	// Before periodic sync starts, pending event records left in the store are drained in
    	// batches of up to 5000. Each record is forwarded locally and sent to the peer, and
    	// deleted only if the peer accepts it. The first refusal sets event to null, ending the
    	// loop and leaving the rest for the five-minute task.
    	if (NIManagementCommandAgent.dualHMCsConfigured()) {
    		synchronizer = new NISystemEventSynchronizer(this);
    		
    		synchronizer.start();
    		List event = new ArrayList();
    		do {
    		    // clean up the older events from last time
    		    event.clear();
    		    System.gc();
    		    event = dataBase.getSystemEventEvents(5000);
    		    if(event != null){
    				ListIterator li=event.listIterator();
    				while(li.hasNext()){
    	    			NISystemEventEventImpl tmpEvent = (NISystemEventEventImpl)li.next();
    	    			forwarder.forwardEvent(tmpEvent);
    				
    					if(synchronizer.notifyPeerUpdateSystemEvent(tmpEvent)){
    						dataBase.removeSystemEventEvent(tmpEvent.getSystemEventID());}
    					else{
    						event = null;
    						break;
    					}
    				}
    			}
    		}
    			
    		while(event != null && event.size() > 0);
    			
    		NISystemEventDatabaseManager.syncDataBaselogTask tt1 = new syncDataBaselogTask();
    		
    		syncTimer = new java.util.Timer();
    		// Delay 0, so the first resync runs at once and then every 300000 ms.
    		syncTimer.scheduleAtFixedRate(tt1, 0, FIVE_MINUTES);
    	}
    	
    	return result;
    }
   
    public void closeDataBase() {
    	dataBase.close();
    	
    	// The null checks cover a manager opened without dual HMCs, where synchronizer and
    	// syncTimer stay null, or one never opened.
    	if (synchronizer != null)
    		synchronizer.shutdown();
    	if (syncTimer != null)
    		syncTimer.cancel();
    	if (trimPendingTimer != null)
    		trimPendingTimer.cancel();
    }	
    
    /**
     * Trims before inserting, so the store is brought back under its limit first. Internal events
     * are not stored but are still forwarded locally. Stored events also go to the peer. Returns
     * the store's result, or 0 for an internal event or a dropped duplicate, which is neither
     * stored nor forwarded.
     */
    public int addSystemEvent(NISystemEventImpl event) {

    	this.trimSystemEvents();
    	
		int result = 0;
    	int stored = 0;

		if (!event.isInternalEvent()) {
			

			// The duplicate check runs only for types keyed in eventList, and its cast needs
			// dataBase to be the NISystemEventDerbyObjectDatabase the constructor creates.
			if ((eventList.get(event.getEventType()) != null) && (((NISystemEventDerbyObjectDatabase) dataBase).isDuplicateEvent(event)))
				return result;
			
			stored = 1;
			result = dataBase.addSystemEvent(event);

		}
		
    	NISystemEventCreatedEventImpl evt = new NISystemEventCreatedEventImpl(event);

		// forward the system event to peer
    	if (NIManagementCommandAgent.dualHMCsConfigured()) {
    		// stored keeps internal events from reaching the peer. synchronizer exists here
    		// because openDataBase created it under the same dual-HMC condition.
    		if (stored != 0)
    			synchronizer.notifyPeerUpdateSystemEvent(evt);
    	}
    	
		forwarder.forwardEvent(evt);
    	
		return result;
    }
    
	/**
	 * For a warning (2) or error (3), if the newest stored event of the same type is later than
	 * this one, this event is treated as superseded. Severity 2 becomes 4 and 3 becomes 5, the
	 * values trimSystemEvents counts as inactive warning and inactive error, and the event is
	 * flagged auto-deactivated. Other severities, and events with no later one, pass through
	 * unchanged. The same object is returned.
	 */
	public NISystemEventImpl remoldSystemEvent(NISystemEventImpl event){
		if(2 == event.getSeverity() ||
				3 == event.getSeverity()){
			NISystemEventImpl se = dataBase.getLatestSystemEvent(event.getEventType());
			
			if( se != null && se.getTime().after(event.getTime())){
				if(2 == event.getSeverity())
					event.setSeverity(4);
				else if(3 == event.getSeverity())
					event.setSeverity(5);

				event.setAutoDeactivated(true);
								
			}
			
		}
		
		return event;
	}
    
    /**
     * Synchronized so two adds cannot trim at once. When the count reaches the limit, it deletes
     * every event returned by getToDeleteEvent through removeSystemEvent, so each deletion also
     * reaches the peer and local listeners. It tallies the deleted events by severity.
     */
    public synchronized void trimSystemEvents() {

    	int totalCount = dataBase.getSystemEventCount();
    	
		if (totalCount >= dataBase.getSystemEventLimitationNum()) {
			logger.debug_general("Datebase Size exceeds limitation: " + totalCount);
    		int infoCount = 0;
    		int wInactiveCount = 0;
    		int eInactiveCount = 0;

    		int warnningCount = 0;
    		int errorCount = 0;
    		int unknownCount = 0;
			List list = dataBase.getToDeleteEvent();

			NISystemEventImpl event;
			
			for(int i = 0; i < list.size(); i++) {
				event = (NISystemEventImpl)list.get(i);
				
				// Severities as tallied here: 0 unknown, 1 info, 2 warning, 3 error, 4 inactive
				// warning, 5 inactive error. Any other value is deleted but not counted.
				switch(event.getSeverity()) {
				case 1:
					infoCount++;
					break;
				case 2:
					warnningCount++;
					break;
				case 3:
					errorCount++;
					break;
                case 4:
                    wInactiveCount++;
                    break;
                case 5:
                    eInactiveCount++;
                    break;
				case 0:
					unknownCount++;
					break;
				default:
					break;
				}
				this.removeSystemEvent(event.getID());
			}
						
			logger.debug_general("Trimmed unknown System Events: " + unknownCount + "Info System Events: " + infoCount + " Inactive Warnning System Events:  " + wInactiveCount + " Inactive Error System Events:  " + eInactiveCount + " Warnning System Events: " + warnningCount + " Error System Events: " + errorCount);
			
			// Resetting the baseline keeps the trimmed events out of the next rate computation,
			// which would otherwise see currentCount fall below lastRecordedEvtCount.
			lastRecordedEvtCount = dataBase.getSystemEventCount();
	    	lastRecoredEvtTime = System.currentTimeMillis();
		
			// Records the trim as event type 998 with severity 2. The six counts are passed both
			// as Integers and as strings, in the order info, inactive warning, inactive error,
			// warning, error, unknown.
			NISystemEventImpl se1 = new NISystemEventImpl(998, 2, 
					new Object[] {new Integer(infoCount),new Integer(wInactiveCount),new Integer(eInactiveCount),new Integer(warnningCount), new Integer(errorCount), new Integer(unknownCount)},
					new String[] {String.valueOf(infoCount),String.valueOf(wInactiveCount),String.valueOf(eInactiveCount),String .valueOf(warnningCount), String.valueOf(errorCount), String.valueOf(unknownCount)});
			int seqID = NISystemEventIDSequence.getInstance().getNextNumber();
	         
			se1.setID(new NISystemEventID(seqID));
			// This re-enters addSystemEvent, which calls trimSystemEvents again on the same
			// thread. The monitor is reentrant, so the nested call does not block.
			this.addSystemEvent(se1);
		}
    }
    
    public int removeSystemEvent(NISystemEventID id) {
    	
    	int result = dataBase.removeSystemEvent(id);
    	
    	NISystemEventExpiredEventImpl evt = new NISystemEventExpiredEventImpl(id);

		// forward the system event expired to peer
    	if (NIManagementCommandAgent.dualHMCsConfigured()) {
    		synchronizer.notifyPeerUpdateSystemEvent(evt);
    	}
    	
		forwarder.forwardEvent(evt);

    	return result;
    }
    
    /**
     * Writes the new severity and flag, then announces a severity change to the peer and local
     * listeners with old severity UNKNOWN (-1).
     */
    public int updateSystemEvent(NISystemEventImpl event) {
    	
    	int result = dataBase.updateSystemEvent(event.getID(), event.getSeverity(), event.isAutoDeactivated());

    	NISystemEventSeverityChangedEventImpl sevChangedEvt = new NISystemEventSeverityChangedEventImpl(event.getID(), UNKNOWN, event.getSeverity());
    	
		// forward the system event to peer
    	if (NIManagementCommandAgent.dualHMCsConfigured()) {
    		synchronizer.notifyPeerUpdateSystemEvent(sevChangedEvt);
    	}
    	
		forwarder.forwardEvent(sevChangedEvt);
    	
    	return result;
    }
    
    public NISystemEventImpl getSystemEvent(NISystemEventID id) {
    	
    	return dataBase.getSystemEvent(id);
    }
    
    /**
     * Returns how many matched events were updated with a return code of 0; for example, three
     * matches all returning 0 give 3. If the severity query throws, list stays null and the result
     * is -1. Severity 3 becomes 5 and 2 becomes 4; other severities are rewritten unchanged.
     */
    public int deactiveSystemEvent(int[] severities) {
    	int result = 0;
    	ArrayList list = null; 
    	
    	try {
    		// The cast to ArrayList requires the query to return that class.
    		list = (ArrayList)((NISystemEventDerbyObjectDatabase)dataBase).getSystemEventbySeverity(severities);
		} catch (SQLException e) {

	    	logger.debug_general("Failed to get warning and error events");
	    	result = -1;
		}
    	
    	if (list != null) {
    		for (int i = 0; i < list.size(); i++) {
    			NISystemEventImpl se = (NISystemEventImpl)list.get(i);
    	    	
    	    	if (se.getSeverity() == 3) 
    	    		se.setSeverity(5);
    	    	else if (se.getSeverity() == 2)
    	    		se.setSeverity(4);
    	    	
    	    	int rc = this.updateSystemEvent(se);
    	    	if (rc == 0)
    	    		result++;
    		}    		
    	}
    	    	
    	return result;
    }
    
    public List getSystemEvents() {

    	return dataBase.getSystemEvents();
    }

    public List getSystemEvents(NISystemEventID startID, int count) {

    	return dataBase.getSystemEvents(startID, count);
    }

    public List getSystemEvents(Calendar scheduledInstallTime, Calendar timeTillRepair, int[] severities) {

    	return dataBase.getSystemEvents(scheduledInstallTime, timeTillRepair, severities);
    }

    /**
     * Lets the store apply the severity changes, then sends each returned change event to the peer
     * and local listeners. The returned list holds those change events, not the input events.
     */
    public List setPreviousEventInactive(List<NISystemEventImpl> severities) {
    	List result = dataBase.setInactive(severities);
    	NISystemEventSeverityChangedEventImpl sevChangedEvt;
    	
    	for (int i = 0; i < result.size(); i++) {
    		sevChangedEvt = (NISystemEventSeverityChangedEventImpl) result.get(i);
			// forward the system event to peer
			if (NIManagementCommandAgent.dualHMCsConfigured()) {
				synchronizer.notifyPeerUpdateSystemEvent(sevChangedEvt);
    		}
        	forwarder.forwardEvent(sevChangedEvt);
    	}
    	
    	return result;
    }
	/**
	 * Deletes each expired event directly in the store and announces it the way removeSystemEvent
	 * does. An SQLException ends the pass, and events already handled stay deleted.
	 */
	private class ExpirationTask extends TimerTask{
		public void run(){
			
			ResultSet rs = null;

			try {
				rs = dataBase.getExpiredEvent();
			
                if(null != rs) {
    				logger.debug_general("Timer task is running to Remove Expired System Event from DataBase");
					while (rs.next()) {
						NISystemEventImpl se = (NISystemEventImpl)rs.getObject(1);
											
						dataBase.removeSystemEvent(se.getID());
						NISystemEventExpiredEventImpl evt = new NISystemEventExpiredEventImpl(se.getID());
						if (NIManagementCommandAgent.dualHMCsConfigured()) {
							synchronizer.notifyPeerUpdateSystemEvent(evt);
						}
						forwarder.forwardEvent(evt);
					}
				}
			}catch(SQLException se){
				logger.error("Failed to delelte expired events.");
				logger.throwable(se);
			}
		
		}
	}
	
	/**
	 * Runs daily to check whether the store will reach its limit within a week at the current
	 * rate, and raises event type 997 if so. On HMC 2 of a dual pair, it runs only when both ESS
	 * flags of the "HMC1" routing entry read offline.
	 */
	private class TrimmingPendingTask extends TimerTask{
		public void run(){
			boolean doTrimming = true;
		    
		    if (NISecurityUtil.dualHMCsConfigured() && NISecurityUtil.getHMC() == 2) { 
		        NIRoutingTableEntry hmc2Entry = NIRoutingTable.getRoutingTable().get("HMC1");
		        
		        doTrimming = !hmc2Entry.isEssOnline() && !hmc2Entry.isSecondaryEssOnline();
		    }
		    
		    if (doTrimming) {
		    	logger.debug_general("Timer task is running to compute event generating speed");
		    	int currentCount = dataBase.getSystemEventCount();
		    	long now = System.currentTimeMillis();
		    	long interval = now - lastRecoredEvtTime; //msec
		    
		    	// A negative interval means the clock moved back, so the interval is taken as 1 ms
		    	// and the baseline restarts.
		    	if(interval<0)
				{
		    		interval = 1;
		    		lastRecoredEvtTime = now;
				}
		    	
				// events generated per day since the last recorded count
				BigDecimal rate = new BigDecimal(currentCount - lastRecordedEvtCount);
				BigDecimal time = new BigDecimal(interval);

			    // Interval in days, rounded up to two decimals. For example, 43200000 ms (12
			    // hours) gives 0.50.
			    time=time.divide(new BigDecimal(ONE_DAY),2,BigDecimal.ROUND_CEILING);
				// Rounding mode 2 is ROUND_CEILING, and the result keeps rate's scale of 0. For
				// example, 300 new events over 0.50 days give 600.
				rate = rate.divide(time,2);
				int rate_intvalue =  Integer.parseInt(rate.toBigInteger().toString());

				// Days left = (limit - count) / rate, using integer division. For example, limit
				// 5000, count 2000 and rate 600 give 5, which is under 7. A zero rate is excluded
				// before the division.
				if(rate_intvalue != 0 && (dataBase.getSystemEventLimitationNum() - currentCount )/rate_intvalue < 7) {
				
					NISystemEventImpl se = dataBase.getLatestSystemEvent(997);
	
					// A new warning is raised only when there is no earlier 997 event, or the
					// latest has severity 4, or it is more than 604800000 ms (7 * ONE_DAY) old.
					if(se == null || se.getSeverity() == 4 || (now - se.getTime().getTimeInMillis()) > 604800000L){
						NISystemEventImpl event = new NISystemEventImpl(997, 2, new Object[0], new String[0]);
									
						int seqID = NISystemEventIDSequence.getInstance().getNextNumber();
				        
						event.setID(new NISystemEventID(seqID));

						List list = new ArrayList();
						list.add(event);
						
						// setPreviousEventInactive is given the new event before addSystemEvent
						// stores it.
						setPreviousEventInactive(list);
						addSystemEvent(event);
					}
				}
		    }
		    	
		}

	}
	
	/**
	 * Every five minutes, repeats the startup drain in batches of 5000. Each record is sent to the
	 * peer, forwarded locally, and deleted only if the peer accepted it. The first refusal ends
	 * the run, and the rest wait for the next one. Any Throwable is caught and logged so it does
	 * not escape into the Timer thread and stop later runs.
	 */
	private class syncDataBaselogTask extends TimerTask{
		public void run(){
			try{
				List event = new ArrayList();
				int count = 1;
				do {
				    // clean up the older events from last time
				    event.clear();
				    System.gc();
				    event = dataBase.getSystemEventEvents(5000);
				    logger.debug_general("Count: "+count+ ". Fetch Sync Failed system event record number in database :  "+event.size());
				    logger.debug_general("Now the system event number in database :  "+dataBase.getSystemEventCount());
					if(event != null){
						logger.debug_general("Timer Task is Running to Sync System Event Event DataBase with Peer");
							ListIterator li=event.listIterator();
							
							while(li.hasNext()){
								NISystemEventEventImpl tmpEvent = (NISystemEventEventImpl)li.next();

								boolean result = synchronizer.notifyPeerUpdateSystemEvent(tmpEvent);

								forwarder.forwardEvent(tmpEvent);

								if(result){
									dataBase.removeSystemEventEvent(tmpEvent.getSystemEventID());
								}
								else{
									logger.debug_general("failed to sync system event to the peer hmc: "+tmpEvent.getSystemEventID());
									event = null;		
									break;
								}
							}
						}
					// count only numbers the batches in the log lines.
					count++;
				}while(event != null && event.size() > 0);
			}catch(Throwable t){
				logger.throwable(t);
			}
		}
	}
	
}
