package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;

/**
 * Interface that defines the NIAuthenticationPolicyActivatedEvent object
 * available on the API.
 *
 *
 *
 */
public interface NIAuthenticationPolicyActivatedEvent extends
        NIAuthenticationPolicyEvent {

    /**
     * Method for getting the new active authentication policy.
     *
     * @return NIAuthenticationPolicy that is now active
     */
    public NIAuthenticationPolicy getNewPolicy();

    /**
     * Method for getting the old authentication policy.
     *
     * @return NIAuthenticationPolicy that is now inactive.
     */
    public NIAuthenticationPolicy getOldPolicy();
}
