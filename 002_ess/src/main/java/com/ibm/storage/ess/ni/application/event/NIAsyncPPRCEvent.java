package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * Interface for PPRC COPY_SERVICES (current and future) events. This interface is used
 * for common access to attributes for all PPRC events that might be added in the future.
 */
public interface NIAsyncPPRCEvent extends NIEvent {
	/**
	 * Get the session in which a COPY_SERVICES PPRC event occurred.
	 * 
	 * @return NISessionID that uniquely identifies a pprc session related to the
	 *         pprc pair which the PPRC event  occurred.
	 */
	NISessionID getSession();
}
