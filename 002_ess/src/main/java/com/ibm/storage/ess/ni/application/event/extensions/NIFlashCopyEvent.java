package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Events related to FlashCopy relationships.
 */
public interface NIFlashCopyEvent extends NICopyServicesEvent
{
}
