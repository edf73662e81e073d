package com.ibm.storage.ess.ni.application.event.data.cs;

import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * The NI object for delivering FlashCopy changed event data.
 *
 */
public interface NIFlashCopyChangedEventData {

    /**
     * Method for getting the Flash Copy Relation that the event is about.
     *
     * @return an NIRelationship
     */
    public NIRelationship getRelationship();

    /**
     * Method for getting the old FlashCopy attributes before the event that
     * caused an NIChanged event to be raised.
     *
     * @return the old flash copy attributes
     */
    public NIFlashCopyAttribute getOldAttribute();
}
