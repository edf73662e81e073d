package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about changed
 * <CODE>NIRank</CODE> objects. The event that occurs is
 * <CODE>NIRankChangedEvent</CODE>.
 */
public abstract interface NIRankChangedEventListener extends NIRankEventListener {
	// empty
}
