package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.resource.NIESS;

/**
 * This event indicates that a warmstart occurred.
 */
public interface NIWarmstartEvent extends NIEvent {
    /**
     * @return the ESS that (after a warmstart) becomes reactivated.
     */
    NIESS getESS();
}
