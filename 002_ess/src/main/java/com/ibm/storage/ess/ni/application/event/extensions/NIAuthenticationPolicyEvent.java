package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * Interface that defines the NIAuthenticationPolicyEvent object available on
 * the API. This interface is extended from the following interfaces:
 * <ul>
 * <li>{@link NIEvent}</li>
 * </ul>
 *
 *
 *
 */
public interface NIAuthenticationPolicyEvent extends NIEvent {

    /**
     * Method for getting the name of the authentication policy associated with
     * the event.
     *
     * @return The name of the authentication policy
     */
    public String getAuthPolicyName();

}
