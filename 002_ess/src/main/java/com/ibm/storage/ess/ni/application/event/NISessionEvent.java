package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * Interface used to represent NI-level PPRC Copy Services events related to the PPRC
 * session. This interface is used for common access to attributes for all PPRC events
 * related to evolving pprc sessions that may exist in the future.
 */
public interface NISessionEvent extends NIEvent {
	/**
	 * Get the NISessionID that identifies the pprc session associated with a
	 * COPY_SERVICES event.
	 * 
	 * @return NISessionID that uniquely identifies a session associated with the
	 *         NI-level PPRC event.
	 */
	public NISessionID getSession();

	/**
	 * Get the NIVolumeID that identifies the volume in a session associated with a
	 * pprc event.
	 * 
	 * @return NIVolumeID that uniquely identifies the volume added, removed, etc. as
	 *         part of an event associated with the pprc session.
	 */
	public NIVolumeID getVolume();
}
