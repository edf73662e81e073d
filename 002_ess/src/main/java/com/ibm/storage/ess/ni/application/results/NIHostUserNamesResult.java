package com.ibm.storage.ess.ni.application.results;

/**
 * A class representing the result from a Query for Host User Names.
 */
public interface NIHostUserNamesResult extends NIResult{

    /**
     * This method return an array containing all the Host User Names defined on the Host.
     *
     * @return String[]    an array containing all the HostUserNames.
     */
    public String[] getHostUserNames();
}
