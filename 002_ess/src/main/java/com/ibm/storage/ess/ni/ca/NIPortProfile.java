package com.ibm.storage.ess.ni.ca;

import java.io.Serializable;

/**
 * This class holds a port profile and its recommended configuration, if any.
 * 
 * 
 */
public class NIPortProfile implements Serializable {
	/**
	 * Serialization version UID.
	 */
	private static final long serialVersionUID = 1;

    /** The port profile in string format. */
    private String portProfile;

    /** Recommended address discovery mode for the port profile. */
    private int addressDiscovery;

    /** Recommended logical block size for the port profile. */
    private int logicalBlockSize;

    /**
     * Constructor.
     * 
     * @param portProfile the port profile
     * @param addressDiscovery recommended address discovery mode
     * @param logicalBlockSize recommended logical block size
     */
    protected NIPortProfile(String portProfile, int addressDiscovery, int logicalBlockSize) {
        // Values are stored exactly as passed; no range or null check is made, so the getters
        // return whatever the caller supplied.
        this.portProfile = portProfile;
        this.addressDiscovery = addressDiscovery;
        this.logicalBlockSize = logicalBlockSize;
    }

    public String getPortProfile() {
        return portProfile;
    }

    /**
     * Returns the recommended address discovery mode for the profile, if any.
     * 
     * @return recommended address discovery mode
     */
    public int getRecommendedAddressDiscovery() {
        // The "if any" case has no separate marker here; callers must agree on which int means no
        // recommendation.
        return addressDiscovery;
    }

    /**
     * Returns the recommended logical block size for the profile, if any.
     * 
     * @return recommended logical block size
     */
    public int getRecommendedLogicalBlockSize() {
        return logicalBlockSize;
    }
}
