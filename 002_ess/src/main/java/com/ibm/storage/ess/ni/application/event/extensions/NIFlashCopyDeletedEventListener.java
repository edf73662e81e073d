package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Listener for deleted FlashCopy relationship events.
 *
 *  @see NIFlashCopyEventListener
 *  @see NIFlashCopyDeletedEvent
 */
public interface NIFlashCopyDeletedEventListener extends NIFlashCopyEventListener
{
}
