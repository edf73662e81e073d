package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This is the model of an ESS host port. These are logical resources that represent the associated hardware
 * ports. The state  and PortSpeed is obtained from the hardware port.
 *
 */

public interface NIHostPort extends NIResource {

    /**
     * This value is reported when the speed of the hardware port cannot be determined.
     */
    static final java.lang.String PORT_SPEED_UNKNOWN = "Unknown";

    /**
     * Returns the identifier of the ESS host port.
     *
     * @return NIResourceID
     */
	@Override
	public NIResourceID getID();

	 /**
     * Sets the host of the ESS host port.
     *
     * @param host NIHostID : the host id
     */
	public void setHost(NIHostID host);

	/**
     * Returns the host of the ESS host port.
     *
     * @return NIHostID : returns the host id
     */
	public NIHostID getHost();

}
