package com.ibm.storage.ess.ni.application.event.data.cs;

import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * Method for getting the PPRC Pair Changed event information.
 *
 */
public interface NIPPRCPairChangedEventData {

    /**
     * Method for getting the PPRC Pair that the event is about.
     *
     * @return an NIRelationship
     */
    public NIRelationship getRelationship();

    /**
     * Method for getting PPRC Pair attributes previous to the event that caused
     * this event.
     *
     * @return an NIPPRCAttribute
     */
    public NIPPRCAttribute getOldAttribute();
}
