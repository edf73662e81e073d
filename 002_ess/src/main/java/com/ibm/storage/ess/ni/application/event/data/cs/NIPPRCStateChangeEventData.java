package com.ibm.storage.ess.ni.application.event.data.cs;

import com.ibm.storage.ess.ni.application.results.NIPPRCState;
import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * The class that supplies the event data about a PPRC State Change event.
 *
 */
public interface NIPPRCStateChangeEventData {

    /**
     * Method for getting the PPRC Pair whose state changed.
     *
     * @return an NIRelationship
     */
    public NIRelationship getRelationship();

    /**
     * Method for getting the PPRC state information from before the change
     * event.
     *
     * @return an NIPPRCState
     */
    public NIPPRCState getOldPPRCStates();
}
