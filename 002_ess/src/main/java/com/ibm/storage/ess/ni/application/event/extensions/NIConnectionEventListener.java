package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * Interface that defines the ConnectionEventListener object available on the
 * API.
 * 
 * 
 * <pre>
 * Event Description: All events related to the session, such as a connection being established or lost.
 * 
 * Restrictions: User must have session access
 * 
 * Threading Policy: Events will be sent from the event handler thread.
 * 
 * Recommended Listener Thread Model: Register this listener with a non-thread model.
 * 
 * Event Conditions: Events will be generated depending upon the topology.
 * 
 * Event Generator Cleanup: The event source is responsible for managing its
 * internal post event processing.
 * 
 * Impact if Listener Is Not Notified of Events: Events will cease being
 * captured.
 * 
 * Notification Order: N/A
 * 
 * State of Events: N/A
 * </pre>
 * 
 */
public interface NIConnectionEventListener extends
        NIEventListener {
}
