package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIAuthenticationPolicyRenamedEventListener object
 * available on the API.
 *
 * <pre>
 * Event Description: While the authentication policy is active the following NIEvents
 *                         will be generated and provide enhanced details for the event.
 * 1. The Renamed Event will be: NIAuthenticationPolicyRenamedEvent
 *
 * Restrictions: User must have registry Access
 *
 * Threading Policy: Events will be sent from the event generator thread
 *
 * Recommended Listener Thread Model: Register this listener with a non-thread model.
 *
 * Event Conditions: Authentication Policy Modified/Renamed. The above events will be
 * generated if the Authentication Policy is Activated and if the Authentication Policy
 * is modified.
 *
 * Event Generator Cleanup: The event source is responsible for managing its
 * internal post event processing. This involves deactivating the Authentication
 * Policy and releasing any resources saved at activation time.
 *
 * Impact if Listener Is Not Notified of Events: Events will cease being
 * captured and enhanced details will not be provided for the following NIEvents
 * until the Authentication Policy is activated.
 *
 * Notification Order: N/A
 *
 * State of Events: N/A
 * </pre>
 *
 */
public interface NIAuthenticationPolicyRenamedEventListener extends
        NIAuthenticationPolicyEventListener {
}
