package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIAsyncPPRCFatalEventListener object available on
 * the API.
 *
 * <pre>
 * Event Description: NIAsyncPPRCFatalEvent is generated when the
 * asynchronous PPRC session goes into Fatal state.
 *
 * Restrictions: None
 *
 * Threading Policy: Events will be sent from the event handler thread.
 *
 * Recommended Listener Thread Model: Register this listener with a non-native thread model.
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
public interface NIAsyncPPRCFatalEventListener extends
        NIAsyncPPRCEventListener {
}
