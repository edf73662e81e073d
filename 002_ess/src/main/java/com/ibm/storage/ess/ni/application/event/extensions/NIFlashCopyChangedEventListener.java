package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Listener for Changed FlashCopy relationship events.
 *
 *  @see NIFlashCopyEventListener
 *  @see NIFlashCopyChangedEvent
 */
public interface NIFlashCopyChangedEventListener extends NIFlashCopyEventListener
{
}
