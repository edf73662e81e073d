package com.ibm.storage.ess.ni.application.event;

/**
 * NI PPRC Logical Path event used to inform the system when a PPRC logical 
 * path has been established between a pprc master and a pprc subordinate or 
 * removed between the same. 
 */

public interface NIPPRCLogicalPathEvent extends NIPPRCPathEvent {
	// Intentionally left empty
}
