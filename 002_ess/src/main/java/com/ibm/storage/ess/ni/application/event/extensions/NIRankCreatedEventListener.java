package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about added
 * <CODE>NIRank</CODE> objects. The event that occurs is
 * <CODE>NIRankCreatedEvent</CODE>.
 */
public abstract interface NIRankCreatedEventListener extends NIRankEventListener {
	// empty
}
