package com.ibm.storage.ess.ni.application.results.security;

import java.net.URI;
import java.net.URL;

/**
 * The interface that contains the results from a test ess policy query
 *
 */
public interface NIEssPolicyTestResult extends NIPolicyTestResult
{

    /**
     * Gets the remote policy address.
     * 
     * @return the remote policy address
     */
    public abstract URL getRemotePolicyAddress();

    /**
     * Gets the token type.
     * 
     * @return the token type
     */
    public abstract URI getTokenType();

    /**
     * Gets the token data.
     * 
     * @return the token data
     */
    public abstract byte[] getTokenData();

    /**
     * Gets the remote usergroups.
     * 
     * @return the remote usergroups
     */
    public abstract String[] getRemoteUsergroups();
}
