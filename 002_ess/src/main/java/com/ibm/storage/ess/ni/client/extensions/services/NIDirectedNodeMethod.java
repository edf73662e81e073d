package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

/**
 * Interface used by directed invocation handler to determine which node to 
 * send the method to for directed calls.
 *
 */
public interface NIDirectedNodeMethod {
    
    /**
     * 
     * @param objects for the invocation.
     * @return destination of the message.
     * @throws NIParameterInvalidServerException if an unknown server is 
     * identified.
     */
    public NIMessageRouterAddress getDirectedDestination(Object[] objects) 
            throws NIParameterInvalidServerException;
    
}
