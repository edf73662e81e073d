package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCPathChangedEventData;

/**
 * This event indicates that a PPRC path has changed.
 */
public abstract interface NIPPRCPathChangedEvent 
	extends NIPPRCPathEvent {

	/**
	 * Return the PPRCPathChangedEventData that this event returns.
	 * @return PPRCPathChangedEventData - event data returned by this event
	 */
	NIPPRCPathChangedEventData getPPRCPathEventData();
}
