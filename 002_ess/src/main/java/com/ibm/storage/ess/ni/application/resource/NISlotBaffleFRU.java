/*
 * Describes a slot baffle FRU by its enclosure ID, its enclosure number as a String, and an int
 * service state.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

public interface NISlotBaffleFRU extends NIFRU 
{

    public static final int STATE_PRESENT = 0;
    public static final int STATE_MISSING = 1;

    public NIEnclosureID getEnclosureID();

    public String getEnclosureNumber();

    public int getServiceState();
}
