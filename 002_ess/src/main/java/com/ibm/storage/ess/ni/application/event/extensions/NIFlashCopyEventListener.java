package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Base interface for FlashCopy created, deleted, completed,
 *  and changed event listeners.
 *
 *  @see NICopyServicesEventListener
 *  @see NIFlashCopyEvent
 */
public interface NIFlashCopyEventListener extends NICopyServicesEventListener
{
}
