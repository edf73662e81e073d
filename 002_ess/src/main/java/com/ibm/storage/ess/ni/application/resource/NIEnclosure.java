package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * An enclosure is a physical housing whose state is given by the STATE constants below.
 */
public interface NIEnclosure extends NIResource {

    /**
     * Enumeration of Enclosure States
     */
	 static final int STATE_ONLINE = 0;
	 /**
	  * These numbers match the FRU service states in NIFRU, from online at 0 through fenced at 4.
	  */
	 static final int STATE_OFFLINE = 1;
	 static final int STATE_RESUMING = 2;
	 static final int STATE_QUIESCING = 3;
	 static final int STATE_FENCED = 4;

	 /**
	 * Returns the identifier of this Resource
	 * @return the ID of this resource
	 */
    @Override
    NIResourceID getID();

    /**
     * Returns the location of this enclosure.
     * @return location string
     */
    String getLocation();

    /**
     * Returns the rack number in which this enclosure resides.
     * @return rack number as an int (0..N)
     */
    int getRackNumber();

    /**
     * Returns the Engineering Change Level for this enclosure.
     * @return ECLevel string
     */
    String getECLevel();

}
