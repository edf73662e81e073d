package com.ibm.storage.ess.ni.application.event;

/**
 * FlashCopy Establish Event used to inform the system that a FlashCopy establish event
 * has occurred.
 */

public interface NIFlashCopyEstablishEvent extends NIFlashCopyEvent {
	// Intentionally left empty
}
