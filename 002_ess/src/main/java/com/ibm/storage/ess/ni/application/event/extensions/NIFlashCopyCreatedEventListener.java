package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Listener for Created FlashCopy relationship events.
 *
 *  @see NIFlashCopyEventListener
 *  @see NIFlashCopyCreatedEvent
 */
public interface NIFlashCopyCreatedEventListener extends NIFlashCopyEventListener
{
}
