package com.ibm.storage.ess.ni.application.event;

/**
 * PPRC COPY_SERVICES session member remove pending event used to inform the system of
 * the pprc session association when a volume begins a PPRC pair remove operation.
 */

public interface NISessionMemberRemovePendingEvent extends NISessionEvent {
	// Intentionally left empty
}
