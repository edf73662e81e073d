package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCPairChangedEventData;

/**
 * This event indicates that a pprc pair has changed (i.e Status).
 */
public abstract interface NIPPRCPairChangedEvent extends NIPPRCPairEvent {
        /**
         * Return the data associated with this event as an PPRCPairChangedEventData
         * array.
         * 
         * @return PPRCPairChangedEventData[] - an array of PPRCPairChangedEventData return by this event
         */
        NIPPRCPairChangedEventData[] getPPRCPairChangedEventData();
}
