package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * <p>
 * This event indicates that a PPRC pair was deleted in the model; in
 * other words, the resource that triggered the event no longer exist.
 * </p>
 */
public abstract interface NIPPRCPairDeletedEvent extends NIPPRCPairEvent {
        /**
         * Gets the PPRC pair relationships that have been deleted.
         * 
         * @return {@link NIRelationship} objects that identify the PPRC
         *         pair(s).
         */
        NIRelationship[] getRelationships();
}
