package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIRank;

/**
 * This event is sent when an existing <CODE>NIRank</CODE> object in the model changes.
 * 
 */
public abstract interface NIRankChangedEvent 
	extends NIRankEvent {

	/**
	 * Gets the <CODE>NIRank</CODE> object as it was before the change occurred.
	 * @return the NIRank object as it was before the change occurred.
	 */
	public NIRank getOldResource();

	/**
	 * Gets the <CODE>NIRank</CODE> object as it is after the change occurred.
	 * @return the NIRank object as it is after the change occurred.
	 */
	public NIRank getNewResource();
}
