package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * This interface defines an SFP fru. 
 *
 */
public interface NISFPFRU extends NIFRU {

    /**
     * Gets the logical name of the fru
     * 
     * @return A logical name
     */
    public String getLogicalName();

    /**
     * Gets the enclosure number of the fru
     * 
     * @return An enclosure number 
     */
    public int getEnclosureNumber();
    
    /**
     * Returns the enclosure associated with this fru. This may be
     * used to determine the enclosure replacement state of the enclosure
     * containing this FRU.
     * @return The identifier of the enclosure.
     */
    public NIEnclosureID getEnclosureID();
}
