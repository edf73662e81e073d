package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * Interface that defines the NICopyServicesEventListener object available on
 * the API.
 *
 *
 * <pre>
 * Event Description: NICopyServicesEventListener that will define the parent
 * interface of all copy services events.
 *
 * Restrictions: None
 *
 * Threading Policy: Events will be sent from the event handler thread.
 *
 * Recommended Listener Thread Model: Register this listener with a non-thread model.
 *
 * Event Conditions: Conditions under which an event is received is based on the events
 * that the source generates.
 *
 * Event Generator Cleanup: The event source is responsible for managing its
 * internal post event processing.
 *
 * Impact if Listener Is Not Notified of Events: The impact depends on the type
 * of event source generating the events.
 *
 * Notification Order: Not applicable
 *
 * State of Events: Not Applicable
 * </pre>
 *
 */
public interface NICopyServicesEventListener extends NIEventListener {

}
