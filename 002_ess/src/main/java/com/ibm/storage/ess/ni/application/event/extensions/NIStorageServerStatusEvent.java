package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;

/**
 * <code>NIStorageServerStatusEvent</code> represents an event regarding the server status.
 * It can be of many types as distinguished by the types
 */
public interface NIStorageServerStatusEvent extends NIEvent
{

	/**a warmstart has occurred*/
	public static final int SERVER_EVENT_TYPE_WARMSTART = 0;
	
	/**a failover has occurred*/
    public static final int SERVER_EVENT_TYPE_FAILOVER = 1;
	
	/**a dual failback has occurred*/
    public static final int SERVER_EVENT_TYPE_FAILBACK_DUAL = 2;
	
	/**a service failback has occurred*/
    public static final int SERVER_EVENT_TYPE_FAILBACK_SERVICE = 3;
	
	/**a coldstart has occurred*/
    public static final int SERVER_EVENT_TYPE_COLDSTART = 4;
		
    /**
     * Returns the event type
     * @return Type of status event 
     * */
	public int getEventType();
	
	/**
	 * Returns the ID of the Server for which the 
	 * failover or failback or warm/cold start has occurred
	 * @return Server on which event has occurred
	 * */
    public NIStorageServerID getStorageServerID();   
	
}
