package com.ibm.storage.ess.ni.commandagent.common;

import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

/**
 * This interface provides access to the common services used in the command agent.
 * 
 */
public interface NIServicesInterface {

    /**
     * @param serviceClass class of the desired service
     * @return the object providing the desired service
     * @throws NIUnsupportedException if the provided service is not supported
     */
    public Object getServiceInterface(Class serviceClass) throws NIUnsupportedException;
}
