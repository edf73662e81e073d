package com.ibm.storage.ess.ni.application.event;

/**
 * PPRC Established Event used to inform the system when a PPRC new or copy pending
 * event has occurred.
 */

public interface NIPPRCEstablishEvent extends NIPPRCEvent {
	// Intentionally left empty
}
