package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * <p>
 * This event indicates that a PPRC pair was created in the model; in
 * other words, the resource that triggered the event was added to the existing
 * resources for the model.
 * </p>
 */
public abstract interface NIPPRCPairCreatedEvent extends NIPPRCPairEvent {
        /**
         * Gets the PPRC pair relationships added.
         * 
         * @return {@link NIRelationship} objects that identify the PPRC
         *         pair(s).
         */
        NIRelationship[] getRelationships();
}
