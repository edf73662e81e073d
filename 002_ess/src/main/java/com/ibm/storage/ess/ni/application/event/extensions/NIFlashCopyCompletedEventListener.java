package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Listener for completed FlashCopy relationship events.
 *
 *  @see NIFlashCopyEventListener
 *  @see NIFlashCopyCompletedEvent
 */
public interface NIFlashCopyCompletedEventListener extends NIFlashCopyEventListener
{
}
