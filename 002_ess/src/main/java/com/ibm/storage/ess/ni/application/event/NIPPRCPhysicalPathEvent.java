package com.ibm.storage.ess.ni.application.event;

/**
 * NI-level PPRC physical path event used to inform the system when a PPRC 
 * physical path established or removed event has occurred for a pprc pair.
 */

public interface NIPPRCPhysicalPathEvent extends NIPPRCPathEvent {
	// Intentionally left empty
}
