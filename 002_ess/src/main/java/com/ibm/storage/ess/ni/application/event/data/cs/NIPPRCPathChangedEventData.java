package com.ibm.storage.ess.ni.application.event.data.cs;

import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

/**
 * The information describing the PPRC path change event.
 *
 */
public interface NIPPRCPathChangedEventData {

    /**
     * Method for getting the Resource Pair for the Logical PPRC Paths whose
     * state changed.
     *
     * @return an NIResourceIDPair containing the Storage Image ID and subsystem
     *         ID of the source storage image sub-system of the PPRC Paths.
     */
    public NIResourceIDPair getResourcePair();

    /**
     * Method for getting an array of NILogicalPPRCPathChangedData containing
     * the PPRC Path ID and the new state data for each changed PPRC Path.
     *
     * @return An array of NILogicalPPRCPathChangedData structures encapsulating
     *         the PPRC Path IDs and the new state of each affected PPRC Path.
     */
    public NILogicalPPRCPathChangedData[] getPathChangedData();
}
