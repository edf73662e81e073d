package com.ibm.storage.ess.ni.application.event;

/**
 * PPRC Terminated Event used to inform the system when a PPRC terminate event has
 * occurred.
 */

public interface NIPPRCTerminateEvent extends NIPPRCEvent {
	// Intentionally left empty
}
