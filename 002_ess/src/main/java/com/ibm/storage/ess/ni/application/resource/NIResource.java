package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.Serializable;

/**
 * This interface is used as a base for all the resource 
 * information that is retrieved from the storage device.
 * 
 *
 */
public interface NIResource extends Serializable {

    
    /**
     * Every resource exposes an ID; subinterfaces such as NIRank and NIResourceGroup redeclare it.
     */
    public NIResourceID getID();
}
