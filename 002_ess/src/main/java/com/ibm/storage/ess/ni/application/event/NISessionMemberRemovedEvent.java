package com.ibm.storage.ess.ni.application.event;

/**
 * PPRC COPY_SERVICES session member removed event used to inform the system of the 
 * pprc session association when a volume is removed from a PPRC pair.
 */

public interface NISessionMemberRemovedEvent extends NISessionEvent {
	// Intentionally left empty.
}
