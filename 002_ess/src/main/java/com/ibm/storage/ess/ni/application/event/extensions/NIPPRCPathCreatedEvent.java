package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;

/**
 * <p>
 * This event indicates that a PPRC path was created in the model; in
 * other words, the resource that triggered the event was added to the existing
 * resources for the model.
 * </p>
 */
public abstract interface NIPPRCPathCreatedEvent extends NIPPRCPathEvent {

        /**
         * Gets the PPRC path object associated with this event.
         * 
         * @return The {@link NILogicalPPRCPath} object associated with this NI
         *         event.
         */
        NILogicalPPRCPath getPPRCPathEventData();
}
