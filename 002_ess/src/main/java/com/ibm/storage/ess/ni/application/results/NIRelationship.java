package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

/**
 * Implementations pair two resource IDs with optional attributes describing how they relate.
 */
public interface NIRelationship {

    /**
     * Returns the resource IDs for this relationship.
     * @return the resource IDs for this relationship
     */
    public NIResourceIDPair getResourcePair();

    /**
     * Returns any attributes for this relationship.
     * @return the attributes for this relationship
     */
    public NIAttribute getAttributes();
}
