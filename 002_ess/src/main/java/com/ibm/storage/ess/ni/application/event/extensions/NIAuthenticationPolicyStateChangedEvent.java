package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIAuthenticationPolicyStateChangedEvent object
 * available on the API.
 *
 *
 */
public interface NIAuthenticationPolicyStateChangedEvent extends
        NIAuthenticationPolicyEvent {

    /**
     * Method for getting the old state of the authentication policy.
     *
     * @return The old state.
     */
    public int getOldState();

    /**
     * Method for getting the new state of the authentication policy.
     *
     * @return The new state.
     */
    public int getNewState();

    /**
     * Method for getting the severity of the state change.
     *
     * @return The severity.
     */
    public int getSeverity();
}
