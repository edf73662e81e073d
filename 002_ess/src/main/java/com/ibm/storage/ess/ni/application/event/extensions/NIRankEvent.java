package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to the <CODE>NIRank</CODE>.
 */
public abstract interface NIRankEvent extends NIResourceEvent {
	// empty
}
