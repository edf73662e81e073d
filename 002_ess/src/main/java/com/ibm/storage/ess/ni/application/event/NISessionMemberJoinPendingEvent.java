package com.ibm.storage.ess.ni.application.event;

/**
 * PPRC COPY_SERVICES session member join pending event used to inform the system of
 * the pprc session association when a volume begins a PPRC pair join operation.
 */

public interface NISessionMemberJoinPendingEvent extends NISessionEvent {
	// Intentionally left empty
}
