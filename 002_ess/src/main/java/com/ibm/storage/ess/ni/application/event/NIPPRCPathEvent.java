package com.ibm.storage.ess.ni.application.event;

/**
 * NI-level PPRC path event used to inform the system when a PPRC path
 * establish or remove event has occurred (physical and/or logical). This
 * interface is used for common access to attributes for all PPRC path events
 * that might be added in the future.
 */

public interface NIPPRCPathEvent extends NICopyServicesEvent {
// Nothing to implement here
}
