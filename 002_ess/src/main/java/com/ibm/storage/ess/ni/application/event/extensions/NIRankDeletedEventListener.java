package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about deleted
 * <CODE>NIRank</CODE> objects. The event that occurs is
 * <CODE>NIRankDeletedEvent</CODE>.
 */
public abstract interface NIRankDeletedEventListener extends NIRankEventListener {
	// empty
}
