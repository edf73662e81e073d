package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.data.cs.NIFlashCopyChangedEventData;

/**
 *  This interface provide access to a list of FlashCopy
 *  relationships changed event data objects.
 *
 *  @see NIFlashCopyEvent
 *  @see NIFlashCopyChangedEventData
 */
public interface NIFlashCopyChangedEvent extends NIFlashCopyEvent
{
    /**
     *  Get the array of changed event data objects for the
     *  FlashCopy relationships that have been changed
     */
    public NIFlashCopyChangedEventData[] getFlashCopyChangedEventData();
}
