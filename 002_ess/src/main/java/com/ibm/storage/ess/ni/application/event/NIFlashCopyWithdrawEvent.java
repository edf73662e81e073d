package com.ibm.storage.ess.ni.application.event;

/**
 * FlashCopy Withdraw Event used to inform the system that a FlashCopy withdraw event
 * has occurred.
 */

public interface NIFlashCopyWithdrawEvent extends NIFlashCopyEvent {
	// Intentionally left empty
}
