package com.ibm.storage.ess.ni.application.event;

/**
 * PPRC COPY_SERVICES session member join event used to inform the system of the pprc 
 * session association when a volume joins a PPRC pair.
 */

public interface NISessionMemberActiveEvent extends NISessionEvent {
	// Intentionally left empty
}
