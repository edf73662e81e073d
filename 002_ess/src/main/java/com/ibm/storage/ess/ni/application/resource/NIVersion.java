package com.ibm.storage.ess.ni.application.resource;

import java.io.Serializable;

/**
 * Provide an abstraction of a version number
 */
public interface NIVersion 
        extends Serializable {

    /**
     * Returns the version of something as an array of int.  For example
     * a version of "2.1.0" should be represented as int[2, 1, 0].
     * 
     * @return the version
     */
    public abstract int[] getVersion();

}
