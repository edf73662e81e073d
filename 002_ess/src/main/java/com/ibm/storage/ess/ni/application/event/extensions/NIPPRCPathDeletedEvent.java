package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;

/**
 * <p>
 * This event indicates that a PPRC path was deleted in the model; in
 * other words, the resource that triggered the event does not exist.
 * </p>
 */
public abstract interface NIPPRCPathDeletedEvent extends NIPPRCPathEvent {
        /**
         * Gets the PPRC path object associated with this event.
         * 
         * @return The {@link NILogicalPPRCPath} object associated with this NI
         *         event.
         */
        NILogicalPPRCPath getPPRCPathEventData();
}
