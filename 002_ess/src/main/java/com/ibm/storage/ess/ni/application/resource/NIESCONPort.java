package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;

/**
 * This interface represents an ESS ESCON adapter port.
 */

public interface NIESCONPort extends NIIOPort {

	/**
	 * Speed at which ESS ESCON adapter ports operate.
	 */
    static final String PORT_SPEED_ESCON = "200 Mb/s";

    /**
     * Returns the identifier of an ESS ESCON address group.
     *
     * @return NIAddressGroupID : returns the address group ID.
     */

    NIAddressGroupID getESCONAddressGroup();

    /**
     * Returns the current ESCON port group.
     *
     * @return int
     */
    int getESCONPortGroup();

    /**
     * Set the port group of this port.
     *
     * @param  portGroup the new port group
     */
    void setESCONPortGroup(int portGroup);

    /**
     *
     * Gets the volume group ID of the port
     *
     * @return NIVolumeGroupID
     */
    NIVolumeGroupID getVolumeGroupID();

    /**
     * Returns the ESCON node descriptor of the port.
     *
     * @return int[]
     */
    int[] getESCONNodeDescriptor();
}
