/*
 * Wraps a version number array in an NIVersionImpl and forwards both getVersion and toString to
 * that object, so this class adds only Serializable on top of the delegate's behaviour. The
 * delegate is built once in the constructor and never replaced.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVersion;

import java.io.Serializable;

public class NIDSCliVersionImpl implements NIVersion, Serializable {
    
    private static final long serialVersionUID = 1L;

    
    /**
     * Assigned only in the constructor; every NIVersion call on this object is answered by it.
     */
    private NIVersion	niVersion	= null;
 
    /***************************************************************************
     * NIDSCliVersionImpl Constructor
     * 
     * @param version
     **************************************************************************/
    public NIDSCliVersionImpl(int version[]) {
        niVersion = new NIVersionImpl(version);
    }   /* --- end NIDSCliVersionImpl --- */

    /***************************************************************************
     * getVersion
     * @see com.ibm.storage.ess.ni.application.resource.NIVersion#getVersion()
     * @return - int[], representing version numbers
     **************************************************************************/
    public int[] getVersion() {
        return niVersion.getVersion();
    }   /* --- end getVersion() --- */
    
    /***************************************************************************
     * toString()
     * @see java.lang.Object#toString()
     **************************************************************************/
    public String toString() {
        return niVersion.toString();
    }   /* --- end toString() --- */
    
}
